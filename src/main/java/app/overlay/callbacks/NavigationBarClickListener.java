/*
 * Click listener for the NavigationBarView buttons. Mode 0 builds an Intent with the back action,
 * mode 1 with the home action, and any other mode with the recents action. Each Intent is passed
 * to e_2.w together with the bar's context.
 */
package app.overlay.callbacks;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixvinix.overlay.view.overlay.NavigationBarView;

public final class NavigationBarClickListener implements View.OnClickListener {

    /**
     * 0 for back, 1 for home, and every other value for recents; the three action strings are
     * AppMonitorService action names.
     */
    public final int mode;
    public final NavigationBarView bar;

    public NavigationBarClickListener(NavigationBarView bar, int mode) {
        this.mode = mode;
        this.bar = bar;
    }

    @Override
    public final void onClick(View v) {
        View bar = this.bar;
        switch (mode) {
            case 0: {
                int defaultIndex = NavigationBarView.DEFAULT_INDEX;
                Context context = bar.getContext();
                if_.g_2.d("getContext(...)", context);
                // Only the action is set on the Intent; no extras or target component are added.
                com.bumptech.glide.e_2.w(context,
                        new Intent("com.ixvinix.overlay.model.service.AppMonitorService.ACTION_BACK"));
                return;
            }

            case 1: {
                int defaultIndex = NavigationBarView.DEFAULT_INDEX;
                Context context = bar.getContext();
                if_.g_2.d("getContext(...)", context);
                com.bumptech.glide.e_2.w(context,
                        new Intent("com.ixvinix.overlay.model.service.AppMonitorService.ACTION_HOME"));
                return;
            }

            default: {
                int defaultIndex = NavigationBarView.DEFAULT_INDEX;
                Context context = bar.getContext();
                if_.g_2.d("getContext(...)", context);
                com.bumptech.glide.e_2.w(context,
                        new Intent("com.ixvinix.overlay.model.service.AppMonitorService.ACTION_RECENTS"));
                return;
            }
        }
    }
}
