package adsignals;

import org.json.JSONObject;

import java.util.Map;

/**
 * Stand-in for the ads SDK's signal request, written from SerialTask 18: its parameters, the
 * collected signals and the raw response to cache.
 */
public final class SignalParams {
    public JSONObject params = new JSONObject();
    public Map<String, Object> signals;
    public String rawValue;
}
