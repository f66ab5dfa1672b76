/*
 * Handles a click from a WhatsNewDialog rating prompt in three ways. Action 0 raises the shared
 * ActivityHelper.enabled flag and logs a liked event, action 1 logs a disliked event, and any
 * other action logs nothing. Each path ends with n0(false, false) on the dialog.
 */
package app.dialogs;

import android.view.View;

import app.analytics.AnalyticsLogger;
import app.overlay.core.ActivityHelper;

public final class RatingUpdateClickListener implements View.OnClickListener {
    public final int action;
    public final WhatsNewDialog fragment;

    public RatingUpdateClickListener(final WhatsNewDialog ratingViewHolder, final int action) {
        super();
        this.action = action;
        this.fragment = ratingViewHolder;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            // Actions other than 0 and 1, for example 2, close out with no analytics event.
            default: {
                this.fragment.n0(false, false);
                return;
            }
            case 1:
                AnalyticsLogger.instance.logContentSelected("rating flow",
                        -1, "rating update disliked");
                this.fragment.n0(false, false);
                return;
            case 0:
                ActivityHelper.enabled = true;
                AnalyticsLogger.instance.logContentSelected("rating flow",
                        -1, "rating update liked");
                this.fragment.n0(false, false);
                return;
        }
    }
}
