package tasks;

/** Stand-in for play-services' completion listener of a task, written from BackgroundTask (kind 20). */
public interface TaskListener {
    void onComplete();
}
