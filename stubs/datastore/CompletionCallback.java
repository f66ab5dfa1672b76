package datastore;

/**
 * Stand-in for DataStore's actor completion callback, written from CancellationHandler: told the
 * cause (or null) when the actor's scope ends.
 */
public interface CompletionCallback {
    void invoke(Throwable cause);
}
