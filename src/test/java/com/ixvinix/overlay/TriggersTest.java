package com.ixvinix.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.content.pm.ShortcutManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.ixvinix.overlay.activity.MainActivity;
import com.ixvinix.overlay.activity.ProfileOverlaysActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;

import com.android.billingclient.api.BillingClient;

import app.click.ProfilesFragment;
import app.dialogs.IconPickerDialog;
import app.fragments.TriggerSelectBottomSheet;
import app.model.AppItem;
import app.model.Event;
import app.model.IconEntry;
import app.overlay.core.EventRegistry;
import repository.OverlayRepository;

/** Jobs C3, C4: creating a profile in the trigger sheet, with its trigger. */
@RunWith(RobolectricTestRunner.class)
public class TriggersTest {

    @Before
    public void emptyStore() {
        ProfilesSupport.emptyStore();
    }

    @After
    public void noPurchase() {
        BillingClient.setTestPurchases(Collections.emptyList());
    }

    /** Opens the trigger sheet from the empty Triggers tab, as its tutorial button does. */
    static TriggerSelectBottomSheet openSheet(ProfilesFragment fragment) throws Exception {
        fragment.emptyView.findViewById(R.id.tutorial_create_profile).performClick();
        ProfilesSupport.waitFor(() -> fragment.newProfileDialog.getView() != null);
        return fragment.newProfileDialog;
    }

    /** Taps the row of the sheet's list at this position. */
    static void tapRow(TriggerSelectBottomSheet sheet, int position) throws Exception {
        ProfilesSupport.waitFor(() -> sheet.binding.recyclerView.findViewHolderForAdapterPosition(position) != null);
        sheet.binding.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The row of this event type in the sheet's event list (the device's features decide the list). */
    static int eventRow(int type) {
        int row = 0;
        while (((Event) EventRegistry.events.get(row)).type != type) {
            row++;
        }
        return row;
    }

    /** C3: trigger "Manual", a name, save: the profile is stored and its overlay editor opens for it. */
    @Test
    public void createManualProfile() throws Exception {
        ProfilesFragment fragment = ProfilesSupport.triggersTab();
        TriggerSelectBottomSheet sheet = openSheet(fragment);
        // The list reads Always on, Application, Event, Launcher shortcut, Home button, Manual.
        tapRow(sheet, 5);
        assertEquals(View.VISIBLE, sheet.binding.globalSettings.getVisibility());
        sheet.binding.nameInput.setText("Reading");
        sheet.binding.saveView.performClick();

        ArrayList<AppItem> stored = OverlayRepository.getAll();
        assertEquals(1, stored.size());
        AppItem created = stored.get(0);
        assertEquals("Reading", created.title);
        assertEquals(0, created.type);
        assertFalse(created.isOn);
        ShadowActivity.IntentForResult editor = shadowOf(fragment.getActivity()).getNextStartedActivityForResult();
        assertEquals(ProfileOverlaysActivity.class.getName(), editor.intent.getComponent().getClassName());
        assertEquals(created.id, editor.intent.getIntExtra(ProfileOverlaysActivity.EXTRA_PROFILE_ID_ARG, -1));
    }

    /** C3: an app's icon picked in the sheet's icon picker shows on the new profile's row. */
    @Test
    public void pickedAppIconShowsOnProfileRow() throws Exception {
        ProfilesFragment fragment = ProfilesSupport.triggersTab();
        String own = fragment.requireContext().getPackageName();
        shadowOf(fragment.requireContext().getPackageManager()).setApplicationIcon(own, new ColorDrawable(Color.BLUE));
        TriggerSelectBottomSheet sheet = openSheet(fragment);
        tapRow(sheet, 5);
        sheet.binding.globalIconButton.performClick();
        // The icon sources: gallery, an app's icon, icon packs.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        IconPickerDialog picker = (IconPickerDialog) fragment.requireActivity().getSupportFragmentManager().findFragmentByTag("icon");
        int row = 0;
        while (!own.equals(((IconEntry) picker.profiles.get(row)).activityName)) {
            row++;
        }
        picker.gridView.performItemClick(null, row, row);
        sheet.binding.nameInput.setText("Reading");
        sheet.binding.saveView.performClick();

        ProfilesSupport.waitFor(() -> fragment.listView.getChildCount() == 1);
        ImageView icon = fragment.listView.getChildAt(0).findViewById(R.id.profiles_fragment_row_profile_icon);
        ProfilesSupport.waitFor(() -> icon.getDrawable() instanceof BitmapDrawable);
    }

    /**
     * C4: event "weekly day and time" with Monday at 08:00 and a name: the event trigger is stored
     * switched on with its days and time, the named overlays profile is attached to it, and its
     * weekly alarm is set.
     */
    @Test
    public void createWeeklyEventTrigger() throws Exception {
        ProfilesFragment fragment = ProfilesSupport.triggersTab();
        TriggerSelectBottomSheet sheet = openSheet(fragment);
        tapRow(sheet, 2);
        tapRow(sheet, eventRow(11));
        sheet.binding.weeklyEvent.monday.setChecked(true);
        sheet.binding.weeklyEvent.nameInput.setText("Gym");
        sheet.binding.weeklyEvent.startTime.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(8, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        sheet.binding.saveView.performClick();

        AppItem trigger = OverlayRepository.findByEventType(11).get(0);
        assertTrue(trigger.isOn);
        assertEquals("false<<<@>>>true<<<@>>>false<<<@>>>false<<<@>>>false<<<@>>>false<<<@>>>false", trigger.eventExtraDataMain);
        assertEquals("08:00", trigger.eventExtraDataSecondary);
        AppItem overlays = OverlayRepository.getProfile((Integer) trigger.attachedProfiles.keySet().iterator().next());
        assertEquals("Gym Overlays", overlays.title);
        assertEquals(3, overlays.type);
        AlarmManager alarms = fragment.requireContext().getSystemService(AlarmManager.class);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
    }

    /** C3, trigger "launcher shortcut": once the new profile's editor closes, its shortcut is pinned. */
    @Test
    public void launcherShortcutTriggerPinsShortcut() throws Exception {
        ProfilesFragment fragment = ProfilesSupport.triggersTab();
        TriggerSelectBottomSheet sheet = openSheet(fragment);
        tapRow(sheet, 3);
        sheet.binding.nameInput.setText("Kitchen");
        sheet.binding.saveView.performClick();
        ShadowActivity main = shadowOf(fragment.getActivity());
        ShadowActivity.IntentForResult opened = main.getNextStartedActivityForResult();

        ProfileOverlaysActivity editor = Robolectric.buildActivity(ProfileOverlaysActivity.class, opened.intent).setup().get();
        editor.finish();
        main.receiveResult(opened.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        ShadowLooper.idleMainLooper();

        ShortcutManager shortcuts = fragment.requireContext().getSystemService(ShortcutManager.class);
        assertEquals("Kitchen", shortcuts.getPinnedShortcuts().get(0).getShortLabel().toString());
    }

    /** C4, event "Wi-Fi network" (pro): the scan's networks are listed and the picked one is the trigger. */
    @Test
    public void createWifiNetworkTrigger() throws Exception {
        BillingClient.setTestPurchases(Collections.singletonList("overlays_pro"));
        ProfilesFragment fragment = ProfilesSupport.triggersTab();
        shadowOf(fragment.requireActivity().getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WifiManager wifi = fragment.requireContext().getApplicationContext().getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        ScanResult network = new ScanResult();
        network.SSID = "HomeNet";
        network.BSSID = "02:00:00:00:00:01";
        shadowOf(wifi).setScanResults(Collections.singletonList(network));
        TriggerSelectBottomSheet sheet = openSheet(fragment);
        tapRow(sheet, 2);
        tapRow(sheet, eventRow(9));
        // The system announces the finished scan.
        fragment.requireContext().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        ShadowLooper.idleMainLooper();
        ProfilesSupport.waitFor(() -> sheet.binding.recyclerView.getAdapter().getItemCount() == 1);
        tapRow(sheet, 0);

        AppItem trigger = OverlayRepository.findByEventType(9).get(0);
        assertEquals("HomeNet", trigger.eventExtraDataMain);
        assertEquals("02:00:00:00:00:01", trigger.eventExtraDataSecondary);
    }

    /**
     * C3, trigger "application": a second profile for the same app joins the app's one trigger,
     * which then holds both overlays profiles.
     */
    @Test
    public void applicationTriggersOfOneAppShareTheTrigger() throws Exception {
        ProfilesFragment fragment = ProfilesSupport.triggersTab();
        ProfilesSupport.enableAccessibilityService(fragment.requireContext());
        TriggerSelectBottomSheet sheet = openSheet(fragment);
        for (int round = 0; round < 2; round++) {
            // The list reads Always on, Application, ...; then the installed apps, this one alone.
            tapRow(sheet, 1);
            tapRow(sheet, 0);
            ProfilesSupport.waitFor(() -> fragment.newProfileDialog.getDialog() == null || !fragment.newProfileDialog.getDialog().isShowing());
            fragment.addButton.performClick();
            sheet = fragment.newProfileDialog;
            TriggerSelectBottomSheet shown = sheet;
            ProfilesSupport.waitFor(() -> shown.getView() != null);
        }

        ArrayList<AppItem> triggers = OverlayRepository.getProfiles(1);
        assertEquals(1, triggers.size());
        assertEquals(2, triggers.get(0).attachedProfiles.size());
    }

    /** C3 after a rotation with the sheet open: the restored sheet saves and the overlay editor opens. */
    @Test
    public void restoredSheetSavesAfterRotation() throws Exception {
        ProfilesFragment before = ProfilesSupport.triggersTab();
        openSheet(before);
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(before.requireActivity()), "controller");
        before.requireActivity().recreate();
        ShadowLooper.idleMainLooper();
        MainActivity main = (MainActivity) controller.get();
        TriggerSelectBottomSheet sheet = (TriggerSelectBottomSheet) main.getTriggersFragment().getChildFragmentManager()
                .findFragmentByTag(TriggerSelectBottomSheet.class.getSimpleName());
        ProfilesSupport.waitFor(() -> sheet.getView() != null);
        tapRow(sheet, 5);
        sheet.binding.nameInput.setText("Reading");
        sheet.binding.saveView.performClick();

        assertFalse(main.isFinishing());
        ShadowActivity.IntentForResult editor = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ProfileOverlaysActivity.class.getName(), editor.intent.getComponent().getClassName());
    }

    /**
     * C3, trigger "application": the trigger is stored for the picked app's package. A save that
     * aborts first (the list's placeholder app) shows an error and keeps the main screen.
     */
    @Test
    public void applicationTriggerStoresPickedPackage() throws Exception {
        ProfilesFragment fragment = ProfilesSupport.triggersTab();
        ProfilesSupport.enableAccessibilityService(fragment.requireContext());
        TriggerSelectBottomSheet sheet = openSheet(fragment);
        tapRow(sheet, 1);
        IconEntry placeholder = new IconEntry();
        placeholder.label = fragment.getString(R.string.spinner_select_app_key);
        sheet.saveTrigger(placeholder);
        assertFalse(fragment.requireActivity().isFinishing());
        assertEquals(fragment.getString(R.string.fatal_error), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(OverlayRepository.getProfiles(1).isEmpty());

        tapRow(sheet, 0);
        assertEquals(fragment.requireContext().getPackageName(), ((AppItem) OverlayRepository.getProfiles(1).get(0)).appPackage);
    }
}
