/*
 * True for null as well as an empty collection, so callers need no separate null check.
 */
package util;

import java.util.Collection;

/** Kotlin's isNullOrEmpty for collections. */
public final class ListChecks {

    private ListChecks() {
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
