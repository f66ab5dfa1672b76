package wrapper;

/**
 * Stand-in for the ads SDK's ObjectWrapper.unwrap, written from SerialTask 2: the object a
 * ResponseCallback carries (null for none).
 */
public final class AdEventUtils {
    private AdEventUtils() {
    }

    public static Object toView(ResponseCallback wrapper) {
        return wrapper == null ? null : wrapper.unwrap();
    }
}
