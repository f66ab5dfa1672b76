/*
 * Orders IconEntry objects by packageName, ignoring case; both arguments must be IconEntry or the
 * cast throws ClassCastException.
 */
package app.model.item;

import app.model.IconEntry;

import java.util.Comparator;

public final class NameComparator implements Comparator {

    @Override
    public final int compare(Object entry1, Object entry2) {
        IconEntry e1 = (IconEntry) entry1;
        IconEntry e2 = (IconEntry) entry2;
        return e1.packageName.compareToIgnoreCase(e2.packageName);
    }
}
