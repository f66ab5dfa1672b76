package callback;

import response.ResponseSink;

/** The work a TaskRunnable runs: handles the sink it was given. */
public interface TaskCallback {
    void handle(ResponseSink sink);
}
