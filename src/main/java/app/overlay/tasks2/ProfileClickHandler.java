/*
 * Click listener for ProfileOverlaysActivity chosen by an action code. Code 0 logs a
 * content-selected analytics event and then opens the add-overlay dialog. Any other code toggles
 * the action bar and immersive mode together.
 */
package app.overlay.tasks2;

import android.view.View;


import app.analytics.AnalyticsLogger;

import com.ixvinix.overlay.activity.ProfileOverlaysActivity;

public final class ProfileClickHandler implements View.OnClickListener {
    public final int action;
    public final ProfileOverlaysActivity activity;

    public ProfileClickHandler(ProfileOverlaysActivity profileOverlaysActivity, int i) {
        this.action = i;
        this.activity = profileOverlaysActivity;
    }

    @Override
    public final void onClick(View view) {
        ProfileOverlaysActivity profileOverlaysActivity = this.activity;
        switch (this.action) {
            case 0:
                // The analytics event is logged before the dialog opens, with -1 passed as the
                // numeric argument.
                AnalyticsLogger.instance.logContentSelected("application usage", -1, "tutorial overlays add overlay");
                profileOverlaysActivity.showAddOverlayDialog();
                return;
            default:
                // A shown action bar is hidden and the activity goes immersive; a hidden one is
                // shown and the bars come back.
                if (profileOverlaysActivity.getSupportActionBar().isShowing()) {
                    profileOverlaysActivity.getSupportActionBar().hide();
                    profileOverlaysActivity.setImmersiveMode(false);
                    return;
                }
                profileOverlaysActivity.getSupportActionBar().show();
                profileOverlaysActivity.setImmersiveMode(true);
                return;
        }
    }
}
