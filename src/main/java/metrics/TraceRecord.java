package metrics;

// One performance record carried by a MetricMessage (Firebase Performance's proto role); only
// its name is kept.
public final class TraceRecord {
    public final String name;

    public TraceRecord(String name) {
        this.name = name;
    }
}
