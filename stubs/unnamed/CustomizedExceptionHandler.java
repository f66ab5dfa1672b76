package unnamed;

import android.util.Log;

/**
 * Stand-in for the crash reporter's uncaught-exception handler, written from OverlaysApp: it
 * writes the stack trace to logcat under the given tag, then hands the exception to the handler
 * that was installed before it.
 */
public final class CustomizedExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final String tag;
    private final Thread.UncaughtExceptionHandler previous;

    public CustomizedExceptionHandler(String tag) {
        this.tag = tag;
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        Log.e(tag, "Uncaught exception in " + thread.getName(), error);
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }
}
