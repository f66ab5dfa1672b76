package scheduler;

/** Stand-in for datatransport's uploader, written from MultiActionHandler: its event and metrics stores. */
public final class EventManager {
    public final Object eventStore;
    public final Object metricsStore;

    public EventManager(Object eventStore, Object metricsStore) {
        this.eventStore = eventStore;
        this.metricsStore = metricsStore;
    }
}
