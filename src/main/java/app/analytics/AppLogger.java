package app.analytics;

/**
 * Every method has an empty body, so calls here record nothing.
 */
public final class AppLogger {

    public static final AppLogger instance = new AppLogger();

    public final void debug(String tag, String str) {
    }

    public final void error(String tag, String str, Exception e) {
    }

    public final void recordException(String tag, String str, Exception e, boolean flag) {
    }

    public final void info(String tag, String str) {
    }

    public final void verbose(String tag, String str) {
    }
}
