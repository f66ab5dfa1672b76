package deferred;

/**
 * Stand-in for an ads SDK task run later on a worker thread, written from BackgroundTask (kind 3):
 * execute does its work.
 */
public interface DeferredTask {
    void execute();
}
