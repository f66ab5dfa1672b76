/*
 * Deferred action on ProfileOverlaysActivity chosen by a code. Code 0 opens the add-overlay
 * dialog. Any other value creates an overlay holder through OverlayManager with the fixed
 * arguments 11 and 109, then updates the empty state.
 */
package app.overlay.tasks2;

import com.ixvinix.overlay.activity.ProfileOverlaysActivity;

import manager.OverlayManager;

public final class ProfileTask implements Runnable {
    public final int action;
    public final ProfileOverlaysActivity activity;

    public ProfileTask(ProfileOverlaysActivity profileOverlaysActivity, int i) {
        this.action = i;
        this.activity = profileOverlaysActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ProfileOverlaysActivity profileOverlaysActivity = this.activity;
        switch (this.action) {
            case 0:
                profileOverlaysActivity.showAddOverlayDialog();
                return;
            default:
                // The holder is created before updateEmptyState runs, the same order
                // ProfileRefreshTask uses.
                OverlayManager.getInstance(profileOverlaysActivity).createOverlayHolder(11, 109, null);
                profileOverlaysActivity.updateEmptyState();
                return;
        }
    }
}
