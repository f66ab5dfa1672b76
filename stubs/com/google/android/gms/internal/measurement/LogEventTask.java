package com.google.android.gms.internal.measurement;

import android.os.Bundle;

/**
 * Stand-in for the measurement client's log-event task, written from its caller AnalyticsLogger:
 * running it records the event in the client.
 */
public final class LogEventTask implements Runnable {
    public final MeasurementClient client;
    public final String origin;
    public final String name;
    public final Bundle params;

    public LogEventTask(MeasurementClient client, Long timestamp, String origin, String name, Bundle params,
            boolean fromApp, boolean checkName) {
        this.client = client;
        this.origin = origin;
        this.name = name;
        this.params = params;
    }

    @Override
    public void run() {
        client.events.add(this);
    }
}
