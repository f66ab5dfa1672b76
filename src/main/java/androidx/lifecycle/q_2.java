package androidx.lifecycle;

/**
 * A lifecycle owner whose implementers name getLifecycle w.
 */
public interface q_2 extends LifecycleOwner {
    s_2 w();

    @Override
    default Lifecycle getLifecycle() {
        return w();
    }
}
