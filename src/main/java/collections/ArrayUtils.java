package collections;

import java.util.Arrays;
import java.util.List;

/** Kotlin's array helpers (kotlin.collections) as the decompiled code calls them. */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    /** A list view of the array. */
    public static <T> List<T> asList(T[] items) {
        return Arrays.asList(items);
    }
}
