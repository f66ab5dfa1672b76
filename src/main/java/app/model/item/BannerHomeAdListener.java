/*
 * Ad callback for the home banner: logs the outcome under AdManager's tag and records it in
 * AdManager.homeBannerRequested.
 */
package app.model.item;

import android.content.Intent;

import app.ads.AdError;
import app.ads.BannerAdCallback;
import app.analytics.AppLogger;
import com.google.android.gms.internal.measurement.a4_2;

public final class BannerHomeAdListener extends BannerAdCallback {
    @Override
    public final void onAdLoaded() {
        AppLogger logger = AppLogger.instance;
        String tag = com.bumptech.glide.e_2.F(AdManager.instance);
        logger.info(tag, "Banner home load success");
        // Set true only on success; a failed load resets it to false. The success path also hands
        // an Intent with the home-banner-loaded action to e_2.w.
        AdManager.homeBannerRequested = true;
        com.bumptech.glide.e_2.w(a4_2.f(), new Intent("com.ixvinix.overlay.activity.MainActivity.ACTION_HOME_BANNER_LOADED"));
    }

    @Override
    public final void onAdFailedToLoad(AdError adError) {
        AppLogger logger = AppLogger.instance;
        String tag = com.bumptech.glide.e_2.F(AdManager.instance);
        logger.info(tag, "Banner home load failed, error " + adError.code);
        AdManager.homeBannerRequested = false;
    }
}
