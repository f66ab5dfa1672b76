package app.bindings;

import java.util.List;

import app.dialogs.OnPositionSavedListener;
import app.model.OverlaySettings;

import com.ixvinix.overlay.activity.ProfileOverlaysActivity;
import com.ixvinix.overlay.view.OverlayHolder;

/**
 * The profile editor's listener for the manual position dialog (kind 13): once the dialog has
 * written the new position and size into the overlay's settings, the editor's holder of that
 * overlay is laid out again from them. The shrinker gave it a binding's name.
 */
public final class BatteryEventBinding implements OnPositionSavedListener {
    public final ProfileOverlaysActivity activity;
    public final List holders;

    // kind (13) and the flag are the shrinker's merge arguments; this role reads neither.
    public BatteryEventBinding(int kind, ProfileOverlaysActivity activity, List holders, boolean flag) {
        this.activity = activity;
        this.holders = holders;
    }

    @Override
    public void onPositionSaved(OverlaySettings overlaySettings) {
        for (Object item : holders) {
            OverlayHolder holder = (OverlayHolder) item;
            // The dialog edits the holder's own settings object; a copy is matched by its id.
            if (holder.overlayData == overlaySettings
                    || (overlaySettings.id != -1 && holder.overlayData.id == overlaySettings.id)) {
                holder.overlayData = overlaySettings;
                activity.applyOrientationLayout(holder);
            }
        }
    }
}
