package metrics;

// A performance metric holding one record: a trace, a network request or a gauge (Firebase
// Performance's PerfMetric proto role).
public final class MetricMessage {
    public TraceRecord trace;
    public NetworkRecord networkRequest;
    public GaugeRecord gauge;

    public static MetricBuilder newBuilder() {
        return new MetricBuilder();
    }

    public static void setTrace(MetricMessage message, TraceRecord record) {
        message.trace = record;
    }

    public static void setNetworkRequest(MetricMessage message, NetworkRecord record) {
        message.networkRequest = record;
    }

    public static void setGauge(MetricMessage message, GaugeRecord record) {
        message.gauge = record;
    }
}
