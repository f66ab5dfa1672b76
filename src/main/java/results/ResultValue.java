package results;

// A value handed out on demand (Firebase components' Provider role).
public interface ResultValue {
    Object get();
}
