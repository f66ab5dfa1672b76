package app.ads.settings;

/**
 * Stand-in for the ads SDK's client singletons, written from MobileAdsSettingManager: the
 * version record the settings service is created with.
 */
public final class ClientGlobals {
    public static final ClientGlobals instance = new ClientGlobals();

    public final VersionInfoParcel versionInfo = new VersionInfoParcel();
}
