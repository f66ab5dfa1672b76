package tasks;

import app.overlay.tasks.TaskLauncher;

/**
 * Posts a named background job; it joins the jobs TaskLauncher runs.
 */
public final class TaskExecutor {
    private TaskExecutor() {
    }

    // The player controls hand in the job as a Supplier (DataLoadTask).
    public static void execute(String name, functions.Supplier task) {
        TaskLauncher.launch(name, task);
    }

    public static void post(String name, Runnable task) {
        TaskLauncher.launch(name, new functions.Supplier() {
            @Override
            public Object get() {
                task.run();
                return null;
            }
        });
    }
}
