/*
 * Handles a click on either rating button under the changelog page. Action 0 logs a liked event
 * and raises the shared ActivityHelper.enabled flag, which WebViewDialogFragment.onDismiss reads
 * later. Any other action logs a disliked event. Both paths end with n0(false, false) on the
 * owning fragment.
 */
package app.dialogs;

import android.view.View;

import app.analytics.AnalyticsLogger;
import app.overlay.core.ActivityHelper;

public final class RatingChangelogClickListener implements View.OnClickListener {
    public final int action;
    public final WebViewDialogFragment fragment;

    public RatingChangelogClickListener(final WebViewDialogFragment ratingViewHolder, final int action) {
        super();
        this.action = action;
        this.fragment = ratingViewHolder;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            // Every action other than 0 lands here. WebViewDialogFragment wires 1 for the disliked
            // button.
            default: {
                AnalyticsLogger.instance.logContentSelected("rating flow",
                        -1, "rating changelog disliked");
                this.fragment.n0(false, false);
                return;
            }
            case 0:
                AnalyticsLogger.instance.logContentSelected("rating flow",
                        -1, "rating changelog liked");
                ActivityHelper.enabled = true;
                this.fragment.n0(false, false);
                return;
        }
    }
}
