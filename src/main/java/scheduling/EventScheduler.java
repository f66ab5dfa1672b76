package scheduling;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import backends.TransportFactory;
import synchronization.WorkerExecutor;

// Stores events for their backends to send later (datatransport's DefaultScheduler role).
public final class EventScheduler {
    public static final Logger LOGGER = Logger.getLogger("EventScheduler");

    public final Map<String, TransportFactory> backendRegistry = new HashMap<>();
    public final WorkerExecutor guard;
    /** Events stored under the guard, each with its backend context, in order. */
    public final List<Object[]> stored = new ArrayList<>();

    public EventScheduler(WorkerExecutor guard) {
        this.guard = guard;
    }
}
