package app.ads.interstitial;

import app.ads.AdError;

/**
 * Stand-in for Google Mobile Ads' AdLoadCallback as the app names it, written from its subclasses
 * (InterstitialAdListener, RewardAdListener).
 */
public abstract class AdLoadCallback {
    public void onAdLoaded(Object ad) {
    }

    public void onAdFailedToLoad(AdError error) {
    }
}
