package app.overlay.tasks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.analytics.AppLogger;
import functions.Supplier;

/**
 * Runs the notification history's named background jobs (queries, grouping, deletes) one after
 * another on one worker thread, so a later job sees the earlier one's result.
 */
public final class TaskLauncher {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private TaskLauncher() {
    }

    public static void launch(String name, Supplier task) {
        executor.execute(() -> {
            try {
                task.get();
            } catch (RuntimeException e) {
                AppLogger.INSTANCE.recordException("TaskLauncher", "Task " + name + " failed", e, true);
            }
        });
    }
}
