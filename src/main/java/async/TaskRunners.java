package async;

import app.measurement.TaskExecutor;

// Executors for task listeners (play-services' TaskExecutors role).
public final class TaskRunners {
    /** Runs each listener on the thread that settles the task. */
    public static final TaskExecutor immediate = new TaskExecutor(0);

    private TaskRunners() {
    }

    /** A task already settled with result (play-services' Tasks.forResult role). */
    public static TaskHandle completed(Object result) {
        TaskHandleImpl task = new TaskHandleImpl();
        task.setResult(result);
        return task;
    }
}
