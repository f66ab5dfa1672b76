/*
 * Dispatches a choice in a list dialog. The tapped row picks a profile from globals, and the
 * action fixed at construction picks which ProfilesFragment step opens for it.
 */
package app.click;

import android.content.DialogInterface;

import java.util.ArrayList;

import app.model.AppItem;

/**
 * The picker of ProfilesFragment.showBatchActionPicker: the chosen attached profile gets the
 * action the picker was opened for (0 settings, 1 edit overlays, 2 blacklist, 3 minimizer).
 */
public final class BatchActionListener implements DialogInterface.OnClickListener {
    public final ProfilesFragment fragment;
    public final ArrayList globals;
    public final int action;

    public BatchActionListener(ProfilesFragment fragment, ArrayList globals, int action) {
        this.fragment = fragment;
        this.globals = globals;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes globals directly, so globals must hold the profiles in the order the
        // dialog lists them.
        AppItem profile = (AppItem) globals.get(which);
        switch (action) {
            case 0:
                ProfilesFragment.showProfileDialog(fragment, profile);
                return;
            case 1:
                fragment.openProfileOverlays(profile, false, -1);
                return;
            case 2:
                ProfilesFragment.showBlacklistDialog(fragment, profile);
                return;
            // Any action other than 0, 1 or 2 opens the minimizer dialog.
            default:
                ProfilesFragment.showMinimizerDialog(fragment, profile);
        }
    }
}
