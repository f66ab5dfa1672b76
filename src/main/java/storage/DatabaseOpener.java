package storage;

import java.util.HashMap;
import java.util.Map;

/**
 * The state PersonalizationLogger holds: the provider of the analytics sink, and the arm each
 * config key was last logged with (its lock too), so one choice is logged once.
 */
public final class DatabaseOpener {
    public final Object analyticsProvider;
    public final Map<String, String> armCache = new HashMap<>();

    public DatabaseOpener(Object analyticsProvider) {
        this.analyticsProvider = analyticsProvider;
    }
}
