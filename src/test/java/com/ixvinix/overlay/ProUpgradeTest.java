package com.ixvinix.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import app.overlay.core.OverlayPreferences;
import app.overlay.tasks.OverlayUtils;

/** Issue 22: buying pro, restoring it, and the pro gates of the screens. */
@RunWith(RobolectricTestRunner.class)
public class ProUpgradeTest {

    @After
    public void noPurchase() {
        BillingClient.setTestPurchases(Collections.emptyList());
        // The app keeps its preference store in a static: the next method starts unpaid again.
        OverlayPreferences.preferences.edit().clear().commit();
    }

    /** K1: main menu "upgrade" → dialog → buy; the store records the purchase → pro, menu rebuilt. */
    @Test
    public void buyPro() throws Exception {
        StartSupport.completeOnboarding();
        Activity main = StartSupport.launch();
        shadowOf(main).clickMenuItem(R.id.menu_main_upgrade);
        ShadowLooper.idleMainLooper();
        AlertDialog upgrade = (AlertDialog) ShadowDialog.getLatestDialog();

        BillingClient.setTestPurchases(Collections.singletonList("overlays_pro"));
        upgrade.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(OverlayUtils.reportProUsage(main));
        Menu rebuilt = new PopupMenu(main, main.getWindow().getDecorView()).getMenu();
        main.onCreateOptionsMenu(rebuilt);
        assertNull(rebuilt.findItem(R.id.menu_main_upgrade));
    }

    /** K1 error path: a buy the store does not record ends in the failure dialog; still unpaid. */
    @Test
    public void unrecordedPurchaseFails() throws Exception {
        StartSupport.completeOnboarding();
        Activity main = StartSupport.launch();
        shadowOf(main).clickMenuItem(R.id.menu_main_upgrade);
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("Upgrade failed", titleOf(ShadowDialog.getLatestDialog()));
        assertFalse(OverlayUtils.reportProUsage(main));
    }

    /** K2: settings → application → "restore purchase" verifies what the store holds: nothing. */
    @Test
    public void restorePurchase() throws Exception {
        StartSupport.completeOnboarding();
        Activity main = StartSupport.launch();
        shadowOf(main).clickMenuItem(R.id.menu_main_settings);
        FragmentActivity settings = (FragmentActivity) StartSupport.start(shadowOf(main).getNextStartedActivity());
        PreferenceFragmentCompat screens =
                (PreferenceFragmentCompat) settings.getSupportFragmentManager().getFragments().get(0);
        screens.findPreference(settings.getString(R.string.prefs_key_screen_application)).performClick();
        ShadowLooper.idleMainLooper();
        PreferenceFragmentCompat application =
                (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
        application.findPreference(settings.getString(R.string.prefs_key_restore_purchase)).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("Pro not purchased yet", titleOf(ShadowDialog.getLatestDialog()));
        assertFalse(OverlayUtils.reportProUsage(main));
    }

    private static String titleOf(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString();
    }
}
