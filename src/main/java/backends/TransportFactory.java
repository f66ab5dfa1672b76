package backends;

// A registered transport backend (datatransport's TransportBackend role).
public interface TransportFactory {
}
