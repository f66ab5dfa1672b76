package collections;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Kotlin's list helpers (kotlin.collections) as the decompiled code calls them.
 */
public final class ListUtils {

    private ListUtils() {
    }

    /** Removes the items the predicate answers true for; whether any was removed. */
    public static <T> boolean removeIf(List<T> list, Function1<? super T, ?> predicate) {
        boolean removed = false;
        for (Iterator<T> iterator = list.iterator(); iterator.hasNext(); ) {
            if (Boolean.TRUE.equals(predicate.invoke(iterator.next()))) {
                iterator.remove();
                removed = true;
            }
        }
        return removed;
    }

    public static <T> void sortWith(List<T> list, Comparator<? super T> comparator) {
        if (list.size() > 1) {
            Collections.sort(list, comparator);
        }
    }

    public static <T> List<T> singletonList(T item) {
        return Collections.singletonList(item);
    }
}
