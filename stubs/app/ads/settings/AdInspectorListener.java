package app.ads.settings;

/**
 * Stand-in for the ads SDK's ad-inspector listener, named by AdsSettingsService.
 */
public interface AdInspectorListener {
}
