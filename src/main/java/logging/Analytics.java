package logging;

import app.analytics.AnalyticsLogger;

/** The app's analytics (AnalyticsLogger) under the name some callers import. */
public final class Analytics {

    public static final AnalyticsLogger INSTANCE = AnalyticsLogger.instance;

    private Analytics() {
    }
}
