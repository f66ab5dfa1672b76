package app.work;

// A unit of work and the serial executor it must run on; OverlayRunnable's default task queues
// it there.
public final class WorkController {
    public final Object executor;
    public final Runnable work;

    public WorkController(Object executor, Runnable work) {
        this.executor = executor;
        this.work = work;
    }
}
