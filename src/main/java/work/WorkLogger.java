package work;

import android.util.Log;

/**
 * WorkManager's internal logger as the shrunk worker code calls it (ConstraintTrackingWorker's
 * delegation in BackgroundTask, DelayedWorkTracker in SerialTask): errors and failures go to
 * logcat; the message-less debug calls and flush have nothing to write.
 */
public final class WorkLogger {
    private static final WorkLogger INSTANCE = new WorkLogger();
    private static final String TAG = "WM";

    private WorkLogger() {
    }

    public static WorkLogger get() {
        return INSTANCE;
    }

    public static WorkLogger getInstance() {
        return INSTANCE;
    }

    public void error(String tag, String message) {
        Log.e(TAG + "-" + tag, message);
    }

    public void debug() {
    }

    public void logFailure(Throwable[] errors) {
        for (Throwable error : errors) {
            Log.e(TAG, "Worker failed", error);
        }
    }

    public void flush() {
    }
}
