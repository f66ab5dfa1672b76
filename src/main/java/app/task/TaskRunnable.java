/*
 * Runnable that, when run, hands a ResponseSink to a TaskCallback. This lets the handoff be posted
 * to any executor or handler.
 */
package app.task;

import callback.TaskCallback;

import response.ResponseSink;

public final class TaskRunnable implements Runnable {
    public final ResponseSink argument;
    public final TaskCallback target;
    public final int kind;

    public TaskRunnable(TaskCallback callback, ResponseSink sink, int i) {
        this.kind = i;
        this.target = callback;
        this.argument = sink;
    }

    @Override
    public final void run() {
        // kind does not change the outcome: both branches call handle with the stored sink.
        switch (this.kind) {
            case 0:
                this.target.handle(this.argument);
                return;
            default:
                this.target.handle(this.argument);
                return;
        }
    }
}
