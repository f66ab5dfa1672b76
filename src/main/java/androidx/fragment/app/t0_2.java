package androidx.fragment.app;

/**
 * One pending fragment operation: cmd 6 detaches the fragment, 7 attaches it again.
 */
public final class t0_2 {
    public final int cmd;
    public final Fragment fragment;

    public t0_2(int cmd, Fragment fragment) {
        this.cmd = cmd;
        this.fragment = fragment;
    }
}
