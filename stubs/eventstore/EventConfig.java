package eventstore;

/**
 * Stand-in for Google datatransport's event-store settings, written from its caller
 * MultiActionHandler: batchSize is the most events loaded at once.
 */
public final class EventConfig {
    public final int batchSize;

    public EventConfig(int batchSize) {
        this.batchSize = batchSize;
    }
}
