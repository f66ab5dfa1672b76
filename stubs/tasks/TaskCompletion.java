package tasks;

/**
 * Stand-in for play-services' completion dispatch, written from BackgroundTask (kind 20): the
 * listener is told under lock.
 */
public final class TaskCompletion {
    public final Object lock = new Object();
    public TaskListener listener;
}
