package metadata;

import org.json.JSONObject;

// The JSON object user metadata is written as (Crashlytics' user-data file).
public final class MetadataJsonObject extends JSONObject {
}
