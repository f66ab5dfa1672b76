package app.config;

import org.json.JSONObject;

import java.util.Date;

// One fetched remote-config result (Firebase Remote Config's container role), written from its
// callers: the values, the personalization metadata and when the result goes stale.
public final class ConfigResult {
    public final JSONObject values;
    public final JSONObject metadata;
    public final Date expiresAt;

    public ConfigResult(JSONObject values, JSONObject metadata, Date expiresAt) {
        this.values = values;
        this.metadata = metadata;
        this.expiresAt = expiresAt;
    }
}
