/*
 * Handles the three buttons of ManualRateDialog. Mode 0 only calls n0(false, false) on the dialog.
 * Mode 1 stores menu rate status 0 and logs a rate event, and any other mode stores status 2 and
 * logs a feedback event; both then call n0(false, false). The stored status is what
 * ManualRateDialog.onDismiss reads.
 */
package app.dialogs;

import android.view.View;

import app.analytics.AnalyticsLogger;
import app.overlay.core.OverlayPreferences;

public final class RatingClickListener implements View.OnClickListener {
    public final int mode;

    public final ManualRateDialog owner;

    public RatingClickListener(ManualRateDialog owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ManualRateDialog dialog = this.owner;
                dialog.n0(false, false);
                return;

            case 1:
                OverlayPreferences.setMenuRateStatus(0);
                AnalyticsLogger.INSTANCE.logContentSelected("rating flow", -1, "rating manual rate");
                this.owner.n0(false, false);
                return;

            default:
                OverlayPreferences.setMenuRateStatus(2);
                AnalyticsLogger.INSTANCE.logContentSelected("rating flow", -1, "rating manual feedback");
                this.owner.n0(false, false);
        }
    }
}
