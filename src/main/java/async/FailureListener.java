package async;

// Told when a task ends, however it ends (the callers' name for the completion listener).
public interface FailureListener {
    void onComplete(TaskHandle task);
}
