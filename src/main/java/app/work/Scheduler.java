package app.work;

import workitems.WorkItem;

// Runs work items when they are due (WorkManager's Scheduler role).
public interface Scheduler {
    void schedule(WorkItem... items);
}
