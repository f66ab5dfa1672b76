/*
 * Imports a profile in two steps. parseProfile turns a JSON object into an AppItem, with blacklist
 * entries as ScreenIcons in widgetList and overlay entries as OverlaySettings in actionList.
 * importProfile then inserts the item, stamps the new id on every child as profileId, and inserts
 * blacklist rows and overlays, each group in its own database transaction, returning the item id.
 */
package app.model.item;

import android.content.Context;
import android.os.Environment;

import com.google.android.gms.internal.measurement.b5_2;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.AppLogger;
import app.model.AppItem;
import app.model.OverlaySettings;
import app.model.ScreenIcon;
import app.service.OverlayServiceController;
import app.overlay.tasks.OverlayUtils;
import storage.DatabaseProvider;
import repository.OverlayRepository;

public final class ProfileImporter {
    /**
     * Built once from the data directory plus the app's fixed database path.
     */
    public static final String DATABASE_PATH;
    public final String tag = ProfileImporter.class.getSimpleName();
    public final Context context;

    public ProfileImporter(Context context) {
        this.context = context;
    }

    static {
        StringBuilder sb = new StringBuilder();
        sb.append(Environment.getDataDirectory());
        sb.append("/data/com.ixvinix.overlay/databases/overlays.db");
        DATABASE_PATH = sb.toString();
    }

    /**
     * A JSONException is logged, not thrown, and the partly filled item is still returned: if the
     * third blacklist entry is not an object, two icons are kept and no overlays are read.
     */
    public final AppItem parseProfile(JSONObject jSONObject) {
        AppItem appItem = new AppItem();
        try {
            appItem.parseFromJson(jSONObject);
            // A missing or non-array key yields null here and simply skips the section.
            JSONArray optJSONArray = jSONObject.optJSONArray("blacklist");
            if (optJSONArray != null && optJSONArray.length() > 0) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject jSONObject2 = optJSONArray.getJSONObject(i);
                    ScreenIcon screenIcon = new ScreenIcon();
                    // Absent fields take optString's default instead of throwing.
                    screenIcon.label = jSONObject2.optString("appName");
                    screenIcon.packageName = jSONObject2.optString("appPackage");
                    screenIcon.activityName = jSONObject2.optString("activityClass");
                    appItem.widgetList.add(screenIcon);
                }
            }
            JSONArray optJSONArray2 = jSONObject.optJSONArray("overlays");
            if (optJSONArray2 != null && optJSONArray2.length() > 0) {
                for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                    JSONObject jSONObject3 = optJSONArray2.getJSONObject(i2);
                    OverlaySettings overlaySettings = new OverlaySettings();
                    overlaySettings.loadFromJson(this.context, jSONObject3);
                    appItem.actionList.add(overlaySettings);
                }
            }
            AppLogger appLogger = AppLogger.instance;
            String str = this.tag;
            appLogger.info(str, "Profile load complete: " + appItem.title);
        } catch (JSONException e) {
            AppLogger appLogger2 = AppLogger.instance;
            String str2 = this.tag;
            appLogger2.error(str2, "Error creating JSON from String", e);
        }
        return appItem;
    }

    public final int importProfile(AppItem appItem) {
        // The new row id links every child row below to this profile.
        int insertItem = OverlayRepository.insertItem(appItem);
        if (!OverlayUtils.isEmpty(appItem.widgetList)) {
            // Within one group, setTransactionSuccessful is reached only if every insert succeeds;
            // an exception skips it, is logged, and endTransaction still runs in finally.
            DatabaseProvider.database.beginTransaction();
            try {
                try {
                    Iterator it = appItem.widgetList.iterator();
                    while (it.hasNext()) {
                        ScreenIcon screenIcon = (ScreenIcon) it.next();
                        screenIcon.profileId = insertItem;
                        b5_2.insertBlacklistRow(screenIcon);
                    }
                    DatabaseProvider.database.setTransactionSuccessful();
                } catch (Exception e) {
                    AppLogger appLogger = AppLogger.instance;
                    String str = this.tag;
                    appLogger.error(str, "Error importing blacklist", e);
                }
            } finally {
                DatabaseProvider.database.endTransaction();
            }
        }
        // Overlays use a separate transaction, so a failed blacklist group does not stop them.
        if (!OverlayUtils.isEmpty(appItem.actionList)) {
            DatabaseProvider.database.beginTransaction();
            try {
                try {
                    Iterator it2 = appItem.actionList.iterator();
                    while (it2.hasNext()) {
                        OverlaySettings overlaySettings = (OverlaySettings) it2.next();
                        overlaySettings.profileId = insertItem;
                        OverlayServiceController.insertOverlay(overlaySettings);
                    }
                    DatabaseProvider.database.setTransactionSuccessful();
                } catch (Exception e2) {
                    AppLogger appLogger2 = AppLogger.instance;
                    String str2 = this.tag;
                    appLogger2.error(str2, "Error importing overlays", e2);
                }
            } finally {
                DatabaseProvider.database.endTransaction();
            }
        }
        // Returned even when a group failed, so callers cannot tell from it alone whether every
        // child row went in.
        return insertItem;
    }
}
