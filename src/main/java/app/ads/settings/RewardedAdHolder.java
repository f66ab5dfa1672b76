package app.ads.settings;

// The ads SDK's rewarded-ad loader as ViewUpdateTask 22 reads it: the delegate holding the load
// callback.
public final class RewardedAdHolder {
    public InterstitialAdHolder delegate;
}
