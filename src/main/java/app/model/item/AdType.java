/*
 * Six constants naming ad placements: banners, a reward and interstitials.
 */
package app.model.item;

public enum AdType {
    BANNER_HOME,
    INTERSTITIAL_APPS,
    BANNER_OVERLAY_SETTINGS,
    PRO_REWARD,
    INTERSTITIAL_EDIT,
    INTERSTITIAL_SIDEBAR
}
