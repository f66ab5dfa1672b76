package async;

import java.util.concurrent.Executor;

import app.overlay.tasks.SerialTask;

// A continuation waiting on one task (play-services' continueWith/continueWithTask role):
// SerialTask kind 27 completes it from the result, kind 28 from the task the continuation returns.
public final class ContinuationTask implements FailureListener, SuccessListener, ErrorListener {
    public final Continuation continuation;
    public final TaskHandleImpl completion = new TaskHandleImpl();
    private final Executor executor;
    private final boolean chained;

    public ContinuationTask(Executor executor, Continuation continuation, boolean chained) {
        this.executor = executor;
        this.continuation = continuation;
        this.chained = chained;
    }

    /** Called when the antecedent ends, and (chained) when the task the continuation gave ends. */
    @Override
    public void onComplete(TaskHandle task) {
        if (task != antecedent) {
            // The chained task's success and failure come through onSuccess and onFailure.
            if (task.isCanceled()) {
                completion.cancel();
            }
            return;
        }
        executor.execute(new SerialTask(chained ? 28 : 27, task, this));
    }

    private TaskHandle antecedent;

    public TaskHandle start(TaskHandle antecedent) {
        this.antecedent = antecedent;
        antecedent.addOnCompleteListener(Runnable::run, this);
        return completion;
    }

    @Override
    public void onSuccess(Object result) {
        completion.setResult(result);
    }

    @Override
    public void onFailure(Exception exception) {
        completion.setException(exception);
    }
}
