package eventstore;

/** Stand-in for one stored metadata row of an event, written from MultiActionHandler. */
public final class EventMetadata {
    public final String name;
    public final String value;

    public EventMetadata(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
