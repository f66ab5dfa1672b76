package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import app.ads.interstitial.AdLoadCallback;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd, written from its callers (AdManager,
 * OverlayTaskRunnable). load never delivers an ad: it ends in the callback's no-fill failure.
 */
public abstract class InterstitialAd extends i9.a_2 {
    public static void load(Context context, String adUnitId, AdRequest request, AdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(LoadAdError.noFill()));
    }

    public void show(Activity activity) {
        b(activity);
    }
}
