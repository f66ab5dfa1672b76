package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the measurement client behind Firebase Analytics, written from its caller
 * AnalyticsLogger. It runs each task at once and keeps the result locally; nothing leaves the
 * process.
 */
public final class MeasurementClient {
    /** Logged events, oldest first. */
    public final List<LogEventTask> events = new ArrayList<>();
    /** User properties by name. */
    public final Map<String, Object> userProperties = new LinkedHashMap<>();

    public synchronized void enqueue(Runnable task) {
        task.run();
    }
}
