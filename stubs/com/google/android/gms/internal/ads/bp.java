package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import adcallbacks.AdDisplayCallback;
import app.ads.RewardListener;
import app.ads.interstitial.AdLoadCallback;

/**
 * Stand-in for Google Mobile Ads' RewardedAd (shrunk name bp), written from its callers (AdManager,
 * DialogClickListener). a (load) ends in the callback's no-fill failure; only a test's own call to
 * setTestFill makes it deliver a blank ad, which b (show) closes at once with its reward granted.
 */
public final class bp {
    /** The full-screen callbacks; x is the listener DialogClickListener attaches. */
    public static final class Callbacks {
        public Object x;
    }

    /** Whether loads deliver a blank ad; false unless a test sets it. */
    private static boolean testFill;

    public final Callbacks c = new Callbacks();

    private bp() {
    }

    /** For tests only: later loads deliver a blank rewarded ad. */
    public static void setTestFill(boolean fill) {
        testFill = fill;
    }

    public static void a(Context context, String adUnitId, AdRequest request, AdLoadCallback callback) {
        boolean fill = testFill;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) {
                callback.onAdLoaded(new bp());
            } else {
                callback.onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }

    /** show: the blank ad is watched to its end, so the reward is granted, then it closes. */
    public void b(Activity activity, RewardListener listener) {
        listener.onUserEarnedReward(new mj("reward", 1));
        if (c.x instanceof AdDisplayCallback) {
            ((AdDisplayCallback) c.x).onDismissed();
        }
    }
}
