package events;

import java.util.LinkedHashMap;
import java.util.Map;

import eventstore.EventRecord;

/** Stand-in for datatransport's event builder, written from MultiActionHandler: adds metadata to a copy of an event. */
public final class EventBuilder {
    public final String name;
    public final Map<String, String> metadata = new LinkedHashMap<>();

    public EventBuilder(String name, Map<String, String> metadata) {
        this.name = name;
        this.metadata.putAll(metadata);
    }

    public EventBuilder addMetadata(String key, String value) {
        metadata.put(key, value);
        return this;
    }

    public EventRecord.Event build() {
        return new EventRecord.Event(name, metadata);
    }
}
