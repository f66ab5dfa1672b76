package tasks;

// Told when a task is cancelled (play-services' cancel listener role beside async.SuccessListener).
public interface CancelListener {
    void onCanceled();
}
