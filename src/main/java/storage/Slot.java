package storage;

import java.util.HashMap;

// A small key-to-value store (androidx collection's ArrayMap role as Palette uses it for the
// chosen swatch of each target).
public final class Slot {
    private final HashMap<Object, Object> values;

    public Slot(int capacity) {
        this.values = new HashMap<>(Math.max(capacity, 4));
    }

    public Object get(Object key) {
        return values.get(key);
    }

    public Object put(Object key, Object value) {
        return values.put(key, value);
    }

    public int size() {
        return values.size();
    }
}
