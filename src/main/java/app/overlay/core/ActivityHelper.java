package app.overlay.core;

import android.app.Activity;

/**
 * Single shared instance. attach and report have empty bodies, so calling them has no effect.
 */
public final class ActivityHelper {
    public static final ActivityHelper instance = new ActivityHelper();
    public static boolean enabled;

    public static void attach(Activity activity) {
    }

    public final void report(Exception exc) {
    }
}
