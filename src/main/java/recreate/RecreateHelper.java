/*
 * Resolves reflective handles on Activity fields and ActivityThread methods once, when the class
 * loads, plus a main-looper handler. Each lookup catches any Throwable and returns null, so
 * callers must null-check every handle. RecreateCallbacks reads recordField from the old activity
 * and posts its stop onto handler.
 */
package recreate;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

// The reflective handles used to recreate an activity without a visible flash (androidx core's
// ActivityRecreator role). Any handle that the platform lacks stays null.
public final class RecreateHelper {
    /**
     * Bound to the main looper, so posted tasks run on the UI thread, whichever thread first loads
     * this class.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Static fields initialize in textual order, so this must stay above the method handles; moved
     * below them, method() would see null and every method handle would be null.
     */
    public static final Class<?> threadClass = find("android.app.ActivityThread");
    public static final Field recordField = field("mMainThread");
    public static final Field tokenField = field("mToken");
    /** performStopActivity(token, saveState, reason). */
    public static final Method primaryMethod = method("performStopActivity", IBinder.class, Boolean.TYPE, String.class);
    /** performStopActivity(token, saveState), the older form. */
    public static final Method altMethod = method("performStopActivity", IBinder.class, Boolean.TYPE);
    /** requestRelaunchActivity, needed on API 26 and 27 only. */
    public static final Method relaunchMethod = Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27
            ? method("requestRelaunchActivity", IBinder.class, java.util.List.class, java.util.List.class,
                    Integer.TYPE, Boolean.TYPE, android.content.res.Configuration.class,
                    android.content.res.Configuration.class, Boolean.TYPE, Boolean.TYPE)
            : null;

    private RecreateHelper() {
    }

    private static Class<?> find(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable t) {
            return null;
        }
    }

    private static Field field(String name) {
        try {
            // getDeclaredField searches only Activity's own fields, not inherited ones.
            Field f = Activity.class.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method method(String name, Class<?>... types) {
        if (threadClass == null) {
            return null;
        }
        try {
            Method m = threadClass.getDeclaredMethod(name, types);
            m.setAccessible(true);
            return m;
        } catch (Throwable t) {
            return null;
        }
    }
}
