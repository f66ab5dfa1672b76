package app.remotelog;

import android.util.Log;

/**
 * Stand-in for Google Mobile Ads' client logger, written from its caller OverlayTaskRunnable.
 */
public final class RemoteLog {
    private RemoteLog() {
    }

    public static void warn(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
