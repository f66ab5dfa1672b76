/*
 * Flattens a set of LibraryVersion entries into one string once, at construction, and keeps it
 * next to a TypedHolder callback.
 */
package libversion;

import java.util.Iterator;
import java.util.Set;

public final class LibraryVersionSet {

    public final TypedHolder callback;
    public final String libraryVersions;

    public LibraryVersionSet(Set set, TypedHolder callback) {
        this.libraryVersions = join(set);
        this.callback = callback;
    }

    // Joins the entries as "name/version" separated by single spaces.
    public static String join(Set set) {
        StringBuilder versionJoinerSet = new StringBuilder();
        // Order follows the set's own iterator, and an empty set gives an empty string; for
        // example {a/1, b/2} gives "a/1 b/2" with no trailing space.
        Iterator<LibraryVersion> iterator = set.iterator();
        while (iterator.hasNext()) {
            LibraryVersion libraryVersion = iterator.next();
            versionJoinerSet.append(libraryVersion.libraryName);
            versionJoinerSet.append('/');
            versionJoinerSet.append(libraryVersion.version);
            if (iterator.hasNext()) {
                versionJoinerSet.append(' ');
            }
        }
        return versionJoinerSet.toString();
    }
}
