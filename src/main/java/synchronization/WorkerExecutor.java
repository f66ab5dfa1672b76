package synchronization;

// Runs a section of work while holding the event store's guard (datatransport's
// SynchronizationGuard role).
public interface WorkerExecutor {
    /** Work done under the guard. */
    interface CriticalSection {
        Object execute();
    }

    Object runCriticalSection(CriticalSection section);
}
