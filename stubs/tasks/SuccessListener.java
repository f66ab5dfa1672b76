package tasks;

import async.TaskHandle;

/**
 * Stand-in for play-services-tasks' SuccessContinuation, written from MultiActionHandler: turns a
 * successful result into the next task.
 */
public interface SuccessListener {
    TaskHandle thenOnSuccess(Object result);
}
