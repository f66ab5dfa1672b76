package app.ads.settings;

/**
 * Stand-in for the ads SDK's version record, written from MobileAdsSettingManager.
 */
public final class VersionInfoParcel {
}
