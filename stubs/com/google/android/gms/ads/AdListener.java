package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener, written from its subclasses (BannerSettingsListener,
 * BannerAdCallback).
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
