/*
 * Adapts an Android Handler to Executor: each execute call posts the runnable to that handler's
 * queue to run later.
 */
package app.overlay.util;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
    public final Handler handler;

    public HandlerExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable r) {
        this.handler.post(r);
    }
}
