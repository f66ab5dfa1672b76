package adlog;

import android.util.Log;

/**
 * Stand-in for the ads SDK's client logger, written from SerialTask: warnings go to logcat, and
 * the verbosity only limits what is written.
 */
public final class Logger2 {
    private static int verbosity = Log.WARN;

    private Logger2() {
    }

    public static void warn(String message, Throwable error) {
        if (verbosity <= Log.WARN) {
            Log.w("Ads", message, error);
        }
    }

    public static void setVerbosity(int level) {
        verbosity = level;
    }
}
