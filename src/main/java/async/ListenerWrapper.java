package async;

import java.util.concurrent.Executor;

import app.overlay.tasks.SerialTask;

// One completion listener with the executor it runs on; SerialTask (default kind) calls it under
// the lock.
public final class ListenerWrapper {
    public final Object lock = new Object();
    public final Object listener;
    private final Executor executor;

    public ListenerWrapper(Executor executor, FailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public void notify(TaskHandle task) {
        executor.execute(new SerialTask(29, task, this));
    }
}
