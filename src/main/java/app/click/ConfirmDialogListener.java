/*
 * Handles a confirmation dialog on the profiles screen. Kind 0 discards the selection and reloads
 * the list. Any other kind deletes the selected profiles.
 */
package app.click;

import android.content.DialogInterface;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final ProfilesFragment owner;

    public ConfirmDialogListener(ProfilesFragment profilesFragment, int i) {
        this.kind = i;
        this.owner = profilesFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                ProfilesFragment profilesFragment = this.owner;
                profilesFragment.selectedIds.clear();
                profilesFragment.overlayIds.clear();
                profilesFragment.loadProfiles();
                return;
            default:
                // The deletion runs on a new thread. ViewUpdateTask kind 3 then posts kind 2 to
                // the main looper, which reloads the profiles.
                new Thread(new ViewUpdateTask(this, 3)).start();
                return;
        }
    }
}
