package app.overlay.tasks2;

import android.view.View;

import androidx.appcompat.app.t0_2;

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
                // The analytics event is logged before the add-overlay screen opens.
                AnalyticsLogger.instance.logContentSelected("application usage", -1, "tutorial overlays add overlay");
                profileOverlaysActivity.openAddOverlay();
                return;
            default:
                // When J() is true, p is set and N(false) runs only on the first change, and the
                // activity is told false. Otherwise M() runs and it is told true.
                if (profileOverlaysActivity.H().J()) {
                    t0_2 actionBar = profileOverlaysActivity.H();
                    if (!actionBar.p) {
                        actionBar.p = true;
                        actionBar.N(false);
                    }
                    profileOverlaysActivity.onActionBarToggled(false);
                    return;
                }
                profileOverlaysActivity.H().M();
                profileOverlaysActivity.onActionBarToggled(true);
                return;
        }
    }
}
