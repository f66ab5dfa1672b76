package com.google.android.gms.internal.ads;

import android.app.Activity;

import app.ads.interstitial.Interstitial;
import app.remote.CallbackWrapper;

/**
 * Stand-in for Google Mobile Ads' interstitial implementation (shrunk name rj), written from its
 * callers: c the remote ad, d the ad unit id. The stand-in never loads one, so nothing creates it.
 */
public final class rj extends Interstitial {
    /** The remote side of the ad; it keeps the full-screen callback it is given. */
    public static final class Remote {
        public CallbackWrapper callback;

        public void setCallback(CallbackWrapper callback) {
            this.callback = callback;
        }
    }

    public final Remote c = new Remote();
    public final String d;

    public rj(String adUnitId) {
        this.d = adUnitId;
    }

    @Override
    public void b(Activity activity) {
    }
}
