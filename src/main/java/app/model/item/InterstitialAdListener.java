/*
 * Load callback shared by the interstitial slots: a loaded ad is filed into the AdManager field
 * that matches its ad unit id, and a failure is only logged.
 */
package app.model.item;

import app.ads.AdError;
import app.ads.interstitial.AdLoadCallback;
import app.ads.interstitial.Interstitial;
import app.analytics.AppLogger;
import com.google.android.gms.internal.ads.rj;

public final class InterstitialAdListener extends AdLoadCallback {
    @Override
    public final void onAdLoaded(Object obj) {
        Interstitial ad = (Interstitial) obj;
        AppLogger logger = AppLogger.instance;
        String tag = com.bumptech.glide.e_2.F(AdManager.instance);
        String adUnitId = ((rj) ad).d;
        logger.info(tag, "interstitial ad loaded successfully " + adUnitId);
        // Only the three listed ids are stored; an ad with any other id is logged as loaded and
        // then dropped.
        switch (adUnitId) {
            case "INTERSTITIAL_APPS_AD_UNIT_ID":
                AdManager.interstitialApps = ad;
                return;
            case "INTERSTITIAL_EDIT_AD_UNIT_ID":
                AdManager.interstitialEdit = ad;
                return;
            case "INTERSTITIAL_SIDEBAR_AD_UNIT_ID":
                AdManager.interstitialSidebar = ad;
                return;
        }
    }

    @Override
    public final void onAdFailedToLoad(AdError adError) {
        AppLogger logger = AppLogger.instance;
        String tag = com.bumptech.glide.e_2.F(AdManager.instance);
        // Failure leaves any previously stored ad in place.
        logger.info(tag, "interstitial ad load failed, error " + adError.code);
    }
}
