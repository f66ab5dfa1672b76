package app.overlay.tasks2;

import com.ixvinix.overlay.activity.ProfileOverlaysActivity;

import manager.OverlayManager;

/**
 * What the editor runs once location is ready (kind 1: the type 109 browser overlay that needs
 * Wi-Fi scanning is added then).
 */
public final class n_2 implements Runnable {
    public final ProfileOverlaysActivity activity;
    public final int kind;

    public n_2(ProfileOverlaysActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        OverlayManager.getInstance(activity).createOverlayHolder(11, 109, null);
    }
}
