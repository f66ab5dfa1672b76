package com.ixvinix.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import app.dialogs.UpgradeToProDialog;
import app.model.AppItem;
import app.overlay.core.OverlayPreferences;
import app.overlay.tasks.OverlayUtils;
import com.ixvinix.overlay.tasker.ChooseProfileActivity;
import database.DatabaseHelper;
import repository.OverlayRepository;

/** Issue 22: buying pro, restoring it, and the pro gates of the screens. */
@RunWith(RobolectricTestRunner.class)
public class ProUpgradeTest {

    @After
    public void noPurchase() {
        BillingClient.setTestPurchases(Collections.emptyList());
        // The app keeps its preference store in a static: the next method starts unpaid again.
        OverlayPreferences.preferences.edit().clear().commit();
        DatabaseHelper.database.delete("profiles", null, null);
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
        PreferenceFragmentCompat application = settingsScreen(R.string.prefs_key_screen_application);
        application.findPreference(application.getString(R.string.prefs_key_restore_purchase)).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("Pro not purchased yet", titleOf(ShadowDialog.getLatestDialog()));
        assertFalse(OverlayUtils.reportProUsage(application.requireContext()));
    }

    /** M (settings, ProUtils): the sidebar's "2 columns" is marked pro and offers the upgrade; after a purchase it is a plain switch. */
    @Test
    public void settingsProOptions() throws Exception {
        StartSupport.completeOnboarding();
        PreferenceFragmentCompat sidebar = settingsScreen(R.string.prefs_key_screen_sidebar);
        CheckBoxPreference columns = sidebar.findPreference(sidebar.getString(R.string.prefs_key_sidebar_2_columns));
        assertTrue(columns.getTitle().toString().endsWith(sidebar.getString(R.string.requires_pro)));
        columns.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(sidebar.requireActivity().getSupportFragmentManager().findFragmentByTag("upgrade") instanceof UpgradeToProDialog);
        assertFalse(OverlayPreferences.isSidebar2Columns());

        BillingClient.setTestPurchases(Collections.singletonList("overlays_pro"));
        sidebar = settingsScreen(R.string.prefs_key_screen_sidebar);
        columns = sidebar.findPreference(sidebar.getString(R.string.prefs_key_sidebar_2_columns));
        assertFalse(columns.getTitle().toString().endsWith(sidebar.getString(R.string.requires_pro)));
        columns.performClick();
        assertTrue(OverlayPreferences.isSidebar2Columns());
    }

    /** M (whole screens): the Tasker plug-in offers the upgrade while unpaid; after a purchase it lists the profiles. */
    @Test
    public void taskerPluginIsPro() throws Exception {
        StartSupport.completeOnboarding();
        StartSupport.launch();
        AppItem work = new AppItem();
        work.title = "Work";
        OverlayRepository.insertProfile(work);
        Intent edit = new Intent("com.twofortyfouram.locale.intent.action.EDIT_SETTING")
                .setClass(RuntimeEnvironment.getApplication(), ChooseProfileActivity.class);
        ChooseProfileActivity plugin = Robolectric.buildActivity(ChooseProfileActivity.class, edit).setup().get();
        assertTrue(plugin.getSupportFragmentManager().findFragmentByTag("dialog") instanceof UpgradeToProDialog);
        assertNull(plugin.profileListView);

        BillingClient.setTestPurchases(Collections.singletonList("overlays_pro"));
        StartSupport.launch();
        plugin = Robolectric.buildActivity(ChooseProfileActivity.class, edit).setup().get();
        assertNull(plugin.getSupportFragmentManager().findFragmentByTag("dialog"));
        assertEquals(1, plugin.profileListView.getAdapter().getCount());
    }

    /** Starts the program (again, as a user reopening it) and opens one screen of its settings. */
    private static PreferenceFragmentCompat settingsScreen(int screenKey) throws Exception {
        Activity main = StartSupport.launch();
        shadowOf(main).clickMenuItem(R.id.menu_main_settings);
        FragmentActivity settings = (FragmentActivity) StartSupport.start(shadowOf(main).getNextStartedActivity());
        ((PreferenceFragmentCompat) settings.getSupportFragmentManager().getFragments().get(0))
                .findPreference(settings.getString(screenKey)).performClick();
        ShadowLooper.idleMainLooper();
        return (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static String titleOf(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString();
    }
}
