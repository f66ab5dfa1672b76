/*
 * Startup screen: it goes fullscreen, prepares billing with the overlays_pro SKU when
 * reportProUsage returns false, runs SplashStartupTask with argument 0 on a worker thread, and
 * then decides whether to mark the user for a first rating prompt. SplashStartupTask with argument
 * 1 is posted to the main looper, so it runs only after onCreate returns.
 */
package com.ixvinix.overlay.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvinix.overlay.R;
import com.bumptech.glide.e_2;
import com.google.android.gms.internal.ads.gq;
import com.google.android.gms.internal.measurement.a4_2;

import java.util.concurrent.TimeUnit;

import billing.BillingManager;
import app.overlay.core.ActivityHelper;
import app.overlay.core.OverlayPreferences;
import app.overlay.tasks2.SplashStartupTask;
import logging.Analytics;
import logging.Logger;
import sku.SkuFactory;
import app.overlay.tasks.OverlayUtils;

public final class SplashActivity extends AppCompatActivity {
    static {
        int value = 0;
        DEFAULT_VALUE = value;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN
        );
        super.onCreate(savedInstanceState);
        if (!OverlayUtils.reportProUsage(this)) {
            BillingManager.hostActivity = this;

            gq iabHelper = new gq(
                    this,
                    getString(R.string.iab_key)
            );
            iabHelper.j = SkuFactory.createSku(
                    "overlays_pro"
            );
            iabHelper.f = true;

            iabHelper.c();
            // The helper is published on BillingManager only after c() has been called on it, and
            // a new BillingManager is attached to it afterwards.
            BillingManager.billingConnector = iabHelper;
            iabHelper.i = new BillingManager();
        }

        new Thread(new SplashStartupTask(this, 0)).start();

        String first;
        long days;
        ActivityHelper helper = ActivityHelper.instance;
        boolean d = OverlayPreferences.hasSeenRateDialog();
        // The whole rating check is skipped once the rate dialog has been seen.
        if (!d) {
            first = OverlayPreferences.getFirstOpenTime();
            // The first-open time is stored as epoch milliseconds in a string; a missing or empty
            // value counts as 0 days, which on its own keeps the user ineligible on this launch.
            if (first != null && first.length() != 0) {
                first = OverlayPreferences.getFirstOpenTime();
                days = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - Long.parseLong(first));
            } else {
                days = 0;
            }

            Logger.INSTANCE.info(
                    e_2.F(helper),
                    "Rating: Allow rating: " + OverlayPreferences.isFeatureDisabled() + ". Open app count: " + OverlayPreferences.getOpenAppCount() + ". Days since first: " + days
                            + " Profiled triggered count: " + OverlayPreferences.getTimesTriggeredProfile() + " Apps triggered count: " + OverlayPreferences.getTimesTriggeredApp()
            );
            // Eligible means at least 2 profile triggers or 3 app triggers, plus at least 3 app
            // opens and 3 days since first open; for example 1 profile trigger, 4 app triggers, 5
            // opens and 3 days passes, while the same counts at 2 days do not.
            if ((OverlayPreferences.getTimesTriggeredProfile() >= 2 || OverlayPreferences.getTimesTriggeredApp() >= 3)
                    && OverlayPreferences.getOpenAppCount() >= 3
                    && days >= 3) {
                // Overlay permission is also required; only then, and only while the feature is
                // not disabled, are the retired flag and menu rate status 1 stored and a
                // first-rating event logged.
                if (OverlayUtils.hasOverlayPermission(a4_2.f())) {
                    Logger.INSTANCE.info(
                            e_2.F(helper),
                            "Rating: User is allowed to rate"
                    );
                    if (!OverlayPreferences.isFeatureDisabled()) {
                        Logger.INSTANCE.info(
                                e_2.F(helper),
                                "Rating: Show rating for first time"
                        );
                        OverlayPreferences.setRetiredFlag(true);
                        Analytics.INSTANCE.logEvent("rating flow", -1, "rating first");
                        OverlayPreferences.setMenuRateStatus(1);
                        if (OverlayUtils.isDebuggable()) {
                            Toast.makeText(a4_2.f(), "Allow to rate", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }
        new Handler(Looper.getMainLooper()).post(new SplashStartupTask(this, 1));
    }

    public static final int DEFAULT_VALUE;
}
