/*
 * Load callback for the rewarded ad: a loaded ad is stored in AdManager.rewardedAd and an Intent
 * with the apps-data action goes to e_2.w; a failure nulls the stored ad. Both paths log the
 * outcome and clear rewardLoading.
 */
package app.model.item;

import android.content.Intent;

import app.ads.AdError;
import app.ads.interstitial.AdLoadCallback;
import app.analytics.AppLogger;
import com.google.android.gms.internal.ads.bp;
import com.google.android.gms.internal.measurement.a4_2;

public final class RewardAdListener extends AdLoadCallback {
    @Override
    public final void onAdLoaded(Object obj) {
        bp rewardedAd = (bp) obj;
        AdManager.rewardedAd = rewardedAd;
        AdManager.rewardLoading = false;
        com.bumptech.glide.e_2.w(a4_2.f(), new Intent("com.ixvinix.overylay.config.Consts.NOTIFY_APPS_DATA_INTENT"));
        AppLogger logger = AppLogger.instance;
        String tag = com.bumptech.glide.e_2.F(AdManager.instance);
        logger.info(tag, "Reward ad load success");
    }

    @Override
    public final void onAdFailedToLoad(AdError adError) {
        AppLogger logger = AppLogger.instance;
        AdManager adManager = AdManager.instance;
        String tag = com.bumptech.glide.e_2.F(adManager);
        logger.info(tag, "Reward ad load failed, error " + adError.code);
        // Clearing the stored ad on failure means a failed reload drops any earlier ad.
        AdManager.rewardedAd = null;
        AdManager.rewardLoading = false;
    }
}
