package androidx.fragment.app;

/**
 * Fragment manager helpers under their shrunk names.
 */
public final class n0_2 {
    private n0_2() {
    }

    /** Whether fragment logging is on at this level, as FragmentManager.isLoggingEnabled. */
    public static boolean F(int level) {
        return FragmentManager.isLoggingEnabled(level);
    }
}
