package app.apps;

// Holds the context that ViewUpdateTask's last kind shows its toast with.
public final class ContextHolder {
    public Object context;
}
