/*
 * Runs one of two startup jobs for the splash screen, chosen by the mode given at construction.
 * Mode 0 sets up the mobile ads manager at most once, unless reportProUsage returns true, then in
 * debuggable builds stores request settings with test device ids and posts a DelayedTask(4) to the
 * main thread. Any other mode reads an onboarding flag through a content resolver query, opens
 * MainActivity when the flag is 1 and OnboardingActivity otherwise, then finishes the splash
 * activity.
 */
package app.overlay.tasks2;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.ixvinix.overlay.activity.MainActivity;
import com.ixvinix.overlay.activity.OnboardingActivity;
import com.ixvinix.overlay.activity.SplashActivity;
import com.google.android.gms.internal.ads.af_2;
import com.google.android.gms.internal.ads.ag_2;
import com.google.android.gms.internal.ads.n60;
import com.google.android.gms.internal.ads.xk;
import com.google.android.gms.internal.measurement.a4_2;
import com.google.android.gms.internal.measurement.h4_2;

import adsclient.AdsInitTask;
import app.ads.settings.MobileAdsSettingManager;
import adsclient.SettingsFragment;
import adsconfig.RequestSettings;
import adsutil.ExecutorHolder;
import logging.Logger2;
import app.notifications.DelayedTask;
import parcel.ParcelUtils;
import app.overlay.tasks.OverlayUtils;

import java.util.ArrayList;

public final class SplashStartupTask implements Runnable {
    /**
     * Only 0 selects the ads setup; every other value falls to the default branch and routes by
     * the onboarding flag.
     */
    public final int mode;
    public final SplashActivity activity;

    public SplashStartupTask(SplashActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                Context ctx = this.activity;

                // When reportProUsage returns true the whole ads path is skipped and the run ends
                // with nothing posted.
                if (!OverlayUtils.reportProUsage(ctx.getApplicationContext())) {
                    Context applicationContext = ctx.getApplicationContext();
                    MobileAdsSettingManager manager = MobileAdsSettingManager.getInstance();

                    // Ads initialization runs only once; repeated or concurrent calls are ignored
                    initialize: {
                        // The check and the setting of isInitializing happen under one lock, so of
                        // two concurrent runs only one gets past; the other sees the flag and
                        // leaves the labeled block.
                        synchronized (manager.stateLock) {
                            if (manager.isInitializing || manager.isInitialized) {
                                break initialize;
                            }
                            manager.isInitializing = true;
                        }

                        if (applicationContext == null) {
                            throw new IllegalArgumentException("Context cannot be null.");
                        }

                        synchronized (manager.managerLock) {
                            // A RemoteException here is only logged, so the thread choice and
                            // initialization below still run.
                            try {
                                manager.ensureManager(applicationContext);
                                manager.manager.addInitializationListener(new n60(manager, 1));
                                manager.manager.setAdapterCreator(new xk());
                            } catch (RemoteException e) {
                                Logger2.error("MobileAdsSettingManager initialization failed", e);
                            }

                            af_2.a(applicationContext);

                            // Each branch pairs one flag with the same stored setting: the first
                            // true pair hands the rest to the background executor as AdsInitTask
                            // mode 0, the second to the secondary executor as mode 1, and
                            // otherwise initializeInternal runs synchronously on this thread.
                            if ((Boolean) ag_2.a.o()
                                    && (Boolean) SettingsFragment.instance.flagStore.read(af_2.Ka)) {
                                Logger2.info("Initializing on bg thread");
                                ExecutorHolder.backgroundExecutor.execute(
                                    new AdsInitTask(manager, applicationContext, 0));
                            } else if ((Boolean) ag_2.b.o()
                                    && (Boolean) SettingsFragment.instance.flagStore.read(af_2.Ka)) {
                                ExecutorHolder.secondaryExecutor.execute(
                                    new AdsInitTask(manager, applicationContext, 1));
                            } else {
                                Logger2.info("Initializing on calling thread");
                                manager.initializeInternal(applicationContext);
                            }
                        }
                    }

                    // The request settings are stored under managerLock, the lock held during
                    // setup above, so the assignment cannot interleave with that block.
                    if (OverlayUtils.isDebuggable()) {
                        ArrayList<String> testDeviceIds = new ArrayList<>();
                        testDeviceIds.addAll(ParcelUtils.splitIds("YOUR_TEST_DEVICE_ID"));

                        RequestSettings requestSettings = new RequestSettings(testDeviceIds);
                        MobileAdsSettingManager settingManager = MobileAdsSettingManager.getInstance();

                        synchronized (settingManager.managerLock) {
                            settingManager.requestConfiguration = requestSettings;
                        }
                    }

                    // This is posted whether setup ran in this call or had already been started or
                    // finished earlier.
                    new Handler(Looper.getMainLooper()).post(new DelayedTask(4));
                }

                return;
            }

            default: {
                Uri uri = h4_2.c(4, 0, "prefs_complete_onboarding");
                Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);

                // Stays 0 when the query gives a null cursor or no rows, so missing data sends the
                // user to onboarding.
                int onboardingState = 0;
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        // Only the first row is read, and its "value" column must exist or
                        // getColumnIndexOrThrow throws.
                        onboardingState = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                    }
                    cursor.close();
                }

                if (onboardingState == 1) {
                    Intent intent = new Intent(this.activity, MainActivity.class);
                    this.activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(this.activity, OnboardingActivity.class);
                    this.activity.startActivity(intent);
                }

                // Finishing after the start call removes the splash from the back stack, so Back
                // from the next screen does not return to it.
                this.activity.finish();

                return;
            }
        }
    }
}
