/*
 * Process-wide map that parks objects under random UUID keys: store puts an object and returns its
 * fresh key, and take returns and removes it, so a second take with the same key gives null. The
 * overrides answer non-String keys as absent instead of casting.
 */
package app.model.item;

import java.util.Hashtable;
import java.util.UUID;

public final class ObjectRegistry extends Hashtable<String, Object> {
    public static final ObjectRegistry instance = new ObjectRegistry();
    // Other names the callers use for the same registry.
    public static final ObjectRegistry INSTANCE = instance;
    public static final ObjectRegistry registry = instance;

    /**
     * get and remove run under the same lock, so two callers cannot both take one object; a
     * missing key returns null.
     */
    public final synchronized <T> T take(String str) {
        Object obj = super.get(str);
        super.remove(str);
        return (T) obj;
    }

    public final synchronized String store(Object obj) {
        String uuid;
        uuid = UUID.randomUUID().toString();
        put(uuid, obj);
        return uuid;
    }

    /** The key under which the object travels in a Bundle: the same as store. */
    public final String serialize(Object obj) {
        return store(obj);
    }

    @Override
    public final boolean containsKey(Object obj) {
        // A null key passes this guard and reaches Hashtable, which throws NullPointerException.
        return (obj != null && !(obj instanceof String)) ? false : super.containsKey((String) obj);
    }

    @Override
    public final Object get(Object obj) {
        return (obj != null && !(obj instanceof String)) ? null : super.get((String) obj);
    }

    @Override
    public final Object getOrDefault(Object obj, Object obj2) {
        return (obj != null && !(obj instanceof String)) ? obj2 : super.getOrDefault((String) obj, obj2);
    }

    @Override
    public final Object remove(Object obj) {
        return (obj != null && !(obj instanceof String)) ? null : super.remove((String) obj);
    }

    @Override
    public final boolean remove(Object obj, Object obj2) {
        return (obj != null && !(obj instanceof String)) ? false : super.remove((String) obj, obj2);
    }
}
