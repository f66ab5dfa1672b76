package app.metadata;

import java.util.HashMap;
import java.util.Map;

// Custom keys and values kept for crash reports (Crashlytics' KeysMap role).
public final class KeyValueMap {
    public final Map<String, String> values = new HashMap<>();
}
