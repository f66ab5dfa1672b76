package app.ads.overlay;

/**
 * Stand-in for the ads SDK's overlay ad data, written from BackgroundTask (kind 0): refresh would
 * reload the ad; with no ads there is nothing to load.
 */
public final class OverlayData {
    public void refresh() {
    }
}
