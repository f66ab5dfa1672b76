/*
 * Robolectric tests that drive the Triggers tab as a user would and then read back what the app
 * stored. Most tests store profiles through ProfilesSupport, open the main screen on that tab, and
 * pick a row's overflow item with overflow(). They then work the dialog, sheet or activity that
 * opens and check the repository or the overlay controller. The store is emptied before each test
 * and the test purchases are cleared after it, so that neither profiles nor pro status carry over.
 * Work that the app posts from its own threads is awaited with waitFor rather than read at once.
 */
package com.ixvinix.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ixvinix.overlay.ProfilesSupport.profile;
import static com.ixvinix.overlay.ProfilesSupport.triggersTab;
import static com.ixvinix.overlay.ProfilesSupport.waitFor;

import androidx.appcompat.app.AlertDialog;
import android.app.AlarmManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.PopupMenu;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvinix.overlay.activity.MainActivity;
import com.ixvinix.overlay.activity.ProfileOverlaysActivity;
import com.ixvinix.overlay.model.dto.AttachedProfile;
import com.ixvinix.overlay.view.OverlayHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSettings;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.internal.measurement.b5_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import androidx.appcompat.widget.ScrollingTabContainerView;
import androidx.appcompat.widget.d2_2;
import androidx.recyclerview.widget.RecyclerView;

import app.click.AppsTabFragment;
import app.click.ProfileAdapter;
import app.click.ProfilesFragment;
import app.dialogs.BlacklistDialog;
import app.dialogs.ZOrderDialog;
import app.fragments.ProfileIconDialog;
import app.fragments.ProfileSelectionDialog;
import app.model.OverlaySettings;
import app.model.item.BillingUpgradeManager;
import app.model.ScreenIcon;
import app.service.OverlayServiceController;
import bindings.EventBuilder;
import app.model.AppItem;
import repository.OverlayRepository;

/** Jobs C1-C9, D6, B10: the Triggers tab's profiles, their settings and menus. */
@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {

    /**
     * Runs before every test, so each one starts from empty profile, overlay and blacklist tables.
     */
    @Before
    public void emptyStore() {
        ProfilesSupport.emptyStore();
    }

    @After
    public void noPurchase() {
        // Clears the purchase list after each test, so that a test which set "overlays_pro" does
        // not make later tests run as pro.
        BillingClient.setTestPurchases(Collections.emptyList());
    }

    /**
     * Builds a new row view from the adapter with no view to reuse, so it reads the adapter's data
     * at that position whether or not the ListView has laid that row out yet.
     */
    private static String rowTitle(ProfilesFragment fragment, int row) {
        ListView list = fragment.listView;
        return ((TextView) list.getAdapter().getView(row, null, list)
                .findViewById(R.id.profiles_fragment_row_profile_title)).getText().toString();
    }

    /** Picks an item of a row's overflow menu, as a tap on the row's menu button and then the item. */
    static void overflow(ProfilesFragment fragment, int row, int itemId) throws Exception {
        // getChildAt can only reach rows that are laid out, so this waits for at least row + 1
        // children. It counts from the first visible row, so the index matches the row while the
        // list is scrolled to its top.
        waitFor(() -> fragment.listView.getChildCount() > row);
        fragment.listView.getChildAt(row).findViewById(R.id.profiles_fragment_row_profile_actions).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's item listener directly with the menu item, instead of tapping a view
        // inside the shown popup.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        // Idles the looper so that any dialog or fragment the item posts is showing before the
        // caller looks it up.
        ShadowLooper.idleMainLooper();
    }

    /** C1: the list follows the chosen order; a long press selects, delete and OK remove the row. */
    @Test
    public void listSortAndDeleteProfiles() throws Exception {
        // profile(int, String) builds the item without storing it; triggersTab stores each one
        // before it opens the tab.
        AppItem work = profile(0, "Work");
        ProfilesFragment fragment = triggersTab(work, profile(1, "Alarm"), profile(4, "Floating app"), profile(2, "Car"));
        // Four profiles are stored but only three rows are expected. The checks below show that
        // the type 4 "Floating app" is the one left out: after sorting by name, row 2 is Work, and
        // deleting row 2 removes Work.
        assertEquals(3, fragment.adapter.getCount());
        shadowOf(fragment.getActivity()).clickMenuItem(R.id.menu_sort_by_name);
        // The sort may post its result later, so the test waits until the first row reads "Alarm"
        // before it checks row 1.
        waitFor(() -> rowTitle(fragment, 0).equals("Alarm"));
        assertEquals("Car", rowTitle(fragment, 1));

        ListView list = fragment.listView;
        // Calls the long-click listener directly with position 2 and id 2. This starts the action
        // mode whose menu is used on the next line.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(2), 2, 2);
        fragment.actionMode.getMenu().performIdentifierAction(R.id.menu_profiles_delete, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Row 2 (Work) is deleted after the positive button of the confirmation dialog, so the
        // list drops from three rows to two.
        waitFor(() -> fragment.adapter.getCount() == 2);
        assertNull(OverlayRepository.getProfile(work.id));
    }

    /** C2: toggling a weekly profile saves its state and schedules or cancels an alarm per day and time. */
    @Test
    public void toggleWeeklyProfile() throws Exception {
        AppItem weekly = profile(2, "Office hours");
        // Set before triggersTab stores the profile, which overrides the isOn = true from
        // profile(), so the first toggle turns the profile on.
        weekly.isOn = false;
        weekly.eventType = 11;
        // Seven day flags joined by the same "<<<@>>>" separator the shortcut overlay uses; only
        // the second and third are true.
        weekly.eventExtraDataMain = "false<<<@>>>true<<<@>>>true<<<@>>>false<<<@>>>false<<<@>>>false<<<@>>>false";
        // A start and an end time, giving two alarms for each day that is set.
        weekly.eventExtraDataSecondary = "08:00<<<@>>>17:30";
        ProfilesFragment fragment = triggersTab(weekly);
        AlarmManager alarms = fragment.getActivity().getSystemService(AlarmManager.class);

        overflow(fragment, 0, R.id.menu_actions_state);
        assertTrue(OverlayRepository.getProfile(weekly.id).isOn);
        // Monday and Tuesday, each at 08:00 and 17:30.
        assertEquals(4, shadowOf(alarms).getScheduledAlarms().size());

        // A second pick of the same item turns the profile off and cancels all four alarms.
        overflow(fragment, 0, R.id.menu_actions_state);
        assertFalse(OverlayRepository.getProfile(weekly.id).isOn);
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
    }

    /** C5: the settings dialog of a profile stores its checked options. */
    @Test
    public void profileSettings() throws Exception {
        AppItem work = profile(0, "Work");
        ProfilesFragment fragment = triggersTab(work);
        // Opens the settings dialog, which is the latest dialog shown.
        overflow(fragment, 0, R.id.menu_actions_settings);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.new_general_profile_dialog_hide_on_click)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.new_general_profile_dialog_close_all)).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        AppItem saved = OverlayRepository.getProfile(work.id);
        // Only the two ticked boxes become true, and showOnLockScreen stays false because its box
        // was left alone.
        assertTrue(saved.hideOnClick && saved.closeAllProfiles && !saved.showOnLockScreen);
        assertFalse(dialog.isShowing());
    }

    /** C5: the settings dialog shows the profile's id row to pro users alone. */
    @Test
    public void profileIdRowOnlyForPro() throws Exception {
        // An earlier pro test of this JVM leaves its purchase in the preferences.
        ServiceSupport.resetAll();
        // This overload stores the profile itself, so each triggersTab() call below opens a screen
        // that already has this row.
        AppItem work = profile(0, "Work", true);
        TextView id = null;
        for (boolean pro : new boolean[]{false, true}) {
            BillingClient.setTestPurchases(pro ? Collections.singletonList("overlays_pro") : Collections.emptyList());
            // Each pass launches the main screen again with the purchase list for that pass and
            // opens the settings of row 0.
            overflow(triggersTab(), 0, R.id.menu_actions_settings);
            id = ShadowDialog.getLatestDialog().findViewById(R.id.new_general_profile_dialog_profile_id);
            assertEquals(pro, id.isShown());
        }
        // After the loop, id holds the view from the pro pass; its text is the profile_id string
        // filled in with the stored id.
        assertEquals(id.getContext().getString(R.string.profile_id, work.id), id.getText().toString());
    }

    /** C6: a global profile picked in the trigger's "edit" sheet is stored as attached to it. */
    @Test
    public void attachProfileToTrigger() throws Exception {
        AppItem trigger = profile(1, "Camera");
        // Set before triggersTab stores the trigger, so the stored row carries the package.
        trigger.appPackage = "com.example.camera";
        AppItem work = profile(0, "Work");
        AppItem home = profile(3, "Home");
        ProfilesFragment fragment = triggersTab(trigger, work, home);
        overflow(fragment, 0, R.id.menu_actions_edit);
        ProfileSelectionDialog sheet = (ProfileSelectionDialog) fragment.getChildFragmentManager()
                .findFragmentByTag(ProfileSelectionDialog.class.getSimpleName());
        // The assertion below expects spinner position 1 to be Home, which makes Home the only
        // attached profile.
        sheet.getBinding().profileSelectSpinner.setSelection(1);
        sheet.getBinding().profileSelectAdd.performClick();
        sheet.dismiss();
        // Idles after the dismiss so that any work the sheet posted runs before the trigger is
        // read back from the store.
        ShadowLooper.idleMainLooper();

        AppItem saved = OverlayRepository.getProfile(trigger.id);
        assertEquals(Collections.singleton(home.id), saved.attachedProfiles.keySet());
    }

    /** C6: the "edit" sheet, made again from its arguments as on rotation, still shows its trigger. */
    @Test
    public void attachSheetRecreated() throws Exception {
        AppItem trigger = profile(1, "Camera");
        trigger.appPackage = "com.example.camera";
        ProfilesFragment fragment = triggersTab(trigger, profile(3, "Home"));
        overflow(fragment, 0, R.id.menu_actions_edit);
        // A new instance given only the first sheet's arguments, as when the system rebuilds it.
        // It is shown under its own tag so that it does not replace the first sheet.
        ProfileSelectionDialog again = new ProfileSelectionDialog();
        again.setArguments(((ProfileSelectionDialog) fragment.getChildFragmentManager()
                .findFragmentByTag(ProfileSelectionDialog.class.getSimpleName())).getArguments());
        again.show(fragment.getChildFragmentManager(), "again");
        ShadowLooper.idleMainLooper();
        // The title can only come from the arguments, since this instance was never given the
        // trigger object.
        assertEquals("Camera", again.getBinding().profileSelectTitle.getText().toString());
    }

    /** The list adapter of another kind hands out the tab views of a tab strip. */
    @Test
    public void tabStripAdapterRows() throws Exception {
        // Opening the tab only provides an activity context for the views built below.
        android.content.Context context = triggersTab().getActivity();
        ScrollingTabContainerView strip = new ScrollingTabContainerView(context);
        d2_2 tab = new d2_2(strip, context);
        d2_2.y(strip).addView(tab);
        // When it is passed a view to reuse, the adapter returns that same view.
        assertEquals(tab, new ProfileAdapter(strip, 1).getView(0, tab, strip));
        // Without a view to reuse, the adapter builds a new d2_2.
        assertTrue(new ProfileAdapter(strip, 1).getView(0, null, strip) instanceof d2_2);
    }

    /** C7: the minimizer dialog renames the profile, sets start-minimized and stores size and transparency. */
    @Test
    public void minimizerLook() throws Exception {
        AppItem work = profile(0, "Work");
        ProfilesFragment fragment = triggersTab(work);
        overflow(fragment, 0, R.id.menu_actions_minimizer);
        // The minimizer dialog is found under the tag "minimizerDialog" in the fragment's child
        // manager.
        ProfileIconDialog dialog = (ProfileIconDialog) fragment.getChildFragmentManager().findFragmentByTag("minimizerDialog");
        EventBuilder binding = dialog.getBinding();
        ((EditText) binding.nameField).setText(" Desk ");
        ((CheckBox) binding.startMinimizedBox).setChecked(true);
        ((SeekBar) binding.sizeBar).setProgress(60);
        ((SeekBar) binding.transparencyBar).setProgress(40);
        ((TextView) binding.saveButton).performClick();

        // Saving writes the minimizer overlay in the background, so the test waits until the
        // profile has one overlay.
        waitFor(() -> !OverlayServiceController.getOverlays(work.id, false, false).isEmpty());
        assertTrue(OverlayRepository.getProfile(work.id).startMinimized);
        // The name was typed as " Desk ", so the stored title is trimmed.
        assertEquals("Desk", OverlayRepository.getProfile(work.id).title);
        OverlaySettings minimizer = OverlayServiceController.getOverlays(work.id, false, false).get(0);
        // The size bar's progress is stored as iconSize, and the transparency bar's as visibility.
        assertEquals(60, minimizer.iconSize);
        assertEquals(40, minimizer.visibility);
    }

    /** C8 (pro): with the accessibility service on, a row picked in the blacklist dialog is stored for the profile. */
    @Test
    public void blacklistAppForProfile() throws Exception {
        // The purchase is set before the tab opens, so the screen starts in pro mode.
        BillingClient.setTestPurchases(Collections.singletonList("overlays_pro"));
        AppItem work = profile(0, "Work");
        ProfilesFragment fragment = triggersTab(work);
        // Done after the tab is open, but before the blacklist item is picked.
        ProfilesSupport.enableAccessibilityService(fragment.requireContext());

        overflow(fragment, 0, R.id.menu_actions_blacklist);
        BlacklistDialog dialog = (BlacklistDialog) fragment.getChildFragmentManager().findFragmentByTag("dialog");
        // The dialog fills its rows in the background, so the test waits for the first row before
        // it clicks.
        waitFor(() -> dialog.recyclerView.getChildCount() > 0);
        // Row 0 is the app's own "Screensaver" entry.
        dialog.recyclerView.getChildAt(0).performClick();

        // Reads back the rows stored for this profile through b5_2.blacklistRows.
        ArrayList<ScreenIcon> blocked = b5_2.blacklistRows(work.id);
        assertEquals(1, blocked.size());
        assertEquals("com.fake.screensaver", blocked.get(0).packageName);

        // Opened again, the dialog shows the stored app checked.
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
        overflow(fragment, 0, R.id.menu_actions_blacklist);
        BlacklistDialog reopened = (BlacklistDialog) fragment.getChildFragmentManager().findFragmentByTag("dialog");
        // Checking reopened != dialog makes sure the rows belong to the new dialog and not the
        // dismissed one.
        waitFor(() -> reopened != dialog && reopened.recyclerView.getChildCount() > 0);
        View row = reopened.recyclerView.getChildAt(0);
        assertEquals("Screensaver", ((TextView) row.findViewById(R.id.blacklist_dialog_row_app_title)).getText().toString());
        assertTrue(((CheckBox) row.findViewById(R.id.blacklist_dialog_row_checkbox)).isChecked());
    }

    /** C9: a trigger with two attached globals asks which one to act on; the chosen one's overlays open. */
    @Test
    public void pickAttachedProfileToEdit() throws Exception {
        AppItem work = profile(0, "Work");
        AppItem home = profile(3, "Home");
        AppItem trigger = profile(1, "Camera");
        ProfilesFragment fragment = triggersTab(work, home, trigger);
        // The attachments are added after the tab has loaded. They are saved and the list is
        // reloaded, so the fragment sees them.
        trigger.attachedProfiles.put(work.id, new AttachedProfile(work.id, 0, work.title, false));
        trigger.attachedProfiles.put(home.id, new AttachedProfile(home.id, 0, home.title, false));
        OverlayRepository.saveProfile(trigger);
        fragment.loadProfiles();
        // Attached globals are hidden from the list while the filter is on, as it is at first.
        waitFor(() -> fragment.profiles.size() == 1);

        overflow(fragment, 0, R.id.menu_actions_overlays);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // One picker entry per attached global.
        assertEquals(2, picker.getListView().getCount());
        // The test does not rely on the picker's order, so it finds Home's row by its label.
        int homeRow = picker.getListView().getItemAtPosition(0).equals("Home") ? 0 : 1;
        // The click passes no view; only the position and id are used.
        picker.getListView().performItemClick(null, homeRow, homeRow);

        Intent editor = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(ProfileOverlaysActivity.class.getName(), editor.getComponent().getClassName());
        // The editor is started for Home's id, not the trigger's id.
        assertEquals(home.id, editor.getIntExtra(ProfileOverlaysActivity.EXTRA_PROFILE_ID_ARG, -1));
    }

    /** D6 (pro): in a profile's editor, the z-order dialog restacks the overlays as they are dragged, and the order is kept. */
    @Test
    public void zOrderRestacksOverlays() throws Exception {
        BillingClient.setTestPurchases(Collections.singletonList("overlays_pro"));
        // Lets the editor run as if overlay permission were granted.
        ShadowSettings.setCanDrawOverlays(true);
        AppItem desk = profile(0, "Desk");
        ProfilesFragment fragment = triggersTab(desk);
        // Two type 14 overlays of 200 by 200, stored straight into the profile after the tab is
        // open.
        for (int i = 0; i < 2; i++) {
            OverlaySettings overlay = new OverlaySettings(14);
            overlay.profileId = desk.id;
            overlay.width = overlay.widthLand = overlay.height = overlay.heightLand = 200;
            OverlayServiceController.insertOverlay(overlay);
        }
        fragment.listView.getChildAt(0).findViewById(R.id.profiles_fragment_row_wrapper).performClick();
        // StartSupport.start turns the started intent into a running editor activity.
        ProfileOverlaysActivity editor = (ProfileOverlaysActivity) StartSupport.start(
                shadowOf(fragment.getActivity()).getNextStartedActivity());
        // A ViewGroup draws its children in order, so child 0 is drawn beneath the others.
        View bottom = editor.dragLayer.getChildAt(0);

        shadowOf(editor).clickMenuItem(R.id.menu_z_order);
        ShadowLooper.idleMainLooper();
        ZOrderDialog dialog = (ZOrderDialog) editor.getSupportFragmentManager().findFragmentByTag("zOrderDialog");
        // Moves the bottom entry up one place, which puts it on top since there are only two
        // entries.
        dialog.adapter.onItemMove(0, 1);
        dialog.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // After OK, the view that was at the bottom is now the last child, so it is drawn on top.
        assertEquals(bottom, editor.dragLayer.getChildAt(editor.dragLayer.getChildCount() - 1));
        // Left and reopened from the profile row, the editor keeps the new order.
        editor.finish();
        fragment.listView.getChildAt(0).findViewById(R.id.profiles_fragment_row_wrapper).performClick();
        ProfileOverlaysActivity reopened = (ProfileOverlaysActivity) StartSupport.start(
                shadowOf(fragment.getActivity()).getNextStartedActivity());
        View top = reopened.dragLayer.getChildAt(reopened.dragLayer.getChildCount() - 1);
        // The reopened editor has new views, so the overlays are compared by their stored ids.
        assertEquals(((OverlayHolder) bottom).overlayData.id, ((OverlayHolder) top).overlayData.id);
    }

    /** B10: a long press on a floating app opens its menu; "delete" removes it from the store and the grid. */
    @Test
    public void floatingAppMenuDeletes() throws Exception {
        // Adds one floating app before the launch, which is why the grid waits for a list of
        // exactly one.
        BillingUpgradeManager.addOverlaysForIds(new ArrayList<>(Collections.singletonList(19)));
        StartSupport.completeOnboarding();
        MainActivity main = (MainActivity) StartSupport.launch();
        waitFor(() -> main.getOverlaysFragment() != null && main.getOverlaysFragment().appList.size() == 1);
        AppsTabFragment tab = main.getOverlaysFragment();
        RecyclerView grid = tab.requireView().findViewById(R.id.apps_recycler);
        // Measures and lays out the grid at 1080 by 1920 so that position 0 has a view holder to
        // touch.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        View row = grid.findViewHolderForAdapterPosition(0).itemView;
        long now = SystemClock.uptimeMillis();
        // Sends only a press inside the first item and no release.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.getLeft() + 10, row.getTop() + 10, 0));
        // Lets a second pass with the finger still down, which is long enough for the long press
        // to fire and open the popup.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // The popup's content view holds a group whose children are the menu items as TextViews.
        ViewGroup items = (ViewGroup) ((ViewGroup) tab.adapter.popup.popupWindow.getContentView()).getChildAt(0);
        for (int i = 0; i < items.getChildCount(); i++) {
            // Finds the entry by its localized delete label, not by its position.
            if (((TextView) items.getChildAt(i)).getText().equals(main.getString(R.string.actions_delete))) {
                items.getChildAt(i).performClick();
            }
        }
        // The grid's list empties first, and then the store is checked to hold no floating apps.
        waitFor(() -> tab.appList.isEmpty());
        assertTrue(OverlayRepository.load().isEmpty());
    }
}
