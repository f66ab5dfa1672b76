package adcallbacks;

import adsupport.OverlayHost;

/**
 * Stand-in for Google Mobile Ads' FullScreenContentCallback as OverlayAdCallback names it, written
 * from that subclass.
 */
public abstract class AdDisplayCallback {
    public void onDismissed() {
    }

    public void onFailed(OverlayHost error) {
    }
}
