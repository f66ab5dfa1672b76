package consumers;

// Takes a value handed over on another thread (androidx core's Consumer role).
public interface ResultConsumer {
    void accept(Object value);
}
