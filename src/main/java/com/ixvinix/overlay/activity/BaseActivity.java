/*
 * Common base for the app's activities: it applies the app language before creation, launches
 * other activities as single-top new tasks, and manages one accessibility-settings
 * ContentObserver, registered on request and unregistered on the next resume and on destroy. On
 * resume it also records itself as BillingManager's host when reportProUsage returns false, and it
 * forwards attached s_2 fragments to the F hook.
 */
package com.ixvinix.overlay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.s_2;

import com.bumptech.glide.e_2;

import billing.BillingManager;
import callbacks.AccessibilityObserver;
import logging.Analytics;
import logging.Logger;
import app.overlay.tasks.OverlayUtils;

public abstract class BaseActivity extends AppCompatActivity {
    public AccessibilityObserver accessibilityObserver;

    /**
     * Starts from the application context, which is why FLAG_ACTIVITY_NEW_TASK is needed;
     * SINGLE_TOP reuses the target if it is already on top of its task.
     */
    public final void launchActivity(Class<?> clazz) {
        Context context = getApplicationContext();
        Intent intent = new Intent(this, clazz);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The observer fires on the main thread and watches only the exact enabled-services URI, not
     * descendants. It stays registered until the next onResume or until the activity is destroyed.
     */
    public final void registerAccessibilityObserver(Class<?> cls) {
        // Any earlier observer is removed first, so this activity has at most one registered at a
        // time.
        if (accessibilityObserver != null) {
            getContentResolver().unregisterContentObserver(accessibilityObserver);
        }
        accessibilityObserver = new AccessibilityObserver(this, cls, new Handler(Looper.getMainLooper()));
        getContentResolver().registerContentObserver(
                Settings.Secure.getUriFor(
                        Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
                ), false,
                accessibilityObserver
        );

        Logger.INSTANCE.info(e_2.F(this), "Registered accessibility observer");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is not checked: returning from request 311 counts as a grant whenever
        // the accessibility service is enabled at that moment.
        if (requestCode == 311 && OverlayUtils.isAccessibilityServiceEnabled(this)) {
            Analytics.INSTANCE.logEvent("application usage", -1, "permission accessibility allow");
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof s_2) {
            F((s_2) fragment);
        }
    }

    // An app fragment attached to this activity; a subclass hands it the listener it reports to.
    public void F(s_2 fragment) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OverlayUtils.applyLanguage(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (accessibilityObserver != null) {
            getContentResolver().unregisterContentObserver(accessibilityObserver);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Unregistering here means the observer only listens while the user is away from this
        // activity, such as in the system accessibility settings, and stops once the activity is
        // back in front.
        if (accessibilityObserver != null) {
            Logger.INSTANCE.info(e_2.F(this), "Unregistered accessibility observer");
            getContentResolver().unregisterContentObserver(accessibilityObserver);
        }

        if (!OverlayUtils.reportProUsage(this)) {
            BillingManager.hostActivity = this;
        }
    }
}
