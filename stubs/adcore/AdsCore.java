package adcore;

import android.util.Log;

/**
 * Stand-in for the ads SDK's core singletons, written from SerialTask: the logger that reports
 * an SDK failure with where it happened (to logcat here).
 */
public final class AdsCore {
    public static final AdsCore instance = new AdsCore();

    public final ErrorLogger logger = new ErrorLogger();

    public static final class ErrorLogger {
        public void error(String where, Throwable error) {
            Log.e("Ads", where, error);
        }
    }
}
