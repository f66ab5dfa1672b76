package collections;

import java.util.Map;

import base.ValuePair;

/**
 * Kotlin's map helpers (kotlin.collections) as the decompiled code calls them.
 */
public final class MapHelper {

    private MapHelper() {
    }

    /** The initial capacity a hash map needs to hold count entries without growing. */
    public static int mapCapacity(int count) {
        if (count < 0) {
            return count;
        }
        if (count < 3) {
            return count + 1;
        }
        if (count < (1 << 30)) {
            return (int) (count / 0.75f + 1.0f);
        }
        return Integer.MAX_VALUE;
    }

    public static <K, V> void putAll(Map<? super K, ? super V> map, ValuePair<? extends K, ? extends V>[] pairs) {
        for (ValuePair<? extends K, ? extends V> pair : pairs) {
            map.put(pair.first, pair.second);
        }
    }
}
