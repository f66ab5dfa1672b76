package logging;

import android.util.Log;

/**
 * Stand-in for the ads SDK's logger, written from its callers (MobileAdsSettingManager,
 * SplashStartupTask, the ads BackgroundTask): it writes to logcat.
 */
public final class Logger2 {
    private static final String TAG = "Ads";

    private Logger2() {
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void log(String message, Throwable error) {
        Log.w(TAG, message, error);
    }
}
