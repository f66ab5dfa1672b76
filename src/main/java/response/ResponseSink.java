package response;

/** What a TaskRunnable hands to its callback when it runs. */
public interface ResponseSink {
}
