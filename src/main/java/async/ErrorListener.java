package async;

// Told the exception of a task that failed.
public interface ErrorListener {
    void onFailure(Exception exception);
}
