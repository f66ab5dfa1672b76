/*
 * Keeps the app's ad state in one process-wide object: two shared banner views, the interstitial
 * and rewarded ad slots, and flags that block duplicate requests. Screens call loadAd or
 * loadAdsForTab to start requests, and listener callbacks such as BannerSettingsListener later set
 * the flags that isAdLoaded reads. isAdLoaded, loadAd and refreshAds first check
 * OverlayUtils.reportProUsage; when it returns true, they request nothing and report nothing as
 * loaded. refreshAds is the resume path: it clears homeAdLoaded, loads the current tab's ads, then
 * the home banner.
 */
package app.model.item

import android.content.Context
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager
import app.analytics.AppLogger
import app.data.DatabaseOpener
import app.overlay.core.OverlayPreferences
import app.overlay.tasks.OverlayUtils
import com.ixvinix.overlay.R
import com.bumptech.glide.e_2
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.internal.ads.bp
import com.google.android.gms.internal.measurement.a4_2
import com.google.android.gms.internal.measurement.b4_2

object AdManager {

    /**
     * Both banner views are built once, when the object is first accessed, and then reused. Any
     * screen that shows one must first detach it from its old parent.
     */
    val overlayBanner = AdView(a4_2.f())
    val homeBanner = AdView(a4_2.f())
    private val interstitialListener = InterstitialAdListener()

    // Fields, not properties: the Java listeners and screens read and set them directly.
    @JvmField val instance = this
    @JvmField var rewardedAd: bp? = null
    @JvmField var interstitialApps: InterstitialAd? = null
    @JvmField var interstitialEdit: InterstitialAd? = null
    @JvmField var interstitialSidebar: InterstitialAd? = null

    @JvmField var profileAdLoaded = false
    @JvmField var overlayBannerLoaded = false
    @JvmField var homeAdLoaded = false
    @JvmField var homeBannerRequested = false
    /**
     * Set before the reward request goes out, so a second loadAd call cannot start another request
     * while this one is pending.
     */
    @JvmField var rewardLoading = false

    // The names MainActivity reads the home banner under.
    val HOME_BANNER get() = homeBanner
    val HOME_BANNER_REQUESTED get() = homeBannerRequested
    // Set when the user leaves the app (back, or home in MainActivityTask 2); the next resume
    // refreshes the ads, and refreshAds clears it.
    var HOME_BANNER_READY
        get() = homeAdLoaded
        set(value) { homeAdLoaded = value }

    /**
     * Runs once, after the property initializers, so the ad unit ids and sizes are set before any
     * loadAd call.
     */
    init {
        homeBanner.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/HOME_BANNER_AD_UNIT_ID")
        overlayBanner.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/OVERLAY_BANNER_AD_UNIT_ID")

        // Banner home ad size
        val display: Display = (a4_2.f().getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        val adWidthPixels = b4_2.i()[0]
        // Turns the first value of b4_2.i() from pixels into dp and truncates it: 1080 at density
        // 2.75 gives 392.7, so 392.
        val adWidth = (adWidthPixels / density).toInt()
        // The home banner's adaptive size follows the orientation at init time and is not
        // recomputed afterwards; the overlay banner keeps the fixed standard size.
        val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(a4_2.f(), adWidth)
        homeBanner.setAdSize(adSize)
        overlayBanner.setAdSize(AdSize.BANNER)
    }

    /**
     * When reportProUsage is true, every type returns false. Otherwise an interstitial or the
     * reward counts as loaded once its field is non-null, and each banner counts by its flag.
     */
    @JvmStatic
    fun isAdLoaded(type: AdType): Boolean {
        return if (OverlayUtils.reportProUsage(a4_2.f())) false else when (type) {
            AdType.PRO_REWARD -> rewardedAd != null
            AdType.INTERSTITIAL_EDIT -> interstitialEdit != null
            AdType.INTERSTITIAL_APPS -> interstitialApps != null
            AdType.INTERSTITIAL_SIDEBAR -> interstitialSidebar != null
            AdType.BANNER_OVERLAY_SETTINGS -> overlayBannerLoaded
            AdType.BANNER_HOME -> homeBannerRequested
        }
    }

    /**
     * Only BANNER_OVERLAY_SETTINGS reads adContainer, so other types accept null. Any exception
     * thrown while starting a request goes to recordException instead of the caller.
     */
    fun loadAd(adType: AdType, adContainer: DatabaseOpener?) {
        val logger = AppLogger.instance
        if (OverlayUtils.reportProUsage(a4_2.f())) return
        try {
            when (adType) {
                AdType.PRO_REWARD -> {
                    if (rewardedAd == null && !rewardLoading) {
                        logger.info(e_2.F(this),
                            "Reward ad load request")
                        rewardLoading = true
                        bp.a(a4_2.f(),
                            "ca-app-pub-XXXXXXXXXXXXXXXX/PRO_REWARD_AD_UNIT_ID",
                            AdRequest.Builder().build(), RewardAdListener())
                    }
                }
                // The three interstitial types share one listener instance, and each call sends a
                // new request.
                AdType.INTERSTITIAL_EDIT -> {
                    InterstitialAd.load(a4_2.f(),
                        "ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_EDIT_AD_UNIT_ID", AdRequest.Builder().build(),
                        interstitialListener)
                }
                AdType.INTERSTITIAL_APPS -> {
                    InterstitialAd.load(a4_2.f(),
                        "ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_APPS_AD_UNIT_ID", AdRequest.Builder().build(),
                        interstitialListener)
                }
                AdType.INTERSTITIAL_SIDEBAR -> {
                    InterstitialAd.load(a4_2.f(),
                        "ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_SIDEBAR_AD_UNIT_ID", AdRequest.Builder().build(),
                        interstitialListener)
                }
                AdType.BANNER_OVERLAY_SETTINGS -> {
                    // Skips the request while one is in flight or after a banner has loaded. The
                    // listener is replaced on each request, so the newest adContainer is the one
                    // that receives the banner.
                    if (!overlayBanner.isLoading() && !overlayBannerLoaded) {
                        logger.info(e_2.F(this),
                            "Banner overlay settings load request")
                        overlayBanner.setAdListener(BannerSettingsListener(adContainer))
                        overlayBanner.loadAd(AdRequest.Builder().build())
                    }
                }
                AdType.BANNER_HOME -> {
                    if (!homeBanner.isLoading() && !homeBannerRequested) {
                        logger.info(e_2.F(this),
                            "Banner home load request")
                        homeBanner.setAdListener(BannerHomeAdListener())
                        homeBanner.loadAd(AdRequest.Builder().build())
                    }
                }
            }
        } catch (e: Exception) {
            logger.recordException(e_2.F(this),
                "Error loading ad", e, true)
        }
    }

    /**
     * A null tab falls back to the saved default tab, then to the overlays tab key. For example,
     * refreshAds(null) with no saved default loads the apps interstitial and the reward, then the
     * home banner.
     */
    fun refreshAds(tab: String?) {
        if (OverlayUtils.reportProUsage(a4_2.f())) return
        homeAdLoaded = false
        loadAdsForTab(tab ?: OverlayPreferences.getDefaultTab() ?: a4_2.f().getString(R.string.tab_key_overlays))
        loadAd(AdType.BANNER_HOME, null)
    }

    fun loadAdsForTab(tab: String) {
        AppLogger.instance.info(e_2.F(this),
            "loadAdsByTab $tab")
        // Tabs are matched against string resources, so a key that matches none of the three loads
        // nothing here.
        if (tab == a4_2.f().getString(R.string.tab_key_overlays)) {
            loadAd(AdType.INTERSTITIAL_APPS, null)
            loadAd(AdType.PRO_REWARD, null)
        } else if (tab == a4_2.f().getString(R.string.tab_key_triggers)) {
            loadAd(AdType.INTERSTITIAL_EDIT, null)
        } else if (tab == a4_2.f().getString(R.string.tab_key_sidebar)) {
            loadAd(AdType.INTERSTITIAL_SIDEBAR, null)
        }
    }
}
