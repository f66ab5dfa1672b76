package app.parcel3;

import android.content.DialogInterface;

import java.util.List;

import app.bindings.BatteryEventBinding;
import app.dialogs.OverlayPositionDialogFragment;
import com.ixvinix.overlay.activity.ProfileOverlaysActivity;
import com.ixvinix.overlay.view.OverlayHolder;

/**
 * The overlay picker of ProfileOverlaysActivity's manual-position menu: the picked row opens the
 * position editor for the holder at the same index, as the single-overlay case does directly.
 */
public final class OverlayPickListener implements DialogInterface.OnClickListener {
    public final ProfileOverlaysActivity activity;
    public final List holders;

    // kind (2) is the shrinker's merge argument; the picker is its only caller.
    public OverlayPickListener(ProfileOverlaysActivity activity, List holders, int kind) {
        this.activity = activity;
        this.holders = holders;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        OverlayHolder holder = (OverlayHolder) holders.get(which);
        OverlayPositionDialogFragment positionDialog = OverlayPositionDialogFragment.newInstance(holder.overlayData, true);
        positionDialog.onPositionSavedListener = new BatteryEventBinding(13, activity, holders, false);
        positionDialog.q0(activity.getSupportFragmentManager(), "manualSizeDialog");
    }
}
