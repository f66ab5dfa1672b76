package ads;

/**
 * Stand-in for Google Mobile Ads' AdFormat, written from MobileAdsSettingManager.
 */
public enum AdFormat {
    APP_OPEN_AD,
    INTERSTITIAL,
    REWARDED
}
