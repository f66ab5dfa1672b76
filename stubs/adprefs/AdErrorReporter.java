package adprefs;

/**
 * Stand-in for the ads SDK's crash reporter, written from SerialTask 6: nothing is queued here,
 * so flushing sends nothing.
 */
public final class AdErrorReporter {
    private AdErrorReporter() {
    }

    public static void flush() {
    }
}
