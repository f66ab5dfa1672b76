package results;

// Told once a deferred value is there (Firebase components' Deferred handler role).
public interface ResultSink {
    void deliver(ResultValue value);
}
