/*
 * Plays the plug-in host against the app's edit activity and fire receiver. Each test finds the
 * component for an action inside the app's package and sends it an explicit intent. The edit tests
 * create a profile, set or leave out a test purchase, launch the app, tap the activity's list and
 * then the follow-up dialog, and read the activity's result. The fire tests build the stored
 * bundle by hand, broadcast it and look at which service start the app queues. Before each test
 * the service state is reset and onboarding completed; after each one the test purchase is
 * cleared.
 */
package com.ixvinix.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.ixvinix.overlay.service.MonitorService;
import com.ixvinix.overlay.service.OverlayService;
import com.ixvinix.overlay.service.SidebarService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.Collections;

import app.dialogs.UpgradeToProDialog;
import app.model.AppItem;

/** The Tasker plug-in, with Tasker's part (the host) played by the test. */
@RunWith(RobolectricTestRunner.class)
public class TaskerPluginTest {

    /**
     * The plug-in protocol's action and extra names. pluginIntent resolves components by these
     * actions, so a mismatch with the app's filters makes its get(0) throw.
     */
    private static final String EDIT = "com.twofortyfouram.locale.intent.action.EDIT_SETTING";
    private static final String FIRE = "com.twofortyfouram.locale.intent.action.FIRE_SETTING";
    private static final String BUNDLE = "com.twofortyfouram.locale.intent.extra.BUNDLE";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() {
        // The reset comes before onboarding, so every test starts from the same service state.
        ServiceSupport.resetAll();
        StartSupport.completeOnboarding();
    }

    @After
    public void noPurchase() {
        // Clears the purchase so that pro status set in one test does not carry into the next.
        BillingClient.setTestPurchases(Collections.emptyList());
    }

    /** I1: a pro user picks a profile and "On"; Tasker gets the bundle "id<<<@>>>0" and the blurb "Work (On)". */
    @Test
    public void editScreenReturnsTheChosenProfileAndAction() throws Exception {
        // The purchase is set before launch; without it the edit screen shows the upgrade instead,
        // as the unpaid test checks.
        BillingClient.setTestPurchases(Collections.singletonList("overlays_pro"));
        AppItem work = ProfilesSupport.profile(0, "Work", false);
        StartSupport.launch();

        Activity edit = StartSupport.start(pluginIntent(EDIT));
        ListView profiles = edit.findViewById(R.id.choose_profile_activity_listview);
        // Tapping the first profile opens a dialog of actions, and its first item is "On".
        profiles.performItemClick(profiles.getChildAt(0), 0, 0);
        ListView actions = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        actions.performItemClick(actions.getChildAt(0), 0, 0);

        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(edit).getResultCode());
        Intent result = Shadows.shadowOf(edit).getResultIntent();
        // The stored string is the profile id, the separator "<<<@>>>" and the chosen action's
        // index; for a profile with id 5 it would read "5<<<@>>>0".
        assertEquals(work.id + "<<<@>>>0", result.getBundleExtra(BUNDLE).getString("com.ixvinix.overlay.extra.STRING_MESSAGE"));
        // The blurb is the profile name followed by the action in brackets.
        assertEquals("Work (On)", result.getStringExtra("com.twofortyfouram.locale.intent.extra.BLURB"));
    }

    /** I1's gate: unpaid, the edit screen offers the upgrade instead of the profiles. */
    @Test
    public void editScreenOffersTheUpgradeWhenUnpaid() throws Exception {
        ProfilesSupport.profile(0, "Work", false);
        StartSupport.launch();

        Activity edit = StartSupport.start(pluginIntent(EDIT));
        // When unpaid, the activity adds the upgrade dialog under the tag "dialog" and leaves the
        // profile list empty.
        assertTrue(((androidx.fragment.app.FragmentActivity) edit).getSupportFragmentManager()
                .findFragmentByTag("dialog") instanceof UpgradeToProDialog);
        assertEquals(0, ((ListView) edit.findViewById(R.id.choose_profile_activity_listview)).getChildCount());
    }

    /** I2: Tasker fires the stored bundle; the profile is turned on and its overlay shows. */
    @Test
    public void fireRunsTheProfile() throws Exception {
        AppItem work = ProfilesSupport.profile(0, "Work", false);
        // A shortcut overlay labelled "Dial" gives the run something visible that shownText can
        // find afterwards.
        ProfilesSupport.shortcutOverlay(work, new Intent(Intent.ACTION_DIAL), "Dial");
        ShadowSettings.setCanDrawOverlays(true);
        ServiceSupport.bindable(OverlayService.class, MonitorService.class, SidebarService.class);

        Bundle stored = new Bundle();
        // Only the two keys the edit screen writes: the message and the version code.
        stored.putString("com.ixvinix.overlay.extra.STRING_MESSAGE", work.id + "<<<@>>>0");
        stored.putInt("com.ixvinix.overlay.extra.INT_VERSION_CODE", 1);
        Intent fire = pluginIntent(FIRE).putExtra(BUNDLE, stored);
        app.sendBroadcast(fire);
        // The receiver is expected to queue an OverlayService start rather than show the overlay
        // itself; -1 marks a missing extra.
        Intent run = ServiceSupport.nextStart(OverlayService.class);
        assertEquals(0, run.getIntExtra(OverlayService.START_TYPE, -1));
        // Delivering the queued intent to the service by hand is what makes the overlay appear.
        ServiceSupport.started(OverlayService.class, run);
        assertNotNull(ServiceSupport.shownText("Dial"));
    }

    /** I2's rule: a bundle holding a key the edit screen never writes is refused, and nothing runs. */
    @Test
    public void fireRefusesAForeignBundle() throws Exception {
        AppItem work = ProfilesSupport.profile(0, "Work", false);
        ShadowSettings.setCanDrawOverlays(true);
        ServiceSupport.bindable(OverlayService.class);

        Bundle foreign = new Bundle();
        foreign.putString("com.ixvinix.overlay.extra.STRING_MESSAGE", work.id + "<<<@>>>0");
        foreign.putInt("com.ixvinix.overlay.extra.INT_VERSION_CODE", 1);
        // The same two valid keys plus one unknown key; that extra key alone must make the
        // receiver refuse the bundle.
        foreign.putString("other", "value");
        app.sendBroadcast(pluginIntent(FIRE).putExtra(BUNDLE, foreign));
        // Lets pending work finish first, so a late service start would still be caught by the
        // null check.
        ServiceSupport.settle();
        assertNull(Shadows.shadowOf(app).getNextStartedService());
    }

    /** The plug-in component Tasker finds for the action, addressed explicitly as Tasker does. */
    private Intent pluginIntent(String action) {
        // Limiting the query to the app's package keeps another app's handler for the same action
        // from being picked.
        Intent intent = new Intent(action).setPackage(app.getPackageName());
        // The edit action is handled by an activity and the fire action by a broadcast receiver,
        // so each is looked up with its own query; get(0) throws if nothing matches.
        ResolveInfo found = EDIT.equals(action)
                ? app.getPackageManager().queryIntentActivities(intent, 0).get(0)
                : app.getPackageManager().queryBroadcastReceivers(intent, 0).get(0);
        String name = found.activityInfo.name;
        // The returned intent is explicit and carries no extras; callers add the bundle when they
        // need one.
        return new Intent(action).setComponent(new ComponentName(app, name));
    }
}
