package threads;

/**
 * The background thread OverlaysApp starts at process start: it runs the task set before start().
 */
public final class WorkerThread extends Thread {
    public Runnable task;

    @Override
    public void run() {
        if (task != null) {
            task.run();
        }
    }
}
