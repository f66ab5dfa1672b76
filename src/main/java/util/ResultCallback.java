package util;

// An event sent to each registered listener (ExoPlayer's ListenerSet.Event role).
public interface ResultCallback {
    void invoke(Object listener);
}
