package app.ads.interstitial;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd as InterstitialAdListener and EditSidebarFragment
 * name it, written from those callers.
 */
public abstract class Interstitial extends InterstitialAd {
}
