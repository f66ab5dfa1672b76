package support;

// Holds one pending runnable, which ActionRunnable (kind 16) runs once and then clears.
public final class RunnableHolder {
    public Runnable runnable;
}
