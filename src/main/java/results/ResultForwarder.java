package results;

import java.io.Serializable;

// Hands a posted result on to its receiver (a support-library ResultReceiver's posted-result
// role, OverlayActionTask 1).
public final class ResultForwarder {
    public interface Receiver {
        void onResult(int resultCode, Serializable resultData);
    }

    public Receiver receiver;
}
