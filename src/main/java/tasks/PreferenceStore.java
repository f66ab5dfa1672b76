package tasks;

import java.util.HashMap;

/**
 * Process-wide values stored under a key at start-up (OverlaysApp stores "storeDimens").
 */
public final class PreferenceStore {
    public static final HashMap<String, Object> values = new HashMap<>();

    public static void store(String key, Object value) {
        synchronized (values) {
            values.put(key, value);
        }
    }
}
