package async;

import java.util.concurrent.Executor;

// An asynchronous result that listeners can wait on (play-services' Task role, kept beside the
// app under this name): success, failure or cancellation, each told to its listeners once.
public abstract class TaskHandle {
    public abstract boolean isComplete();

    public abstract boolean isCanceled();

    public abstract boolean isSuccessful();

    public abstract Object getResult();

    public abstract Exception getException();

    public abstract TaskHandle addOnSuccessListener(Executor executor, SuccessListener listener);

    public abstract TaskHandle addOnFailureListener(Executor executor, ErrorListener listener);

    public abstract TaskHandle addOnCompleteListener(Executor executor, FailureListener listener);
}
