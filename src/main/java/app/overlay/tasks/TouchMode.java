package app.overlay.tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

// A future that runs listeners when it is done (Guava's ListenableFuture role).
public interface TouchMode extends Future<Object> {
    void addListener(Runnable listener, Executor executor);
}
