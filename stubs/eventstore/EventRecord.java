package eventstore;

import java.util.LinkedHashMap;
import java.util.Map;

import events.EventBuilder;
import events.EventContext;

/** Stand-in for datatransport's PersistedEvent, written from MultiActionHandler: the stored id, context and event. */
public final class EventRecord {
    /** The event itself: its name and metadata. */
    public static final class Event {
        public final String name;
        public final Map<String, String> metadata;

        public Event(String name, Map<String, String> metadata) {
            this.name = name;
            this.metadata = new LinkedHashMap<>(metadata);
        }

        public EventBuilder toBuilder() {
            return new EventBuilder(name, metadata);
        }
    }

    public final long id;
    public final EventContext context;
    public final Event event;

    public EventRecord(long id, EventContext context, Event event) {
        this.id = id;
        this.context = context;
        this.event = event;
    }
}
