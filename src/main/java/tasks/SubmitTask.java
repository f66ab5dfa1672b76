/*
 * Builds a critical section for the guard's runCriticalSection to call; execute appends the
 * context and the event to the scheduler's stored list and has no result to give back.
 */
package tasks;

import events.BackendContext;
import events.PendingEvent;
import scheduling.EventScheduler;
import synchronization.WorkerExecutor;

// Stores one decorated event for its backend; runs under the event store's guard.
public final class SubmitTask implements WorkerExecutor.CriticalSection {
    private final EventScheduler scheduler;
    private final BackendContext context;
    private final PendingEvent event;
    public final int kind;

    public SubmitTask(EventScheduler scheduler, BackendContext context, PendingEvent event, int kind) {
        this.scheduler = scheduler;
        this.context = context;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public Object execute() {
        // The pair goes in as a two-element array, context first and event second, so anything
        // reading stored must index it in that order.
        scheduler.stored.add(new Object[]{context, event});
        return null;
    }
}
