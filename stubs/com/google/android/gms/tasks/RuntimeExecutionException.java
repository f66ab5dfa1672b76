package com.google.android.gms.tasks;

/**
 * Stand-in for play-services-tasks' RuntimeExecutionException, written from its callers
 * (TaskHandleImpl, SerialTask): a task's failure rethrown unchecked, with the failure as cause.
 */
public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
