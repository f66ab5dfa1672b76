package events;

import priority.EventPriority;

/**
 * Stand-in for datatransport's TransportContext, written from MultiActionHandler: the backend and
 * the priority that events are loaded for.
 */
public final class EventContext {
    public final String backendName;
    public final EventPriority priority;

    public EventContext(String backendName, EventPriority priority) {
        this.backendName = backendName;
        this.priority = priority;
    }

    public EventContext withPriority(EventPriority priority) {
        return new EventContext(backendName, priority);
    }
}
