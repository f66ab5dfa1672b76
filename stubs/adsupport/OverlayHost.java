package adsupport;

import app.ads.AdError;

/**
 * Stand-in for Google Mobile Ads' AdError as OverlayAdCallback names it (failure to show),
 * written from that caller.
 */
public final class OverlayHost extends AdError {
    public OverlayHost(int code, String message) {
        super(code, message);
    }
}
