/*
 * Executor whose kind picks where a task runs. MeasurementApi passes 0 so platform callbacks
 * resume continuations without a thread hop, and any other value sends the task to
 * ArchTaskExecutor's disk I/O executor.
 */
package app.measurement;

import androidx.arch.core.executor.ArchTaskExecutor;

import java.util.concurrent.Executor;

public final class TaskExecutor implements Executor {
    public final int kind;

    public TaskExecutor(int i) {
        this.kind = i;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.kind) {
            case 0:
                // runs directly on the calling thread
                runnable.run();
                return;
            default:
                ArchTaskExecutor.getInstance().executeOnDiskIO(runnable);
                return;
        }
    }
}
