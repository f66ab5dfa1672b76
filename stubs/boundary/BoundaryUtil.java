package boundary;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/**
 * Stand-in for androidx.webkit's boundary reflection helper, written from TypedHolder: wraps the
 * provider's handler in a proxy of the wanted boundary interface (null stays null).
 */
public final class BoundaryUtil {
    private BoundaryUtil() {
    }

    public static Object castTo(Class<?> cls, InvocationHandler handler) {
        if (handler == null) {
            return null;
        }
        return Proxy.newProxyInstance(BoundaryUtil.class.getClassLoader(), new Class<?>[] {cls}, handler);
    }
}
