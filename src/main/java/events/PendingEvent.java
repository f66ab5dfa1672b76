package events;

// One event waiting to be sent by a transport backend (datatransport's EventInternal role).
public final class PendingEvent {
    public final String name;
    public final byte[] payload;

    public PendingEvent(String name, byte[] payload) {
        this.name = name;
        this.payload = payload;
    }
}
