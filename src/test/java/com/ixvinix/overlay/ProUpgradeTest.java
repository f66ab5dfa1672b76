/*
 * Tests buying pro, restoring it and the pro gates across screens: the main menu, settings, a
 * plug-in activity, the Apps tab, the sidebar editor, triggers, per-overlay settings, the sidebar
 * service and overlay windows. Each check runs unpaid, then sets an "overlays_pro" test purchase
 * and starts the program again, since the purchase is read at start. The gate shows as
 * OverlayUtils.reportProUsage, an UpgradeToProDialog found by tag, or a "requires pro" title
 * suffix. Private helpers reopen screens from a fresh launch, and @After clears the static stores
 * so methods do not depend on their order.
 */
package com.ixvinix.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.view.Menu;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.CheckBoxPreference;
import androidx.recyclerview.widget.RecyclerView;
import androidx.preference.PreferenceFragmentCompat;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.internal.ads.bp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.Collections;

import app.click.AppsTabFragment;
import app.click.ProfilesFragment;
import app.fragments.TriggerSelectBottomSheet;
import app.model.Event;
import app.overlay.core.EventRegistry;
import app.click.EditSidebarFragment;
import app.click.EditSidebarTabFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixvinix.overlay.view.sidebar.SideBar;
import com.ixvinix.overlay.view.OverlayHolder;
import com.ixvinix.overlay.view.overlay.CalculatorView;
import app.dialogs.UpgradeToProDialog;
import app.model.item.AdManager;
import app.model.AppItem;
import app.model.OverlaySettings;
import app.service.OverlayServiceController;
import app.overlay.core.OverlayPreferences;
import app.overlay.tasks.OverlayUtils;
import com.ixvinix.overlay.activity.MainActivity;
import com.ixvinix.overlay.activity.ProfileOverlaysActivity;
import com.ixvinix.overlay.service.OverlayService;
import com.ixvinix.overlay.service.SidebarService;
import com.ixvinix.overlay.tasker.ChooseProfileActivity;
import database.DatabaseHelper;
import repository.OverlayRepository;

/** Buying pro, restoring it, and the pro gates of the screens. */
@RunWith(RobolectricTestRunner.class)
public class ProUpgradeTest {

    /**
     * Runs after every test method: purchases, the fill flag, stored preferences and the profiles
     * and overlays tables are all reset together.
     */
    @After
    public void noPurchase() {
        BillingClient.setTestPurchases(Collections.emptyList());
        // rewardedLaunch turns this flag on; it is turned off here so later tests run with it off.
        bp.setTestFill(false);
        // The app keeps its preference store and database in statics: the next method starts unpaid and empty.
        OverlayPreferences.preferences.edit().clear().commit();
        // A null where clause deletes every row of the table.
        DatabaseHelper.database.delete("profiles", null, null);
        DatabaseHelper.database.delete("overlays", null, null);
    }

    /** K1: main menu "upgrade" → dialog → buy; the store records the purchase → pro, menu rebuilt. */
    @Test
    public void buyPro() throws Exception {
        StartSupport.completeOnboarding();
        Activity main = StartSupport.launch();
        // The upgrade item opens an AlertDialog; the looper is idled so the dialog exists before
        // getLatestDialog reads it.
        shadowOf(main).clickMenuItem(R.id.menu_main_upgrade);
        ShadowLooper.idleMainLooper();
        AlertDialog upgrade = (AlertDialog) ShadowDialog.getLatestDialog();

        // The purchase is recorded before the positive button is tapped, so the buy finds it
        // recorded and grants pro.
        BillingClient.setTestPurchases(Collections.singletonList("overlays_pro"));
        upgrade.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(OverlayUtils.reportProUsage(main));
        // A new PopupMenu gives an empty Menu; filling it through onCreateOptionsMenu shows what a
        // rebuilt menu holds, and for a pro user the upgrade item must be absent.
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

        // titleOf reads the dialog's alertTitle view, so the dialog must use the AppCompat layout
        // that has that id.
        assertEquals("Upgrade failed", titleOf(ShadowDialog.getLatestDialog()));
        assertFalse(OverlayUtils.reportProUsage(main));
    }

    /**
     * K2: settings → application → "restore purchase" verifies what the store holds: nothing, then a
     * purchase recorded since the start; for a pro user the entry is gone.
     */
    @Test
    public void restorePurchase() throws Exception {
        StartSupport.completeOnboarding();
        // settingsScreen launches the program before opening the screen, so a purchase set between
        // two calls is picked up by the second.
        PreferenceFragmentCompat application = settingsScreen(R.string.prefs_key_screen_application);
        String restore = application.getString(R.string.prefs_key_restore_purchase);
        application.findPreference(restore).performClick();
        ShadowLooper.idleMainLooper();
        // With no purchase held, restore reports that pro is not bought and the gate stays closed.
        assertEquals("Pro not purchased yet", titleOf(ShadowDialog.getLatestDialog()));
        assertFalse(OverlayUtils.reportProUsage(application.requireContext()));

        BillingClient.setTestPurchases(Collections.singletonList("overlays_pro"));
        application.findPreference(restore).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Pro verified!", titleOf(ShadowDialog.getLatestDialog()));
        // The screen is opened again from a new launch; for a pro user the restore entry is no
        // longer added, so findPreference returns null.
        assertNull(settingsScreen(R.string.prefs_key_screen_application).findPreference(restore));
    }

    /** M (settings, ProUtils): the sidebar's "2 columns" is marked pro and offers the upgrade; after a purchase it is a plain switch. */
    @Test
    public void settingsProOptions() throws Exception {
        StartSupport.completeOnboarding();
        PreferenceFragmentCompat sidebar = settingsScreen(R.string.prefs_key_screen_sidebar);
        CheckBoxPreference columns = sidebar.findPreference(sidebar.getString(R.string.prefs_key_sidebar_2_columns));
        // While unpaid the checkbox title ends with the requires_pro string.
        assertTrue(columns.getTitle().toString().endsWith(sidebar.getString(R.string.requires_pro)));
        columns.performClick();
        ShadowLooper.idleMainLooper();
        // The click is intercepted: an UpgradeToProDialog tagged "upgrade" is added to the
        // activity and the box is left unchecked.
        assertTrue(sidebar.requireActivity().getSupportFragmentManager().findFragmentByTag("upgrade") instanceof UpgradeToProDialog);
        assertFalse(columns.isChecked());

        BillingClient.setTestPurchases(Collections.singletonList("overlays_pro"));
        // The screen is rebuilt from a new launch after the purchase, so its title no longer
        // carries the suffix.
        sidebar = settingsScreen(R.string.prefs_key_screen_sidebar);
        columns = sidebar.findPreference(sidebar.getString(R.string.prefs_key_sidebar_2_columns));
        assertFalse(columns.getTitle().toString().endsWith(sidebar.getString(R.string.requires_pro)));
        columns.performClick();
        // Paid, the click toggles the box directly, with no dialog and no idling.
        assertTrue(columns.isChecked());
    }

    /** M (whole screens): the Tasker plug-in offers the upgrade while unpaid; after a purchase it lists the profiles. */
    @Test
    public void taskerPluginIsPro() throws Exception {
        StartSupport.completeOnboarding();
        StartSupport.launch();
        AppItem work = new AppItem();
        work.title = "Work";
        // One profile is stored, so the paid list below must hold exactly one entry.
        OverlayRepository.insertProfile(work);
        Intent edit = new Intent("com.twofortyfouram.locale.intent.action.EDIT_SETTING")
                .setClass(RuntimeEnvironment.getApplication(), ChooseProfileActivity.class);
        // The activity is opened with the plug-in's edit action, as its host would open it.
        ChooseProfileActivity plugin = Robolectric.buildActivity(ChooseProfileActivity.class, edit).setup().get();
        assertTrue(plugin.getSupportFragmentManager().findFragmentByTag("dialog") instanceof UpgradeToProDialog);
        // While unpaid the activity shows the upgrade dialog tagged "dialog" and never sets up its
        // profile list.
        assertNull(plugin.profileListView);

        BillingClient.setTestPurchases(Collections.singletonList("overlays_pro"));
        // Launching again after the purchase is what lets the plug-in see pro.
        StartSupport.launch();
        plugin = Robolectric.buildActivity(ChooseProfileActivity.class, edit).setup().get();
        assertNull(plugin.getSupportFragmentManager().findFragmentByTag("dialog"));
        assertEquals(1, plugin.profileListView.getAdapter().getCount());
    }

    /**
     * M (Apps tab): tapping a pro floating app (tally counter) offers the upgrade while unpaid and
     * no rewarded ad is loaded;
     * after a purchase the tap launches it through the overlay service.
     */
    @Test
    public void proFloatingApps() throws Exception {
        // Robolectric's settings shadow reports the overlay permission as granted, so the
        // permission check passes and the tap reaches the pro gate.
        ShadowSettings.setCanDrawOverlays(true);
        StartSupport.completeOnboarding();
        AppItem tally = new AppItem();
        tally.type = 4;
        tally.eventType = 18;
        tally.title = "Tally counter";
        // The profile's title is what tapInAppsTab searches the grid for.
        OverlayRepository.insertProfile(tally);
        AppsTabFragment tab = tapInAppsTab(tally.title);
        // Unpaid, with the fill flag left off by @After, the tap adds the upgrade dialog to the
        // tab's child fragment manager.
        assertTrue(tab.getChildFragmentManager().findFragmentByTag("upgradeDialog") instanceof UpgradeToProDialog);

        BillingClient.setTestPurchases(Collections.singletonList("overlays_pro"));
        // Binding to OverlayService is answered with the binder of a freshly created service, so
        // the app's bind connects inside the test.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), OverlayService.class),
                Robolectric.buildService(OverlayService.class).create().get().onBind(null));
        tab = tapInAppsTab(tally.title);
        assertNull(tab.getChildFragmentManager().findFragmentByTag("upgradeDialog"));
        Intent[] started = new Intent[1];
        // The one-element array carries the polled intent out of the lambda; the loop stops at the
        // first started service.
        OverlaySupport.idle(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        assertEquals(OverlayService.class.getName(), started[0].getComponent().getClassName());
    }

    /** K3: with a rewarded ad loaded, tapping a pro floating app offers it; watching it launches that app, once. */
    @Test
    public void rewardedLaunch() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        StartSupport.completeOnboarding();
        // With the fill flag on, the docstring's rewarded ad is loaded, so the tap offers the ad
        // instead of the upgrade dialog.
        bp.setTestFill(true);
        AppItem tally = new AppItem();
        tally.type = 4;
        tally.eventType = 18;
        tally.title = "Tally counter";
        OverlayRepository.insertProfile(tally);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), OverlayService.class),
                Robolectric.buildService(OverlayService.class).create().get().onBind(null));
        AppsTabFragment tab = tapInAppsTab(tally.title);
        assertNull(tab.getChildFragmentManager().findFragmentByTag("upgradeDialog"));
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        // The offer is an AlertDialog whose positive button reads reward_ad.
        assertEquals(tab.getString(R.string.reward_ad), offer.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] started = new Intent[1];
        OverlaySupport.idle(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        assertEquals(OverlayService.class.getName(), started[0].getComponent().getClassName());
        // After the ad is used profileAdLoaded is false, so the launch is granted once, and the
        // check below shows pro is still not owned.
        assertFalse(AdManager.profileAdLoaded);
        assertFalse(OverlayUtils.reportProUsage(tab.requireContext()));
    }

    /** M (sidebar editor): adding an installed app to the sidebar offers the upgrade while unpaid; after a purchase the app joins the sidebar. */
    @Test
    public void sidebarInstalledAppsArePro() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        StartSupport.completeOnboarding();
        EditSidebarFragment editor = tapFirstInstalledApp();
        assertTrue(editor.getChildFragmentManager().findFragmentByTag("upgradeDialog") instanceof UpgradeToProDialog);
        // While unpaid the tap adds nothing to the sidebar's items.
        assertTrue(((SideBar) editor.getBinding().e).items.isEmpty());

        BillingClient.setTestPurchases(Collections.singletonList("overlays_pro"));
        editor = tapFirstInstalledApp();
        assertNull(editor.getChildFragmentManager().findFragmentByTag("upgradeDialog"));
        // Paid, the tapped app is the one item added to the sidebar.
        assertEquals(1, ((SideBar) editor.getBinding().e).items.size());
    }

    /** M (triggers): the "unlock" event offers the upgrade while unpaid; after a purchase it is stored as a trigger. */
    @Test
    public void proEventTriggers() throws Exception {
        assertTrue(pickEvent(12) instanceof UpgradeToProDialog);
        // An unpaid pick must leave no trigger stored for event type 12.
        assertTrue(OverlayRepository.findByEventType(12).isEmpty());

        BillingClient.setTestPurchases(Collections.singletonList("overlays_pro"));
        assertNull(pickEvent(12));
        // Paid, exactly one trigger of type 12 is stored.
        assertEquals(1, OverlayRepository.findByEventType(12).size());
    }

    /** Starts the program, opens the trigger sheet in the Triggers tab and picks the event of this type; returns any upgrade dialog. */
    private static Fragment pickEvent(int type) throws Exception {
        ProfilesFragment triggers = ProfilesSupport.triggersTab();
        TriggerSelectBottomSheet sheet = TriggersTest.openSheet(triggers);
        TriggersTest.tapRow(sheet, 2);
        int row = 0;
        // The event is looked up by its index in EventRegistry.events and that index is tapped as
        // the sheet row, so the rows are expected to follow the list's order: an event at index 5
        // is tapped at row 5. If no event has the type, get runs past the end and throws.
        while (((Event) EventRegistry.events.get(row)).type != type) {
            row++;
        }
        TriggersTest.tapRow(sheet, row);
        ShadowLooper.idleMainLooper();
        // Returns the upgrade dialog from the activity's fragment manager, or null when the pick
        // went through.
        return triggers.requireActivity().getSupportFragmentManager().findFragmentByTag("upgradeDialog");
    }

    /** M (per-overlay settings): from the overlay editor, "keep position" is marked pro while unpaid and plain once bought. */
    @Test
    public void overlaySettingsProOptions() throws Exception {
        // Each run uses its own profile title, so the two calculators sit in different profiles.
        CheckBoxPreference keep = keepPositionOfEditedCalculator("Desk");
        assertTrue(keep.getTitle().toString().endsWith(keep.getContext().getString(R.string.requires_pro)));

        BillingClient.setTestPurchases(Collections.singletonList("overlays_pro"));
        keep = keepPositionOfEditedCalculator("Study");
        assertFalse(keep.getTitle().toString().endsWith(keep.getContext().getString(R.string.requires_pro)));
    }

    /** Starts the program with a profile holding a calculator, opens it in the editor and the calculator's settings. */
    private static CheckBoxPreference keepPositionOfEditedCalculator(String profileTitle) throws Exception {
        StartSupport.completeOnboarding();
        StartSupport.launch();
        AppItem profile = new AppItem();
        profile.title = profileTitle;
        // insertProfile returns the new profile's id, which ties the calculator to it.
        int profileId = OverlayRepository.insertProfile(profile);
        OverlaySettings calculator = new OverlaySettings(12);
        calculator.profileId = profileId;
        // Width and height are set to 100 for both portrait and landscape.
        calculator.width = calculator.widthLand = calculator.height = calculator.heightLand = 100;
        OverlayServiceController.insertOverlay(calculator);
        ProfileOverlaysActivity editor = OverlayServiceTest.openEditor(profileId);
        OverlayServiceTest.editorHolders(editor).get(0).settingsButton.performClick();
        // The settings button starts an activity; StartSupport.start builds it from that intent,
        // and its preference screen is the fragment in android.R.id.content.
        FragmentActivity settings = (FragmentActivity) StartSupport.start(shadowOf(editor).getNextStartedActivity());
        PreferenceFragmentCompat screen =
                (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
        return screen.findPreference(screen.getString(R.string.prefs_key_keep_position));
    }

    /** M (sidebar service): hiding the sidebar in portrait is pro: unpaid, the edge strip stays; once bought, it is hidden. */
    @Test
    public void sidebarOrientationIsPro() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        StartSupport.completeOnboarding();
        StartSupport.launch();
        // Stores the horizontal orientation, which the docstring describes as hiding the sidebar
        // in portrait.
        OverlayPreferences.preferences.edit().putString("prefs_sidebar_orientation",
                RuntimeEnvironment.getApplication().getString(R.string.prefs_key_orientation_horizontal)).commit();
        // Unpaid, the setting is ignored and the edge swipe area stays visible.
        assertEquals(View.VISIBLE, startSidebar().swipeArea.getVisibility());

        BillingClient.setTestPurchases(Collections.singletonList("overlays_pro"));
        StartSupport.launch();
        // After the purchase and a new launch, a new service honours the setting and hides the
        // swipe area.
        assertEquals(View.GONE, startSidebar().swipeArea.getVisibility());
    }

    private static SidebarService startSidebar() {
        // Each call builds, creates and starts a new SidebarService, so it reads the pro state and
        // preferences current at that moment.
        return Robolectric.buildService(SidebarService.class,
                new Intent(RuntimeEnvironment.getApplication(), SidebarService.class)).create().startCommand(0, 1).get();
    }

    /** M (overlay windows): rounded corners are pro: unpaid, the window keeps its square background; bought, the background gives way to the rounded content. */
    @Test
    public void roundedOverlaysArePro() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        StartSupport.completeOnboarding();
        StartSupport.launch();
        // Unpaid, the window's container keeps the DTO's background color despite the corner
        // radius.
        assertEquals(0xFF336699, backgroundOfRoundedCalculator());

        BillingClient.setTestPurchases(Collections.singletonList("overlays_pro"));
        StartSupport.launch();
        // The first run's windows are removed so the helper's findAll(...).get(0) returns the new
        // window and not the old one.
        OverlaySupport.findAll(OverlayHolder.class).forEach(holder -> windowManager().removeViewImmediate(holder));
        assertEquals(Color.TRANSPARENT, backgroundOfRoundedCalculator());
    }

    private static int backgroundOfRoundedCalculator() throws Exception {
        OverlaySettings calculator = OverlaySupport.build(12);
        // A radius of 16 asks for rounded corners; the color is a distinct value to compare
        // against.
        calculator.cornerRadius = 16;
        calculator.backgroundColor = 0xFF336699;
        OverlaySupport.show(calculator, CalculatorView.class);
        OverlayHolder window = OverlaySupport.findAll(OverlayHolder.class).get(0);
        // invalidate is called before the background is read; the cast expects the container
        // background to be a ColorDrawable in both runs.
        window.invalidate();
        return ((ColorDrawable) window.overlayContainer.getBackground()).getColor();
    }

    private static WindowManager windowManager() {
        return (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
    }

    /** Starts the program, opens the sidebar tab's first page (installed apps) and taps its first app. */
    private static EditSidebarFragment tapFirstInstalledApp() throws Exception {
        FragmentActivity main = (FragmentActivity) StartSupport.launch();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_sidebar);
        ShadowLooper.idleMainLooper();
        EditSidebarFragment editor = (EditSidebarFragment) main.getSupportFragmentManager()
                .findFragmentByTag(EditSidebarFragment.class.getSimpleName());
        // The one-element array carries the found page out of the polling lambda.
        RecyclerView[] page = new RecyclerView[1];
        OverlaySupport.idle(() -> {
            for (Fragment f : editor.getChildFragmentManager().getFragments()) {
                // The page counted as installed apps is the tab fragment whose state is 1.
                if (f instanceof EditSidebarTabFragment && ((EditSidebarTabFragment) f).state == 1) {
                    page[0] = (RecyclerView) f.getView();
                }
            }
            // Polling stops only once the page has an adapter with at least one item.
            return page[0] != null && page[0].getAdapter() != null && page[0].getAdapter().getItemCount() > 0;
        });
        // A RecyclerView creates child views only when measured and laid out; without this
        // getChildAt(0) would be null.
        page[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page[0].layout(0, 0, 1080, 1920);
        page[0].getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        return editor;
    }

    /** Starts the program, waits for the Apps tab's grid and taps the floating app of this title. */
    private static AppsTabFragment tapInAppsTab(String title) throws Exception {
        MainActivity main = (MainActivity) StartSupport.launch();
        OverlaySupport.idle(() -> main.getOverlaysFragment() != null && main.getOverlaysFragment().adapter != null
                && !main.getOverlaysFragment().appList.isEmpty());
        AppsTabFragment tab = main.getOverlaysFragment();
        RecyclerView grid = tab.requireView().findViewById(R.id.apps_recycler);
        // The grid is laid out 4000 pixels high so the wanted row gets a view holder;
        // findViewHolderForAdapterPosition returns null for positions that were not laid out.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        int position = -1;
        for (int i = 0; i < tab.appList.size(); i++) {
            // The last matching title wins; with no match position stays -1, no view holder is
            // found, and the click below throws.
            if (title.equals(((AppItem) tab.appList.get(i)).title)) position = i;
        }
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
        return tab;
    }

    /** Starts the program (again, as a user reopening it) and opens one screen of its settings. */
    private static PreferenceFragmentCompat settingsScreen(int screenKey) throws Exception {
        Activity main = StartSupport.launch();
        // The settings item starts the settings activity, which StartSupport.start builds from the
        // started intent.
        shadowOf(main).clickMenuItem(R.id.menu_main_settings);
        FragmentActivity settings = (FragmentActivity) StartSupport.start(shadowOf(main).getNextStartedActivity());
        ((PreferenceFragmentCompat) settings.getSupportFragmentManager().getFragments().get(0))
                .findPreference(settings.getString(screenKey)).performClick();
        ShadowLooper.idleMainLooper();
        // After the click the chosen screen replaces the root one in android.R.id.content, so it
        // is looked up there rather than by list position.
        return (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static String titleOf(Dialog dialog) {
        // Reads the title through the alertTitle view, which the dialogs built as AlertDialog
        // contain.
        return ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString();
    }
}
