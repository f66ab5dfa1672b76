package app.ads.settings;

/**
 * Stand-in for the ads SDK's client singletons, written from MobileAdsSettingManager: the
 * version record the settings service is created with.
 */
public final class ClientGlobals {
    public static final ClientGlobals instance = new ClientGlobals();

    public final VersionInfoParcel versionInfo = new VersionInfoParcel();
    // SerialTask 18 writes collected signals through it as a JSON object.
    public final SignalSerializer serializer = new SignalSerializer();

    public static final class SignalSerializer {
        public org.json.JSONObject serialize(java.util.Map<String, Object> signals) {
            return signals == null ? new org.json.JSONObject() : new org.json.JSONObject(signals);
        }
    }
}
