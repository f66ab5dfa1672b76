package events;

// Which transport backend an event goes to (datatransport's TransportContext role).
public final class BackendContext {
    public final String backendName;

    public BackendContext(String backendName) {
        this.backendName = backendName;
    }
}
