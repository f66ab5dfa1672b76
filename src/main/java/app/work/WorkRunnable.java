/*
 * Adapts a WorkController to Runnable: run calls the controller's work directly on the calling
 * thread.
 */
package app.work;

// Runs a WorkController's work.
public final class WorkRunnable implements Runnable {
    private final WorkController controller;

    public WorkRunnable(WorkController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.work.run();
    }
}
