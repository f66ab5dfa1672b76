/*
 * Deferred runnable that asks ProfileOverlaysActivity to create an overlay for the stored res and
 * id when permitted. It then calls updateEmptyState, so the empty state is computed after the
 * creation attempt.
 */
package app.overlay.tasks2;

import com.ixvinix.overlay.activity.ProfileOverlaysActivity;

public final class ProfileRefreshTask implements Runnable {
    public final ProfileOverlaysActivity activity;
    /**
     * res and id are fixed at construction and passed unchanged to createOverlayWhenPermitted.
     */
    public final int res;
    public final int id;

    public ProfileRefreshTask(ProfileOverlaysActivity profileOverlaysActivity, int i, int i2) {
        this.activity = profileOverlaysActivity;
        this.res = i;
        this.id = i2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String str = ProfileOverlaysActivity.TAG;
        ProfileOverlaysActivity profileOverlaysActivity = this.activity;
        profileOverlaysActivity.createOverlayWhenPermitted(this.res, this.id);
        profileOverlaysActivity.updateEmptyState();
    }
}
