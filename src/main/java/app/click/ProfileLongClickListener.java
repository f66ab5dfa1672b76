/*
 * Handles long presses in the profiles list as a multi-selection. Each press toggles the profile's
 * id in the fragment's selectedIds. Profiles that DayEventAlarms reports as day-event profiles are
 * toggled in overlayIds as well, which keeps both sets in step. The action title and the list
 * adapter are refreshed after every press.
 */
package app.click;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;

import app.actions.ActionModeCallback;
import app.analytics.AnalyticsLogger;
import app.model.AppItem;
import app.notifications.DayEventAlarms;

import java.util.ArrayList;

public final class ProfileLongClickListener implements AdapterView.OnItemLongClickListener {
    public final ProfilesFragment owner;

    public ProfileLongClickListener(ProfilesFragment owner) {
        this.owner = owner;
    }

    // Toggles the pressed profile's selection, starting the action mode on the first selection
    // and finishing it when nothing is selected any more.
    @Override
    public final boolean onItemLongClick(AdapterView adapterView, View view, int position, long rowId) {
        ProfilesFragment fragment = owner;
        ArrayList profiles = fragment.profiles;
        AppItem item = (AppItem) profiles.get(position);
        java.util.HashSet selectedIds = fragment.selectedIds;
        if (selectedIds.contains(item.id)) {
            selectedIds.remove(item.id);
            DayEventAlarms alarms = DayEventAlarms.INSTANCE;
            if (DayEventAlarms.isDayEventProfile(item)) {
                fragment.overlayIds.remove(item.id);
            }
            if (selectedIds.isEmpty()) {
                androidx.appcompat.view.ActionMode actionMode = fragment.actionMode;
                if (actionMode != null) {
                    actionMode.finish();
                }
            }
        } else {
            // This check runs before the add, so an empty set means this is the first selection;
            // the action mode starts and the long-press event is logged once per selection
            // session.
            if (selectedIds.isEmpty()) {
                AppCompatActivity activity = fragment.activity;
                ActionModeCallback actionModeCallback = fragment.onRefreshListener;
                fragment.actionMode = activity.startSupportActionMode(actionModeCallback);
                AnalyticsLogger.instance.logContentSelected("application usage", -1, "profile select long press");
            }
            selectedIds.add(item.id);
            DayEventAlarms alarms = DayEventAlarms.INSTANCE;
            if (DayEventAlarms.isDayEventProfile(item)) {
                fragment.overlayIds.add(item.id);
            }
        }
        fragment.updateActionTitle();
        fragment.adapter.notifyDataSetChanged();
        // Returning true consumes the long press, so the list does not also report it as an
        // ordinary item click.
        return true;
    }
}
