package app.ads.logging;

import android.util.Log;

// The ads SDK's client log: failures of remote calls are logged and not rethrown.
public final class Logger {
    private Logger() {
    }

    public static void logFailure(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    public static void logRemoteFailure(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
