package androidx.lifecycle;

/**
 * Lifecycle states under their shrunk enum name, in Lifecycle.State's order.
 */
public enum l_2 {
    DESTROYED,
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED;

    public Lifecycle.State toState() {
        return Lifecycle.State.valueOf(name());
    }
}
