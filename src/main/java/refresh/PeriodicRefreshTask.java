package refresh;

import browser.BrowserController;

/**
 * Reloads a browser tab every interval seconds (kind 1) on the controller's refresh handler. The
 * first run, posted when the setting is applied, only schedules the next one.
 */
public final class PeriodicRefreshTask implements Runnable {

    public final int interval;
    public final int kind;
    public final Object target;
    private boolean started;

    public PeriodicRefreshTask(int interval, int kind, Object target) {
        this.interval = interval;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        BrowserController controller = (BrowserController) target;
        // The handler is dropped when the setting is turned off; then the task stops.
        if (controller.refreshHandler == null) {
            return;
        }
        if (started) {
            controller.refresh();
        }
        started = true;
        controller.refreshHandler.postDelayed(this, interval * 1000L);
    }
}
