package com.ixvinix.overlay;

import static com.ixvinix.overlay.AppsSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.ixvinix.overlay.activity.PreferencesActivity;
import com.ixvinix.overlay.activity.ProfileOverlaysActivity;
import com.ixvinix.overlay.model.provider.preferences.MultiProvider;
import com.ixvinix.overlay.view.OverlayHolder;
import com.ixvinix.overlay.view.overlay.ApplicationView;
import com.ixvinix.overlay.view.overlay.AppsListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.click.AppsTabFragment;
import app.click.OverlaySettingsFragment;
import app.model.AppItem;
import app.model.IconEntry;
import app.model.item.BillingUpgradeManager;
import app.overlay.core.OverlayLabels;
import app.shortcut.ShortcutGroup;
import repository.OverlayRepository;
import unnamed.ConfigListAdapter;

/** The Apps tab: floating apps are created from its FABs and launched from its grid. */
@RunWith(RobolectricTestRunner.class)
public class AppsTabTest {

    @Before
    public void reset() {
        AppsSupport.reset();
    }

    @After
    public void noPurchase() {
        BillingClient.setTestPurchases(Collections.emptyList());
    }

    /** B5: the "more" FAB lists the overlay types; picking one adds a floating app of that type. */
    @Test
    public void createFloatingAppOfAType() throws Exception {
        AppsTabFragment tab = openAppsTab();
        pickType(tab, 19);
        waitFor(() -> titles(tab).contains(OverlayLabels.getOverlayName(19, true)));
    }

    /** B4, F31: tapping a floating app in the grid shows its overlay; the apps list (type 31) finds and launches an app. */
    @Test
    public void launchFloatingApp() throws Exception {
        BillingUpgradeManager.addOverlaysForIds(new ArrayList<>(Collections.singletonList(31)));
        AppsTabFragment tab = openAppsTab();
        AppsListView apps = (AppsListView) launchFromGrid(tab, 31).contentView;
        RecyclerView list = apps.getBinding().recyclerView;
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        apps.getBinding().searchInput.setText("no such app");
        assertEquals(0, list.getAdapter().getItemCount());
        apps.getBinding().searchInput.setText(app().getPackageManager().getApplicationLabel(app().getApplicationInfo()));
        item(list, 0).performClick();
        assertEquals(app().getPackageName(), shadowOf(app()).getNextStartedActivity().getComponent().getPackageName());
    }

    /** B4: the flashlight (type 13) and contacts (type 15) ask for their permission while it is denied, and show once it is granted. */
    @Test
    public void floatingAppAsksForItsPermission() throws Exception {
        BillingUpgradeManager.addOverlaysForIds(new ArrayList<>(Arrays.asList(13, 15)));
        AppsTabFragment tab = openAppsTab();
        ShadowSettings.setCanDrawOverlays(true);
        waitFor(() -> tab.appList.size() == 2);
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS};
        for (int i = 0; i < 2; i++) {
            int type = i == 0 ? 13 : 15;
            gridHolder(tab, eventTypes(tab).indexOf(type)).itemView.performClick();
            assertEquals(permissions[i], shadowOf(tab.requireActivity()).getLastRequestedPermission().requestedPermissions[0]);
            shadowOf(app()).grantPermissions(permissions[i]);
            launchFromGrid(tab, type);
            assertEquals(i + 1, overlayWindows().size());
        }
    }

    /** B4: a text label (type 23) with no text yet opens its settings instead of an empty overlay. */
    @Test
    public void emptyTextLabelOpensItsSettings() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        BillingUpgradeManager.addOverlaysForIds(new ArrayList<>(Collections.singletonList(23)));
        AppsTabFragment tab = openAppsTab();
        waitFor(() -> tab.appList.size() == 1);
        gridHolder(tab, 0).itemView.performClick();
        Intent[] settings = new Intent[1];
        waitFor(() -> (settings[0] = shadowOf(tab.requireActivity()).getNextStartedActivity()) != null);
        assertEquals(PreferencesActivity.class.getName(), settings[0].getComponent().getClassName());
        assertEquals(23, settings[0].getIntExtra("overlayTypeId", -1));
        assertEquals(null, shadowOf(app()).getNextStartedService());
    }

    /** B10: a grid item's menu opens the floating app's settings, and deletes it. */
    @Test
    public void floatingAppMenu() throws Exception {
        BillingUpgradeManager.addOverlaysForIds(new ArrayList<>(Collections.singletonList(19)));
        AppsTabFragment tab = openAppsTab();
        waitFor(() -> tab.appList.size() == 1);
        menuItem(tab, 0, R.string.menu_settings).performClick();
        Intent settings = shadowOf(tab.requireActivity()).getNextStartedActivity();
        assertEquals(1, settings.getIntExtra("preferencesActivityFragmentId", -1));
        assertEquals(19, settings.getIntExtra("overlayTypeId", -1));
        menuItem(tab, 0, R.string.actions_delete).performClick();
        waitFor(() -> tab.appList.isEmpty());
        assertTrue(OverlayRepository.loadApps(4).isEmpty());
    }

    /** B10: the floating app's settings screen, recreated as on a rotation, still lists its settings. */
    @Test
    public void floatingAppSettingsSurviveRecreation() throws Exception {
        BillingUpgradeManager.addOverlaysForIds(new ArrayList<>(Collections.singletonList(19)));
        AppsTabFragment tab = openAppsTab();
        waitFor(() -> tab.appList.size() == 1);
        menuItem(tab, 0, R.string.menu_settings).performClick();
        ActivityController<PreferencesActivity> settings = Robolectric.buildActivity(PreferencesActivity.class,
                shadowOf(tab.requireActivity()).getNextStartedActivity()).setup();
        settings.recreate();
        ShadowLooper.idleMainLooper();
        OverlaySettingsFragment screen = (OverlaySettingsFragment) settings.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertNotNull(screen.findPreference(settings.get().getString(R.string.prefs_key_screen)));
    }

    /** B4 (pro gate): unpaid, a tap on a pro floating app (tally counters) offers the upgrade instead of showing it. */
    @Test
    public void proFloatingAppNeedsPro() throws Exception {
        BillingUpgradeManager.addOverlaysForIds(new ArrayList<>(Collections.singletonList(18)));
        AppsTabFragment tab = openAppsTab();
        waitFor(() -> tab.appList.size() == 1);
        gridHolder(tab, 0).itemView.performClick();
        shown(tab, "upgradeDialog");
        assertEquals(null, shadowOf(app()).getNextStartedService());
    }

    /** B8, F8: the "more" list's app entry adds an installed app; its overlay shows that app and a tap opens it. */
    @Test
    public void createAppFloatingApp() throws Exception {
        AppsTabFragment tab = openAppsTab();
        pickType(tab, 8);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView apps = chooser.getListView();
        int own = -1;
        for (int i = 0; i < apps.getAdapter().getCount(); i++) {
            if (app().getPackageName().equals(((IconEntry) apps.getAdapter().getItem(i)).activityName)) own = i;
        }
        apps.performItemClick(apps.getAdapter().getView(own, null, apps), own, own);
        OverlayHolder shown = launchFromGrid(tab, 8);
        ApplicationView view = (ApplicationView) shown.contentView;
        assertEquals(app().getPackageManager().getApplicationLabel(app().getApplicationInfo()), view.getLabel().getText());
        // A tap on the overlay opens the app.
        tap(shown);
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(app().getPackageName(), opened[0].getComponent().getPackageName());
    }

    /** Opens the "more" list's shortcut picker and waits until it lists this app's group first. */
    static DialogFragment openShortcutPicker(AppsTabFragment tab) throws Exception {
        pickType(tab, 7);
        DialogFragment picker = shown(tab, "shortcutAdd");
        RecyclerView groups = picker.requireView().findViewById(R.id.picker_recycler);
        waitFor(() -> ((ShortcutGroup) ((ArrayList) ((ConfigListAdapter) groups.getAdapter()).selection).get(0)).packageName.equals(app().getPackageName()));
        return picker;
    }

    /** B8: the "more" list's shortcut entry starts a launcher shortcut's creator and adds the shortcut it returns. */
    @Test
    public void createShortcutFloatingApp() throws Exception {
        AppsTabFragment tab = openAppsTab();
        DialogFragment picker = openShortcutPicker(tab);
        RecyclerView groups = picker.requireView().findViewById(R.id.picker_recycler);
        ((ViewGroup) item(groups, 0).findViewById(R.id.group_item_container)).getChildAt(0).performClick();
        Intent creator = shadowOf(tab.requireActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CREATE_SHORTCUT, creator.getAction());
        Intent shortcut = new Intent()
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Close all")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_VIEW).setPackage(app().getPackageName()))
                .putExtra(Intent.EXTRA_SHORTCUT_ICON, Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888));
        shadowOf(tab.requireActivity()).receiveResult(creator, Activity.RESULT_OK, shortcut);
        waitFor(() -> titles(tab).contains("Close all"));
    }

    /** B8: the shortcut picker's search lists the app's group once, though each of its shortcut creators matches. */
    @Test
    public void shortcutSearchListsGroupOnce() throws Exception {
        AppsTabFragment tab = openAppsTab();
        DialogFragment picker = openShortcutPicker(tab);
        RecyclerView groups = picker.requireView().findViewById(R.id.picker_recycler);
        ((SearchView) picker.requireView().findViewById(R.id.picker_search)).setQuery("ShortcutCreate", false);
        List<?> found = (List<?>) ((ConfigListAdapter) groups.getAdapter()).selection;
        assertEquals(1, found.size());
        assertEquals(app().getPackageName(), ((ShortcutGroup) found.get(0)).packageName);
    }

    /** B6: the browser FAB takes a title and address and adds a web app. */
    @Test
    public void createWebApp() throws Exception {
        AppsTabFragment tab = openAppsTab();
        tab.requireView().findViewById(R.id.apps_browser_fab).performClick();
        View form = shown(tab, "createBrowser").requireView();
        ((EditText) form.findViewById(R.id.browser_title)).setText("Wiki");
        ((EditText) form.findViewById(R.id.browser_address)).setText("https://wikipedia.org");
        form.findViewById(R.id.browser_save).performClick();
        waitFor(() -> titles(tab).contains("Wiki"));
    }

    /** B9: for pro users the folder FAB creates a folder and opens it in the overlay editor. */
    @Test
    public void createFolder() throws Exception {
        BillingClient.setTestPurchases(Collections.singletonList("overlays_pro"));
        AppsTabFragment tab = openAppsTab();
        tab.requireView().findViewById(R.id.apps_folder_fab).performClick();
        Intent[] editor = new Intent[1];
        waitFor(() -> (editor[0] = shadowOf(tab.requireActivity()).getNextStartedActivity()) != null);
        assertEquals(ProfileOverlaysActivity.class.getName(), editor[0].getComponent().getClassName());
        int folder = editor[0].getIntExtra(ProfileOverlaysActivity.EXTRA_PROFILE_ID, -1);
        assertEquals(114, OverlayRepository.getProfile(folder).eventType);
    }

    /** A4: after an update the floating apps are repaired: deprecated and duplicate ones go, missing ones come. */
    @Test
    public void updateRepairsAppList() throws Exception {
        BillingUpgradeManager.addOverlaysForIds(new ArrayList<>(Arrays.asList(4, 19, 19)));
        MultiProvider.setIntValueByKey("prefs_version", 0);
        openAppsTab();
        int available = BillingUpgradeManager.getAvailableOverlayTypes().size();
        waitFor(() -> OverlayRepository.loadApps(4).size() == available);
        List<Integer> types = new ArrayList<>();
        for (Object app : OverlayRepository.loadApps(4)) {
            types.add(((AppItem) app).eventType);
        }
        assertEquals(-1, types.indexOf(4));
        assertEquals(types.indexOf(19), types.lastIndexOf(19));
        assertTrue(types.contains(31));
    }
}
