package com.google.android.gms.ads;

import app.ads.AdError;

/**
 * Stand-in for Google Mobile Ads' LoadAdError, written from its callers. NO_FILL is the only
 * error this stand-in reports, since it loads nothing.
 */
public final class LoadAdError extends AdError {
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    public static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No ads in this build");
    }
}
