package metrics;

// One performance record carried by a MetricMessage (Firebase Performance's proto role); only
// its name is kept.
public final class GaugeRecord {
    public final String name;

    public GaugeRecord(String name) {
        this.name = name;
    }
}
