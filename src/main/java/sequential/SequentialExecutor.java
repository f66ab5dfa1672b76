package sequential;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

import app.overlay.tasks.SerialTask;

// Runs submitted runnables one at a time, in order, on a delegate executor (Guava's
// SequentialExecutor role); the worker is SerialTask kind 22. States: 1 IDLE, 2 QUEUING, 3 QUEUED,
// 4 RUNNING.
public final class SequentialExecutor implements Executor {
    public static final Logger LOG = Logger.getLogger(SequentialExecutor.class.getName());

    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    public int state = 1;
    public long runCount;
    private final Executor delegate;
    private final SerialTask worker = new SerialTask(this);

    public SequentialExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    // The work controller's name for execute.
    public void submit(Runnable task) {
        execute(task);
    }

    @Override
    public void execute(Runnable task) {
        long before;
        synchronized (queue) {
            queue.add(task);
            // A worker that is queued or running will reach the new task itself.
            if (state == 4 || state == 3) {
                return;
            }
            before = runCount;
            state = 2;
        }
        try {
            delegate.execute(worker);
        } catch (RuntimeException | Error e) {
            synchronized (queue) {
                if (state == 2 && queue.remove(task)) {
                    state = 1;
                }
            }
            throw e;
        }
        synchronized (queue) {
            // If the worker has not claimed the queue yet, mark it queued.
            if (runCount == before && state == 2) {
                state = 3;
            }
        }
    }
}
