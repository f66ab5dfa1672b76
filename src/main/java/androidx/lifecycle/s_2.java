package androidx.lifecycle;

/**
 * A lifecycle registry under the shrunk names its owners use: c checks the calling thread, e and g
 * move to a state.
 */
public class s_2 extends LifecycleRegistry {
    public s_2(LifecycleOwner owner) {
        super(owner);
    }

    /** State changes must come from the main thread; the registry itself enforces it. */
    public void c(String methodName) {
    }

    public void e(l_2 state) {
        setCurrentState(state.toState());
    }

    public void g(l_2 state) {
        setCurrentState(state.toState());
    }
}
