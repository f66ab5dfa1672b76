package connector;

import android.os.Bundle;

// The analytics connector that remote-config personalization logs through (Firebase's
// AnalyticsConnector role).
public interface EventSink {
    void logEvent(String origin, String name, Bundle params);
}
