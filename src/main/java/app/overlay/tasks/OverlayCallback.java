package app.overlay.tasks;

// Told the outcome of a TouchMode future (Guava's FutureCallback role); SerialTask kind 0 calls it.
public interface OverlayCallback {
    void onSuccess(Object result);

    void onFailure(Throwable throwable);
}
