package logging;

import app.analytics.AppLogger;

/** The app's logger (AppLogger) under the name some callers import. */
public final class Logger {

    public static final AppLogger INSTANCE = AppLogger.INSTANCE;

    private Logger() {
    }

    public static AppLogger getInstance() {
        return INSTANCE;
    }

    // WorkManager's log tag for a class name.
    public static String tag(String name) {
        return androidx.work.Logger.tagWithPrefix(name);
    }
}
