/*
 * Ad display callback that launches a floating app once an interstitial ad ends, whether the ad
 * was dismissed or failed. Both paths clear AdManager.interstitialApps and, when MainActivity has
 * an overlays fragment, launch through it the AppItem given at construction.
 */
package app.overlay.tasks2;

import adcallbacks.AdDisplayCallback;

import adsupport.OverlayHost;

import com.ixvinix.overlay.activity.MainActivity;

import app.click.AppsTabFragment;

import app.model.item.AdManager;

import app.model.AppItem;

public final class OverlayAdCallback extends AdDisplayCallback {
    public final MainActivity activity;
    /**
     * The item to launch after the ad; both callbacks launch this same item.
     */
    public final AppItem app;

    public OverlayAdCallback(MainActivity mainActivity, AppItem appItem) {
        this.activity = mainActivity;
        this.app = appItem;
    }

    @Override
    public final void onDismissed() {
        boolean z = MainActivity.suppressLeaveHint;
        MainActivity mainActivity = activity;
        mainActivity.getClass();
        // interstitialApps is reset before the launch. When getOverlaysFragment returns null, the
        // app is not launched at all.
        AdManager.interstitialApps = null;
        AppsTabFragment overlaysFragment = mainActivity.getOverlaysFragment();
        if (overlaysFragment != null) {
            overlaysFragment.launchFloatingApp(app);
        }
    }

    @Override
    public final void onFailed(OverlayHost overlayHost) {
        boolean z = MainActivity.suppressLeaveHint;
        MainActivity mainActivity = activity;
        mainActivity.getClass();
        // Failure runs the same steps as dismissal, so the app is launched whether or not the ad
        // was shown.
        AdManager.interstitialApps = null;
        AppsTabFragment overlaysFragment = mainActivity.getOverlaysFragment();
        if (overlaysFragment != null) {
            overlaysFragment.launchFloatingApp(app);
        }
    }
}
