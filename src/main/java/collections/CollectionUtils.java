package collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Kotlin's collection helpers (kotlin.collections) as the decompiled code calls them.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** The last index of the list; -1 when it is empty. */
    public static int lastIndex(List<?> list) {
        return list.size() - 1;
    }

    /** The items in their first-seen order, each once. */
    public static <T> List<T> distinct(Iterable<T> items) {
        LinkedHashSet<T> seen = new LinkedHashSet<>();
        for (T item : items) {
            seen.add(item);
        }
        return new ArrayList<>(seen);
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... items) {
        return Arrays.asList(items);
    }
}
