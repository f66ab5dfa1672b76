package logging;

import android.util.Log;

/** Stand-in for the ads SDK's warning logger, written from the dialogs BackgroundTask: to logcat. */
public final class AdLogger {
    private AdLogger() {
    }

    public static void warn(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
