package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import app.ads.RewardListener;
import app.ads.interstitial.AdLoadCallback;

/**
 * Stand-in for Google Mobile Ads' RewardedAd (shrunk name bp), written from its callers (AdManager,
 * DialogClickListener). a (load) never delivers an ad: it ends in the callback's no-fill failure.
 */
public final class bp {
    /** The full-screen callbacks; x is the listener DialogClickListener attaches. */
    public static final class Callbacks {
        public Object x;
    }

    public final Callbacks c = new Callbacks();

    private bp() {
    }

    public static void a(Context context, String adUnitId, AdRequest request, AdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(LoadAdError.noFill()));
    }

    /** show: there is never an ad to show, so no reward is granted. */
    public void b(Activity activity, RewardListener listener) {
    }
}
