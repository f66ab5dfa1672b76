package async;

// The writing side of a task (play-services' TaskCompletionSource role).
public final class CompletionSource {
    public final TaskHandleImpl task = new TaskHandleImpl();

    public void setResult(Object value) {
        task.setResult(value);
    }

    public void setException(Exception e) {
        task.setException(e);
    }
}
