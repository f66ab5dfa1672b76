package metrics;

// Builds a MetricMessage; copyOnWrite gives the builder its own message before a change, so a
// message already handed out is never changed.
public final class MetricBuilder {
    public MetricMessage instance = new MetricMessage();
    private boolean shared;

    public void copyOnWrite() {
        if (shared) {
            MetricMessage copy = new MetricMessage();
            copy.trace = instance.trace;
            copy.networkRequest = instance.networkRequest;
            copy.gauge = instance.gauge;
            instance = copy;
            shared = false;
        }
    }

    public MetricMessage build() {
        shared = true;
        return instance;
    }
}
