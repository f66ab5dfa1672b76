/*
 * Holds plain public fields with fixed starting values; onInitialized only sets the initialized
 * flag and reads or writes no preferences itself.
 */
package adprefs;

import android.content.SharedPreferences;

import com.google.android.gms.internal.ads.gq;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Set;

/**
 * Stand-in for the ads SDK's shared-preference manager, written from SerialTask 6, which loads
 * these fields from the "admob" preferences and then calls onInitialized.
 */
public final class AdPrefsManager {
    public final Object lock = new Object();
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public boolean initialized;
    public boolean useHttps;
    public boolean contentUrlOptedOut;
    public String contentUrlHashes = "";
    public boolean gadIdless;
    public boolean contentVerticalOptedOut;
    public String contentVerticalHashes = "";
    public int versionCode = -1;
    public gq appSettings = new gq("", 0L);
    public long appLastBackgroundTimeMs;
    public int requestInSessionCount = -1;
    public long firstAdReqTimeMs;
    public Set<String> neverPoolSlots = Collections.emptySet();
    public String displayCutout = "";
    public int appMeasurementNpa = -1;
    public int sdAppMeasureNpa = -1;
    public long sdAppMeasureNpaTs = -1L;
    public String inspectorInfo = "{}";
    public boolean linkedDevice;
    public String linkedAdUnit = "";
    public String inspectorUiStorage = "{}";
    public String iabtcfTcString;
    public int gadHasConsentForCookies = -1;
    public JSONObject nativeAdvancedSettings = new JSONObject();

    public void onInitialized() {
        initialized = true;
    }
}
