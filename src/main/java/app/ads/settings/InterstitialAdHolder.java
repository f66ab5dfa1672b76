package app.ads.settings;

// The ads SDK's interstitial loader as ViewUpdateTask 23 reads it: its load callback, if set.
public final class InterstitialAdHolder {
    public AdCallback callback;
}
