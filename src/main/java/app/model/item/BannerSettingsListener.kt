/*
 * Handles the result of the overlay-settings banner request: on success it marks the banner loaded
 * and places the shared view into the container it was given; on failure it only logs.
 */
package app.model.item

import android.view.ViewGroup
import android.widget.LinearLayout
import app.analytics.AppLogger
import app.data.DatabaseOpener
import com.bumptech.glide.e_2
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class BannerSettingsListener(
    private val adContainer: DatabaseOpener?
) : AdListener() {

    override fun onAdLoaded() {
        AppLogger.instance.info(
            e_2.F(AdManager),
            "Banner overlay settings load success"
        )
        // The flag is set even when adContainer is null, so isAdLoaded reports the banner and
        // later loadAd calls skip it.
        AdManager.overlayBannerLoaded = true
        if (adContainer != null) {
            // The container must be a LinearLayout, or the cast throws.
            val container = adContainer.container as LinearLayout
            val banner = AdManager.overlayBanner
            // The banner view is shared, so detach it from its previous parent first
            if (banner.parent != null) {
                (banner.parent as ViewGroup).removeView(banner)
            }
            container.addView(banner)
        }
    }

    /**
     * overlayBannerLoaded stays false, so the next loadAd call can request again once loading has
     * stopped.
     */
    override fun onAdFailedToLoad(error: LoadAdError) {
        AppLogger.instance.info(
            e_2.F(AdManager),
            "Banner overlay settings load failed, error ${error.message}"
        )
    }
}
