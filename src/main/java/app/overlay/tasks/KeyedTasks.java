package app.overlay.tasks;

import functions.Supplier;

/** Runs a task off the main thread, on a thread named by its key (e.g. "showFloatingApp"). */
public final class KeyedTasks {

    private KeyedTasks() {
    }

    public static Thread run(String key, Supplier task) {
        Thread thread = new Thread(task::compute, key);
        thread.start();
        return thread;
    }
}
