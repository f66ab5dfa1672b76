/*
 * Turns a tap on a profile row into one of four shortcut outcomes chosen by the mode given at
 * construction. In every mode the tapped position indexes the activity's profile list, so the list
 * must be in the same order as the adapter's rows. Mode 0 opens a dialog and leaves the activity
 * open, whereas modes 1, 2 and any other value save or create the target straight away, log an
 * analytics event and finish the activity.
 */
package app.overlay.shortcut;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import app.analytics.AnalyticsLogger;
import app.model.AppItem;
import app.overlay.core.OverlayPreferences;

import com.ixvinix.overlay.R;
import com.ixvinix.overlay.activity.shortcut.ShortcutCreateLauncherActivity;
import com.google.android.gms.internal.measurement.b4_2;

import builders.AlertDialogBuilder;

/**
 * Handles a click on a profile in the shortcut list; the mode selects the action.
 */
public final class ShortcutItemClickListener implements AdapterView.OnItemClickListener {

	public final ShortcutCreateLauncherActivity activity;
	public final int mode;

	public ShortcutItemClickListener(ShortcutCreateLauncherActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}


	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ShortcutCreateLauncherActivity activity = this.activity;
		switch (mode) {
			case 0: {
				final AppItem profile = activity.profiles.get(position);
				final String profileId = String.valueOf(profile.id);
				final String profileName = profile.title;
				// The order on, off, toggle sets the item index that the dialog listener receives,
				// 0 to 2.
				CharSequence[] actions = {activity.getString(R.string.on), activity.getString(R.string.off), activity.getString(R.string.toggle)};
				final AlertDialogBuilder builder = new AlertDialogBuilder(activity);
				builder.setTitle(activity.getString(R.string.choose_action));
				// The profile id is passed as a string, which is the form the dialog listener
				// takes.
				builder.setItems(actions, new ShortcutIconClickListener(profile, activity, profileId, profileName));
				builder.create().show();
				break;
			}
			case 1: {
				final AppItem item = activity.profiles.get(position);
				// Saves the profile as the one used by the system home button shortcut.
				OverlayPreferences.setHomeProfile(item.id);
				AnalyticsLogger.instance.logContentSelected("trigger creation", -1, "system home button create");
				Toast.makeText(activity, activity.getString(R.string.home_profile_created_success), Toast.LENGTH_LONG).show();
				activity.finish();
				break;
			}
			case 2: {
				final AppItem item = activity.profiles.get(position);
				// Saves the profile as the one bound to the quick settings tile.
				OverlayPreferences.setTileProfile(item.id);
				AnalyticsLogger.instance.logContentSelected("trigger creation", -1, "system tile create");
				Toast.makeText(activity, activity.getString(R.string.tile_selected_success), Toast.LENGTH_LONG).show();
				activity.finish();
				break;
			}
			// Every mode value other than 0, 1 and 2 ends here.
			default: {
				final AppItem item = activity.profiles.get(position);
				b4_2.s(item, true);
				AnalyticsLogger.instance.logContentSelected("trigger creation", -1, "system dynamic shortcut create");
				activity.finish();
				break;
			}
		}
	}
}
