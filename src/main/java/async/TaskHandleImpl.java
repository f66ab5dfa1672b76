/*
 * Holds one outcome (result, exception or cancellation) under a lock and runs the listeners that
 * wait on it. Listeners added before completion wait in pending. settle marks the task complete,
 * stores the outcome, and runs a snapshot of pending outside the lock. Listeners added after
 * completion are dispatched at once, on the adding thread, through their executor.
 */
package async;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

// The task that a CompletionSource settles: the first of setResult, setException or cancel wins.
public final class TaskHandleImpl extends TaskHandle {
    private final Object lock = new Object();
    /**
     * Each entry hands one listener's action to that listener's executor; the list is cleared on
     * settling, so each entry runs once.
     */
    private final List<Runnable> pending = new ArrayList<>();
    public boolean complete;
    public boolean cancelled;
    public Object result;
    public Exception exception;

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    @Override
    public boolean isCanceled() {
        return cancelled;
    }

    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            // Complete alone is not enough: a cancelled task, or one holding an exception, is not
            // successful.
            return complete && !cancelled && exception == null;
        }
    }

    @Override
    public Object getResult() {
        synchronized (lock) {
            // Checked in order: incomplete, then cancelled, then failed; only a successful task
            // returns its result, which may be null.
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (cancelled) {
                throw new IllegalStateException("Task is already canceled");
            }
            if (exception != null) {
                throw new com.google.android.gms.tasks.RuntimeExecutionException(exception);
            }
            return result;
        }
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public TaskHandle addOnSuccessListener(Executor executor, SuccessListener listener) {
        return whenDone(executor, () -> {
            if (isSuccessful()) {
                listener.onSuccess(result);
            }
        });
    }

    @Override
    public TaskHandle addOnFailureListener(Executor executor, ErrorListener listener) {
        return whenDone(executor, () -> {
            // Cancellation settles with a null exception, so a cancelled task is never reported as
            // failed, and a successful one passes neither test.
            if (!cancelled && exception != null) {
                listener.onFailure(exception);
            }
        });
    }

    @Override
    public TaskHandle addOnCompleteListener(Executor executor, FailureListener listener) {
        ListenerWrapper wrapper = new ListenerWrapper(executor, listener);
        // Runs inline on the settling thread, because the wrapper itself dispatches to the
        // listener's executor; the executor is used only once per notification.
        return whenDone(Runnable::run, () -> wrapper.notify(this));
    }

    private TaskHandle whenDone(Executor executor, Runnable action) {
        Runnable run = () -> executor.execute(action);
        synchronized (lock) {
            // The check and the add share settle's lock, so a listener cannot be queued after
            // pending was drained and then be missed.
            if (!complete) {
                pending.add(run);
                return this;
            }
        }
        // Already complete: the action goes to its executor straight away, outside the lock.
        run.run();
        return this;
    }

    public boolean setResult(Object value) {
        return settle(value, null, false);
    }

    public boolean setException(Exception e) {
        return settle(null, e, false);
    }

    public boolean cancel() {
        return settle(null, null, true);
    }

    private boolean settle(Object value, Exception e, boolean cancel) {
        List<Runnable> toRun;
        synchronized (lock) {
            // A later setResult, setException or cancel returns false and changes nothing; the
            // first outcome stays.
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            exception = e;
            cancelled = cancel;
            // Copies pending before the lock is released and runs the copy afterwards, so listener
            // code never runs while the lock is held.
            toRun = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable r : toRun) {
            r.run();
        }
        return true;
    }
}
