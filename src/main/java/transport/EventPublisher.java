package transport;

import android.util.Log;

import metrics.AppState;
import metrics.MetricBuilder;
import metrics.MetricMessage;

// Sends performance metrics on (Firebase Performance's TransportManager role). No transport is
// served here, so each metric is written to the log.
public final class EventPublisher {
    public void dispatch(MetricBuilder builder, AppState appState) {
        MetricMessage message = builder.build();
        Log.d("EventPublisher", appState + " trace=" + (message.trace != null) + " network="
                + (message.networkRequest != null) + " gauge=" + (message.gauge != null));
    }
}
