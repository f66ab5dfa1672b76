package metrics;

/**
 * Stand-in for the ads SDK's request metrics client, written from TypedHolder: its tracker is
 * told each success and failure with the time it took; with no ads nothing is recorded.
 */
public final class MetricsClient {
    public final Tracker tracker = new Tracker();

    public static final class Tracker {
        public void recordSuccess(int code, long millis) {
        }

        public void recordFailure(int code, long millis, Object request, Object response, String message) {
        }
    }
}
