package workitems;

// One unit of deferred work handed to a Scheduler (WorkManager's WorkSpec role): its id and when
// it may run.
public final class WorkItem {
    public final String id;
    public final long runAt;

    public WorkItem(String id, long runAt) {
        this.id = id;
        this.runAt = runAt;
    }
}
