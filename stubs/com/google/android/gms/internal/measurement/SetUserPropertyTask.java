package com.google.android.gms.internal.measurement;

/**
 * Stand-in for the measurement client's set-user-property task, written from its caller
 * AnalyticsLogger: running it records the property in the client.
 */
public final class SetUserPropertyTask implements Runnable {
    public final MeasurementClient client;
    public final String name;
    public final Object value;

    public SetUserPropertyTask(MeasurementClient client, String origin, String name, Object value, boolean fromApp) {
        this.client = client;
        this.name = name;
        this.value = value;
    }

    @Override
    public void run() {
        client.userProperties.put(name, value);
    }
}
