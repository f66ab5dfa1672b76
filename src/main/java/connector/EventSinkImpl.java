package connector;

import android.os.Bundle;
import android.util.Log;

// The analytics connector in use: there is no analytics backend here, so each event is written to
// the log.
public final class EventSinkImpl implements EventSink {
    @Override
    public void logEvent(String origin, String name, Bundle params) {
        Log.d("EventSink", origin + " " + name + " " + params);
    }
}
