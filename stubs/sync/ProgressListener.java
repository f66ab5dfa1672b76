package sync;

/** Stand-in for datatransport's SynchronizationGuard.CriticalSection, written from MultiActionHandler. */
public interface ProgressListener {
    Object execute();
}
