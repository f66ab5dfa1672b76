package app.service;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;

import app.model.AppItem;
import app.model.OverlaySettings;
import com.ixvinix.overlay.service.OverlayService;
import com.ixvinix.overlay.view.OverlayHolder;
import database.DatabaseHelper;

/**
 * The stored overlays of the profiles (table "overlays" of DatabaseHelper). A row keeps the
 * profile, type and widget id as columns and the whole OverlaySettings, serialized, in "settings";
 * the row id is the overlay id. The settings' icon is transient and is not stored.
 */
public final class OverlayServiceController {
	// The overlay service while it runs in this process (set in its onCreate, cleared in onDestroy)
	public static volatile OverlayService running;
	// Cleared by MediaSelectActivity once its picker has answered
	public static boolean selecting;

	private OverlayServiceController() {
	}

	/**
	 * The documents a content picker returned (several in its clip data, or one), as URI strings.
	 * Read access is kept across restarts so the player and slideshow can open them later.
	 */
	public static ArrayList<String> getMediaList(Activity activity, Intent data) {
		ArrayList<Uri> uris = new ArrayList<>();
		if (data != null) {
			ClipData clip = data.getClipData();
			if (clip != null) {
				for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
			} else if (data.getData() != null) {
				uris.add(data.getData());
			}
		}
		ArrayList<String> paths = new ArrayList<>();
		for (Uri uri : uris) {
			if (uri == null) continue;
			try {
				activity.getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
			} catch (SecurityException e) {
				// A provider that grants no lasting access still serves this session
			}
			paths.add(uri.toString());
		}
		return paths;
	}

	/** The profile while the running service shows it, or null. */
	public static AppItem findRunningProfile(int profileId) {
		OverlayService service = running;
		if (service == null || service.profiles == null || !service.activeProfileIds.contains(profileId)) return null;
		return service.profiles.get(profileId);
	}

	/** The minimizer (type 102) of the profile as the running service shows it, or null. */
	public static OverlaySettings findRunningSettings(int profileId) {
		OverlayService service = running;
		if (service == null || service.overlayHolders == null) return null;
		for (OverlayHolder holder : new ArrayList<>(service.overlayHolders)) {
			OverlaySettings settings = holder.overlayData;
			if (settings != null && settings.profileId == profileId && settings.type == 102) return settings;
		}
		return null;
	}

	/** Stores a new overlay and returns its id, which is also set on the settings. */
	public static int insertOverlay(OverlaySettings settings) {
		ContentValues values = toValues(settings);
		settings.id = (int) DatabaseHelper.database.insert("overlays", null, values);
		// The id is part of the stored settings too
		updateOverlay(settings);
		return settings.id;
	}

	public static void updateOverlay(OverlaySettings settings) {
		DatabaseHelper.database.update("overlays", toValues(settings), "id = ?", new String[]{String.valueOf(settings.id)});
	}

	// A profile's minimizer settings: a first save stores them
	public static void updateSettings(OverlaySettings settings) {
		saveOverlay(settings);
	}

	/** Updates a stored overlay, or stores it when it has no row yet. */
	public static void saveOverlay(OverlaySettings settings) {
		if (settings.id == -1 || getOverlay(settings.id) == null) insertOverlay(settings);
		else updateOverlay(settings);
	}

	// A floating app built after an upgrade is stored like any other overlay
	public static void showOverlay(OverlaySettings settings) {
		saveOverlay(settings);
	}

	public static void save(OverlaySettings settings) {
		saveOverlay(settings);
	}

	public static OverlaySettings getOverlay(int id) {
		ArrayList<OverlaySettings> found = query("id = ?", String.valueOf(id));
		return found.isEmpty() ? null : found.get(0);
	}

	public static OverlaySettings findOverlay(int id) {
		return getOverlay(id);
	}

	public static void deleteOverlay(int id) {
		DatabaseHelper.database.delete("overlays", "id = ?", new String[]{String.valueOf(id)});
	}

	/**
	 * The overlays of a profile in the order they were added. Callers pass two flags (editor,
	 * bounds) that select nothing here: every stored overlay of the profile is returned.
	 */
	public static ArrayList<OverlaySettings> getProfileOverlays(int profileId, boolean editor, boolean bounds) {
		return query("profile_id = ?", String.valueOf(profileId));
	}

	public static ArrayList<OverlaySettings> loadOverlays(int profileId, boolean editor, boolean bounds) {
		return getProfileOverlays(profileId, editor, bounds);
	}

	public static ArrayList<OverlaySettings> findOverlays(int profileId, boolean editor, boolean bounds) {
		return getProfileOverlays(profileId, editor, bounds);
	}

	public static ArrayList<OverlaySettings> getOverlays(int profileId, boolean editor, boolean bounds) {
		return getProfileOverlays(profileId, editor, bounds);
	}

	/** The profile's stored minimizer (type 102), or null. */
	public static OverlaySettings getStoredMinimizer(int profileId) {
		ArrayList<OverlaySettings> found = query("profile_id = ? AND type = 102", String.valueOf(profileId));
		return found.isEmpty() ? null : found.get(0);
	}

	/** The profile's stored overlay of this type, or null. */
	public static OverlaySettings getStoredOverlay(int profileId, int type) {
		for (OverlaySettings settings : query("profile_id = ?", String.valueOf(profileId))) {
			if (settings.type == type) return settings;
		}
		return null;
	}

	public static OverlaySettings findLoadedSettings(int profileId) {
		return getStoredMinimizer(profileId);
	}

	/** Deletes the overlays of the given profiles. */
	public static void removeProfiles(Collection<Integer> profileIds) {
		for (Integer id : profileIds) {
			DatabaseHelper.database.delete("overlays", "profile_id = ?", new String[]{String.valueOf(id)});
		}
	}

	public static void stopOverlays(Collection<Integer> profileIds) {
		removeProfiles(profileIds);
	}

	private static ArrayList<OverlaySettings> query(String selection, String arg) {
		ArrayList<OverlaySettings> list = new ArrayList<>();
		Cursor cursor = DatabaseHelper.database.query("overlays", null, selection, new String[]{arg}, null, null, "id ASC");
		try {
			while (cursor.moveToNext()) {
				OverlaySettings settings = fromString(cursor.getString(cursor.getColumnIndexOrThrow("settings")));
				if (settings == null) continue;
				settings.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
				list.add(settings);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	private static ContentValues toValues(OverlaySettings settings) {
		ContentValues values = new ContentValues();
		values.put("profile_id", settings.profileId);
		values.put("type", settings.type);
		values.put("widget_id", settings.widgetId);
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(settings);
			out.close();
			values.put("settings", Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
		} catch (Exception e) {
			throw new IllegalStateException("Overlay settings are not serializable", e);
		}
		return values;
	}

	private static OverlaySettings fromString(String text) {
		if (text == null) return null;
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
			return (OverlaySettings) in.readObject();
		} catch (Exception e) {
			// A row written by another version of the settings class is skipped
			return null;
		}
	}
}
