package repository;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import app.model.AppItem;
import app.overlay.core.OverlayPreferences;

import com.ixvinix.overlay.model.dto.AttachedProfile;
import com.ixvinix.overlay.model.provider.preferences.MultiProvider;

import database.DatabaseHelper;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads and writes profiles (AppItem rows of the `profiles` table: triggers, their wrappers and
 * the floating apps) in the plain SQLite store. Profile types: 0 manual and 3 always-on globals,
 * 1 application and 2 event triggers, 4 floating apps.
 */
public final class OverlayRepository {
  public static final OverlayRepository INSTANCE = new OverlayRepository();

  private OverlayRepository() {
  }

  private static SQLiteDatabase db() {
    return DatabaseHelper.database;
  }

  // ---- reading rows -------------------------------------------------------------------------

  // The profile in the cursor's current row.
  public static AppItem fromCursor(Cursor cursor) {
    AppItem item = new AppItem();
    item.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
    item.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
    item.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
    item.isOn = cursor.getInt(cursor.getColumnIndexOrThrow("on_off")) == 1;
    item.appPackage = cursor.getString(cursor.getColumnIndexOrThrow("application_package"));
    item.activityClass = cursor.getString(cursor.getColumnIndexOrThrow("activity_class"));
    // An app's package and activity are stored joined, as the trigger sheet looks them up
    if (item.appPackage != null && item.appPackage.contains("<<<@>>>")) {
      String[] app = item.appPackage.split("<<<@>>>", 2);
      item.appPackage = app[0];
      item.activityClass = app[1];
    }
    item.inSidebar = cursor.getInt(cursor.getColumnIndexOrThrow("in_sidebar")) == 1;
    item.position = cursor.getInt(cursor.getColumnIndexOrThrow("position"));
    item.eventType = cursor.getInt(cursor.getColumnIndexOrThrow("event_type"));
    item.widgetList = new ArrayList();
    item.actionList = new ArrayList();
    item.eventList = new ArrayList();
    try {
      String flags = cursor.getString(cursor.getColumnIndexOrThrow("flags"));
      if (flags != null) {
        item.parseFlags(new JSONObject(flags));
      }
      String extra = cursor.getString(cursor.getColumnIndexOrThrow("extra_data"));
      if (extra != null) {
        JSONObject extraData = new JSONObject(extra);
        item.eventExtraDataMain = extraData.optString("eventExtraDataMain");
        item.eventExtraDataSecondary = extraData.optString("eventExtraDataSecondary");
        item.eventExtraDataIconPackage = extraData.optString("eventExtraDataIconPackage");
      }
      String attached = cursor.getString(cursor.getColumnIndexOrThrow("attached_profiles"));
      if (attached != null) {
        item.parseAttachedProfiles(new JSONArray(attached));
      }
    } catch (JSONException e) {
      throw new IllegalStateException("Bad JSON in profile " + item.id, e);
    }
    return item;
  }

  public static AppItem profileFromCursor(Cursor cursor) {
    return fromCursor(cursor);
  }

  private static ArrayList<AppItem> query(String selection, String... args) {
    ArrayList<AppItem> items = new ArrayList<>();
    Cursor cursor = db().query("profiles", null, selection, args.length == 0 ? null : args, null, null, "position ASC, id ASC");
    try {
      while (cursor.moveToNext()) {
        items.add(fromCursor(cursor));
      }
    } finally {
      cursor.close();
    }
    return items;
  }

  // The profile with this id, or null.
  public static AppItem getProfile(int id) {
    ArrayList<AppItem> items = query("id = ?", String.valueOf(id));
    return items.isEmpty() ? null : items.get(0);
  }

  public static AppItem get(int id) {
    return getProfile(id);
  }

  public static AppItem getItem(int id) {
    return getProfile(id);
  }

  public static AppItem findById(int id) {
    return getProfile(id);
  }

  public static AppItem findProfile(int id) {
    return getProfile(id);
  }

  public static AppItem profile(int id) {
    return getProfile(id);
  }

  public static AppItem findAppItem(int id) {
    return getProfile(id);
  }

  // The profile whose minimizer shows the overlays of profileId: the profile itself.
  public static AppItem findMinimizer(int profileId) {
    return getProfile(profileId);
  }

  public static String getProfileTitle(int id) {
    AppItem item = getProfile(id);
    return item == null ? null : item.title;
  }

  // Profiles of one type, by position then id. A negative type lists the Triggers tab: every
  // profile but the floating apps, in the chosen order (prefs_sort_by 1 name, 2 type, 3 added),
  // without the globals attached to a trigger while prefs_filter_hide_attached is set.
  public static ArrayList getProfiles(int type) {
    if (type >= 0) {
      return query("type = ?", String.valueOf(type));
    }
    int sortBy = MultiProvider.getIntValueByKey("prefs_sort_by", 0);
    String order = sortBy == 1 ? "title COLLATE NOCASE ASC" : sortBy == 2 ? "type ASC, id ASC" : "id ASC";
    ArrayList<AppItem> items = new ArrayList<>();
    Cursor cursor = db().query("profiles", null, "type != 4", null, null, null, order);
    try {
      while (cursor.moveToNext()) {
        items.add(fromCursor(cursor));
      }
    } finally {
      cursor.close();
    }
    if (OverlayPreferences.isFilterHideAttached()) {
      java.util.HashSet<Object> attached = new java.util.HashSet<>();
      for (AppItem item : items) {
        attached.addAll(item.attachedProfiles.keySet());
      }
      items.removeIf(item -> (item.type == 0 || item.type == 3) && attached.contains(item.id));
    }
    return items;
  }

  public static ArrayList profiles(int type) {
    return getProfiles(type);
  }

  public static ArrayList loadProfiles(int type) {
    return getProfiles(type);
  }

  public static ArrayList loadApps(int type) {
    return getProfiles(type);
  }

  public static ArrayList loadAll(int type) {
    return getProfiles(type);
  }

  // The floating apps of the Apps tab.
  public static ArrayList load() {
    return getProfiles(4);
  }

  public static ArrayList getAll() {
    return query(null);
  }

  // The items placed in the sidebar, in sidebar order.
  public static ArrayList getApps() {
    return query("in_sidebar = 1");
  }

  public static ArrayList getOverlays() {
    return getApps();
  }

  // Profiles of this type that are switched on: 0 manual globals, 1 app and 2 event triggers.
  public static ArrayList getOverlaysByState(int type) {
    return query("type = ? AND on_off = 1", String.valueOf(type));
  }

  // The always-on globals, which start with the service.
  public static ArrayList getOverlaysToSuspend() {
    return getOverlaysByState(3);
  }

  // App triggers that are switched off: their apps need no watching.
  public static ArrayList getExcludedApps() {
    return query("type = 1 AND on_off = 0");
  }

  public static ArrayList<AppItem> findByEventType(int eventType) {
    return query("type = 2 AND event_type = ?", String.valueOf(eventType));
  }

  // Ids of the switched-on profiles that show on the lock screen.
  public static ArrayList<Integer> getLockScreenIds() {
    ArrayList<Integer> ids = new ArrayList<>();
    for (AppItem item : query("on_off = 1")) {
      if (item.showOnLockScreen || item.showOnlyOnLockScreen) {
        ids.add(item.id);
      }
    }
    return ids;
  }

  public static ArrayList<Integer> getLockScreenProfiles() {
    return getLockScreenIds();
  }

  public static int count() {
    return (int) android.database.DatabaseUtils.queryNumEntries(db(), "profiles");
  }

  public static boolean nameExists(String title) {
    return android.database.DatabaseUtils.queryNumEntries(db(), "profiles", "title = ?", new String[]{title}) > 0;
  }

  public static boolean existsByName(String title) {
    return nameExists(title);
  }

  // ---- writing rows -------------------------------------------------------------------------

  private static ContentValues valuesOf(AppItem item) {
    ContentValues values = new ContentValues();
    values.put("type", item.type);
    values.put("title", item.title);
    values.put("on_off", item.isOn ? 1 : 0);
    values.put("application_package", item.appPackage != null && item.activityClass != null
        ? item.appPackage + "<<<@>>>" + item.activityClass : item.appPackage);
    values.put("activity_class", item.activityClass);
    values.put("in_sidebar", item.inSidebar ? 1 : 0);
    values.put("position", item.position);
    values.put("event_type", item.eventType);
    values.put("flags", item.toJson().toString());
    JSONObject extraData = new JSONObject();
    JSONArray attached = new JSONArray();
    try {
      extraData.put("eventExtraDataMain", item.eventExtraDataMain);
      extraData.put("eventExtraDataSecondary", item.eventExtraDataSecondary);
      extraData.put("eventExtraDataIconPackage", item.eventExtraDataIconPackage);
      for (Object value : item.attachedProfiles.values()) {
        AttachedProfile profile = (AttachedProfile) value;
        attached.put(new JSONObject().put("profileId", profile.profileId).put("action", profile.action)
            .put("exitAction", profile.exitAction).put("profileName", profile.profileName));
      }
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
    values.put("extra_data", extraData.toString());
    values.put("attached_profiles", attached.toString());
    return values;
  }

  // Adds the profile and returns its new id; -1 when its title is taken.
  public static int insertProfile(AppItem item) {
    int id = (int) db().insert("profiles", null, valuesOf(item));
    if (id != -1) {
      item.id = id;
    }
    return id;
  }

  public static int insert(AppItem item) {
    return insertProfile(item);
  }

  public static int insertItem(AppItem item) {
    return insertProfile(item);
  }

  public static int saveAppItem(AppItem item) {
    return insertProfile(item);
  }

  // Writes the profile's row; -1 when its title is taken by another profile.
  public static int updateProfile(AppItem item) {
    try {
      return db().updateWithOnConflict("profiles", valuesOf(item), "id = ?", new String[]{String.valueOf(item.id)}, SQLiteDatabase.CONFLICT_ABORT);
    } catch (SQLException e) {
      return -1;
    }
  }

  public static int update(AppItem item) {
    return updateProfile(item);
  }

  public static int saveProfile(AppItem item) {
    return updateProfile(item);
  }

  public static int save(AppItem item) {
    return updateProfile(item);
  }

  public static int saveItem(AppItem item) {
    return updateProfile(item);
  }

  public static int saveApp(AppItem item) {
    return updateProfile(item);
  }

  public static int saveOverlay(AppItem item) {
    return updateProfile(item);
  }

  // Removes the profile with its overlays and blacklist rows.
  public static void deleteProfile(int id) {
    String[] args = {String.valueOf(id)};
    db().delete("overlays", "profile_id = ?", args);
    db().delete("blacklist", "profile_id = ?", args);
    db().delete("profiles", "id = ?", args);
  }

  public static void deleteApp(int id) {
    deleteProfile(id);
  }

  public static void delete(int id) {
    deleteProfile(id);
  }

  public static void deleteProfiles(Collection<Integer> ids) {
    for (Integer id : ids) {
      deleteProfile(id);
    }
  }
}
