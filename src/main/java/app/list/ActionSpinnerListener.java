/*
 * Logs and stores a new action for one attached profile when its spinner selection changes. The
 * chosen position goes into a fresh AttachedProfile that replaces the owner adapter's map entry
 * for the app's id, and the previous exitAction is kept.
 */
package app.list;

import android.view.View;
import android.widget.AdapterView;

import com.ixvinix.overlay.OverlaysApp;
import com.ixvinix.overlay.R;
import com.ixvinix.overlay.model.dto.AttachedProfile;

import app.analytics.AppLogger;
import app.model.AppItem;
import content.ContentHelper;

/** Reacts to the action spinner selection. */
public final class ActionSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final GlobalProfileAdapter owner;
    public final AppItem app;

    public ActionSpinnerListener(GlobalProfileAdapter owner, AppItem app) {
        this.owner = owner;
        this.app = app;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        // The raw position is kept for storage. Positions 0, 1 and 2 only pick the on, off and
        // toggle labels for the log line.
        int i2 = i;
        AppLogger logger = AppLogger.instance;
        GlobalProfileAdapter owner = this.owner;
        StringBuilder str = new StringBuilder("Action changed for profile: ");
        AppItem app = this.app;
        String at = str.append(app.title).append(" to: ").toString();
        // A position outside 0-2 leaves the label empty, so the log line ends in " to: ", but the
        // position is still stored.
        String exitMode = "";
        switch (i) {
            case 0: {
                OverlaysApp overlaysApp = OverlaysApp.instance;
                exitMode = ContentHelper.getString(R.string.on, "getString(...)");
                break;
            }
            case 1: {
                OverlaysApp overlaysApp2 = OverlaysApp.instance;
                exitMode = ContentHelper.getString(R.string.off, "getString(...)");
                break;
            }
            case 2: {
                OverlaysApp overlaysApp3 = OverlaysApp.instance;
                exitMode = ContentHelper.getString(R.string.toggle, "getString(...)");
                break;
            }
        }
        logger.info(owner.TAG, at += exitMode);
        // The current entry for app.id is read and dereferenced for its exitAction, so an entry
        // must already exist. Only the action value changes.
        owner.attachedProfiles.put(app.id, new AttachedProfile(app.id, i2, app.title, ((AttachedProfile) owner.attachedProfiles.get((int) app.id)).exitAction));
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
