package metrics;

// One performance record carried by a MetricMessage (Firebase Performance's proto role); only
// its name is kept.
public final class NetworkRecord {
    public final String name;

    public NetworkRecord(String name) {
        this.name = name;
    }
}
