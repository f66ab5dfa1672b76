/*
 * Sets up the application process: it publishes itself as a static singleton once a base context
 * is attached, then onCreate installs a default crash handler, runs AppInitializer, sets crash
 * collection from whether the build is debuggable, starts background work, reapplies the app
 * language and registers ServiceReceiver. ServiceReceiver turns the four BaseService actions into
 * OverlayManager calls or into intents carrying OverlayService actions.
 */
package com.ixvinix.overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;

import androidx.multidex.MultiDexApplication;

import com.ixvinix.overlay.service.OverlayService;
import com.bumptech.glide.e_2;
import com.google.android.gms.internal.ads.ec1;
import com.google.android.gms.internal.measurement.a4_2;

import billing.ActivityTracker;
import app.overlay.callbacks.OverlayRunnable;
import click.ClickHandler;
import async.CompletionSource;
import crash.CrashReporter;
import db.DimensCache;
import app.notifications.OverlayManager;
import reporting.CrashReportManager;
import startup.AppInitializer;
import app.overlay.tasks.OverlayUtils;
import tasks.PreferenceStore;
import threads.WorkerThread;

import unnamed.CustomizedExceptionHandler;

public final class OverlaysApp extends MultiDexApplication {
    /**
     * Set in attachBaseContext, which runs before onCreate, so getContext returns null only before
     * the app is attached.
     */
    public static OverlaysApp instance;
    // Other names the callers use for the same instance.
    public static OverlaysApp INSTANCE;
    public static final Companion Companion = new Companion();

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        INSTANCE = this;
    }

    public static Context getContext() {
        return instance;
    }

    /** Kotlin-style companion that callers only null-check. */
    public static final class Companion {
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        OverlayUtils.applyLanguage(a4_2.f());
    }

    @Override
    public final void onCreate() {
        // Installed before super.onCreate and every later step, so an uncaught exception thrown by
        // any of them reaches it.
        Thread.setDefaultUncaughtExceptionHandler(new CustomizedExceptionHandler("StackTraces"));

        super.onCreate();
        System.setProperty("http.agent", "");
        AppInitializer.init(this);

        // Crash collection is only enabled for non-debuggable builds; the setting is persisted
        // and the pending collection task is completed or reset accordingly.
        CrashReportManager crashReportManager = CrashReportManager.getInstance();
        // False for debuggable builds and true otherwise; the value is both set on the arbiter and
        // persisted under the collection key.
        boolean collectionEnabled = !OverlayUtils.isDebuggable();
        CrashReporter core = crashReportManager.core;
        Boolean enabled = collectionEnabled;
        ec1 arbiter = core.collectionArbiter;
        // The arbiter lock is held across the field and preference writes, and arbiter.d is always
        // taken inside it, giving a fixed lock order.
        synchronized (arbiter) {
            arbiter.f = enabled;
            SharedPreferences.Editor editor = ((SharedPreferences) arbiter.b).edit();
            editor.putBoolean("firebase_crashlytics_collection_enabled", collectionEnabled);
            editor.apply();
            synchronized (arbiter.d) {
                // Flag a records whether the current CompletionSource has been completed, so each
                // source is completed at most once; when this check fails after completion, a
                // fresh uncompleted source replaces it and a is cleared.
                if (arbiter.b()) {
                    if (!arbiter.a) {
                        ((CompletionSource) arbiter.e).setResult(null);
                        arbiter.a = true;
                    }
                } else if (arbiter.a) {
                    arbiter.e = new CompletionSource();
                    arbiter.a = false;
                }
            }
        }
        // Any exception from building or starting the worker is swallowed so the remaining startup
        // steps still run.
        try {
            WorkerThread worker = new WorkerThread();
            worker.task = new ClickHandler(this, 25);
            worker.start();
        } catch (Exception ignored) {

        }
        PreferenceStore.store("storeDimens", new DimensCache(7));
        OverlayUtils.applyLanguage(a4_2.f());

        new Thread(new OverlayRunnable(this, 10)).start();

        registerActivityLifecycleCallbacks(new ActivityTracker());

        // These actions must match the strings checked in ServiceReceiver.onReceive; an action
        // added to only one side is either never delivered or ignored.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixvinix.overlay.model.BaseService.ACTION_KILL_OVERLAYS");
        filter.addAction("com.ixvinix.overlay.model.BaseService.ACTION_TOGGLE_MINIMIZER");
        filter.addAction("com.ixvinix.overlay.model.BaseService.ACTION_TOGGLE_OVERLAYS");
        filter.addAction("com.ixvinix.overlay.model.BaseService.ACTION_TOGGLE_SIDEBAR");
        e_2.registerReceiverCompat(this, new ServiceReceiver(), filter, true);
    }

    public static final class ServiceReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent != null ? intent.getAction() : null;
            if (action != null) {
                // Sent only below API 31, and for any non-null action, even one that matches no
                // case below; a null intent or action skips everything.
                if (Build.VERSION.SDK_INT < 31) {
                    a4_2.f().sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
                }

                // The switch goes by the action's hashCode and then confirms with equals, so an
                // unknown action, or one whose hash collides with a case, returns without acting.
                switch (action.hashCode()) {
                    case -1734687512:
                        if (action.equals("com.ixvinix.overlay.model.BaseService.ACTION_KILL_OVERLAYS")) {
                            OverlayManager.SHARED.stopAllServices();
                        }

                        return;
                    case -137646926:
                        if (action.equals("com.ixvinix.overlay.model.BaseService.ACTION_TOGGLE_OVERLAYS")) {
                            e_2.w(a4_2.f(), new Intent(
                                    OverlayService.ACTION_TOGGLE_OVERLAYS
                            ));
                        }

                        return;
                    case -2092723507:
                        if (action.equals("com.ixvinix.overlay.model.BaseService.ACTION_TOGGLE_SIDEBAR")) {
                            OverlayManager.SHARED.showSidebarToggle();
                        }

                        return;
                    case 1602222277:
                        if (action.equals("com.ixvinix.overlay.model.BaseService.ACTION_TOGGLE_MINIMIZER")) {
                            // The minimizer settings update carries both toggle and force set to
                            // true.
                            e_2.w(a4_2.f(), new Intent(
                                    OverlayService.ACTION_GLOBAL_MINIMIZER_SETTINGS_UPDATE
                            ).putExtra(
                                    "toggle", true
                            ).putExtra(
                                    "force", true
                            ));
                        }

                        return;
                }
            }
        }
    }
}
