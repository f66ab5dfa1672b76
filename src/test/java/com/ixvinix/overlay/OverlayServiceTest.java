package com.ixvinix.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.android.billingclient.api.BillingClient;
import com.ixvinix.overlay.activity.ProfileOverlaysActivity;
import com.ixvinix.overlay.activity.shortcut.ShortcutLaunchActivity;
import com.ixvinix.overlay.service.OverlayService;
import com.ixvinix.overlay.view.OverlayHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.model.AppItem;
import app.model.OverlaySettings;
import app.model.item.ObjectRegistry;
import app.overlay.core.OverlayPreferences;
import app.service.OverlayServiceController;
import repository.OverlayRepository;

/** The overlay service draws a profile's overlays and handles them; the editor canvas. */
@RunWith(RobolectricTestRunner.class)
public class OverlayServiceTest {

    @After
    public void noPurchase() {
        // The purchase and the preference store are statics: the next method starts unpaid.
        BillingClient.setTestPurchases(Collections.emptyList());
        OverlayPreferences.preferences.edit().clear().commit();
    }

    /** E1: a launcher shortcut of a manual profile starts the service, which draws its overlays under its notification. */
    @Test
    public void shortcutRunsProfileOverlaysInWindows() throws Exception {
        int profileId = startWithProfile(new OverlaySettings(14));
        OverlayService service = runFromShortcut(profileId);
        OverlayHolder holder = overlayWindows().get(0);
        assertEquals(profileId, holder.overlayData.profileId);
        assertTrue(service.activeProfileIds.contains(profileId));
        assertEquals(74147, shadowOf(service).getLastForegroundNotificationId());
    }

    /** E1 after "close all": the closed profile's shortcut shows it again rather than closing it twice. */
    @Test
    public void closeAllThenShortcutShowsTheProfileAgain() throws Exception {
        int profileId = startWithProfile(new OverlaySettings(14));
        OverlayService service = runFromShortcut(profileId);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app(), OverlayService.class);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        Robolectric.buildActivity(ShortcutLaunchActivity.class, new Intent(
                "com.ixvinix.overlay.activity.SidebarShortcutCreateActivity.ACTION_CLOSE_ALL_PROFILES")).create();
        ShadowLooper.idleMainLooper();
        assertTrue(overlayWindows().isEmpty());
        Robolectric.buildActivity(ShortcutLaunchActivity.class, shortcut(profileId)).create();
        await(() -> overlayWindows().size() == 1);
        assertTrue(service.activeProfileIds.contains(profileId));
    }

    /** E2: a tap on an application overlay launches that application. */
    @Test
    public void tapOnApplicationOverlayLaunchesTheApp() throws Exception {
        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = notes.getPackageName();
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = notes.getPackageName();
        shadowOf(app().getPackageManager()).installPackage(info);
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(notes);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(notes, launcher);
        OverlaySettings appOverlay = new OverlaySettings(8);
        appOverlay.clickAction = notes.getPackageName();
        runFromShortcut(startWithProfile(appOverlay));
        tap(overlayWindows().get(0));
        Intent launched = shadowOf(app()).getNextStartedActivity();
        assertEquals(notes, launched.getComponent());
    }

    /** E2: a drag on a running overlay shows the close area and stores it, also when the row its stored id names is gone. */
    @Test
    public void dragStoresTheCloseArea() throws Exception {
        int profileId = startWithProfile(new OverlaySettings(14));
        OverlayPreferences.setCloseAreaOverlayId(999);
        runFromShortcut(profileId);
        drag(overlayWindows().get(0).findViewById(R.id.overlay_sizing_view), 10, 10);
        OverlaySettings closeArea = OverlayServiceController.getOverlay(OverlayPreferences.getCloseAreaOverlayId());
        assertEquals(106, closeArea.type);
    }

    /** E4 at the service, pro: a blacklisted app hides its profiles' overlays, also those shown after the close area. */
    @Test
    public void blacklistHidesOverlaysShownAfterTheCloseArea() throws Exception {
        BillingClient.setTestPurchases(Collections.singletonList("overlays_pro"));
        runFromShortcut(startWithProfile(new OverlaySettings(14)));
        drag(overlayWindows().get(0).findViewById(R.id.overlay_sizing_view), 10, 10);
        AppItem second = new AppItem();
        second.title = "Road";
        second.type = 0;
        int secondId = OverlayRepository.insertProfile(second);
        OverlaySettings overlay = new OverlaySettings(14);
        overlay.profileId = secondId;
        overlay.width = overlay.height = overlay.widthLand = overlay.heightLand = 100;
        OverlayServiceController.insertOverlay(overlay);
        Robolectric.buildActivity(ShortcutLaunchActivity.class, shortcut(secondId)).create();
        ServiceSupport.started(OverlayService.class);
        OverlayHolder[] shown = new OverlayHolder[1];
        await(() -> overlayWindows().stream().anyMatch(h -> h.overlayData.profileId == secondId && (shown[0] = h) != null));

        // The monitor's message when an app on the second profile's blacklist comes to the front.
        app().sendBroadcast(new Intent(OverlayService.ACTION_BLOCK_APPS).putExtra(OverlayService.EXTRA_BLOCK, true)
                .putExtra(OverlayService.EXTRA_IDS, ObjectRegistry.instance.store(new ArrayList<>(List.of(secondId)))));
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, shown[0].getVisibility());
    }

    /** E7: the notification's "toggle visibility" button hides the running overlays. */
    @Test
    public void notificationToggleHidesOverlays() throws Exception {
        OverlayService service = runFromShortcut(startWithProfile(new OverlaySettings(14)));
        OverlayHolder holder = overlayWindows().get(0);
        app().sendBroadcast(new Intent("com.ixvinix.overlay.model.BaseService.ACTION_TOGGLE_OVERLAYS")
                .setPackage(app().getPackageName()));
        await(() -> holder.getVisibility() != View.VISIBLE || !overlayWindows().contains(holder));
        assertTrue(service.overlaysToggled);
    }

    /** E9: the notification's "kill" button stops the overlay, sidebar and monitor services. */
    @Test
    public void notificationKillStopsEveryService() throws Exception {
        runFromShortcut(startWithProfile(new OverlaySettings(14)));
        app().sendBroadcast(new Intent("com.ixvinix.overlay.model.BaseService.ACTION_KILL_OVERLAYS")
                .setPackage(app().getPackageName()));
        ShadowLooper.idleMainLooper();
        java.util.Set<String> stopped = new java.util.HashSet<>();
        for (Intent i; (i = shadowOf(app()).getNextStoppedService()) != null; ) stopped.add(i.getComponent().getShortClassName());
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(
                ".service.OverlayService", ".service.SidebarService", ".service.MonitorService")), stopped);
    }

    /** D1: opening a profile shows its overlays on the editor canvas; a drag is saved. */
    @Test
    public void editorShowsOverlaysAndSavesADrag() throws Exception {
        ProfileOverlaysActivity editor = openEditor(startWithProfile(new OverlaySettings(14)));
        OverlayHolder holder = editorHolders(editor).get(0);
        float before = OverlayServiceController.getOverlay(holder.overlayData.id).locationX;
        drag(holder.findViewById(R.id.overlay_sizing_view), 110, 50);
        assertEquals(before + 110, OverlayServiceController.getOverlay(holder.overlayData.id).locationX, 1);
    }

    /** D3: the remove button takes the overlay off the canvas and out of the database. */
    @Test
    public void removeButtonDeletesOverlay() throws Exception {
        ProfileOverlaysActivity editor = openEditor(startWithProfile(new OverlaySettings(14)));
        OverlayHolder holder = editorHolders(editor).get(0);
        holder.findViewById(R.id.overlay_holder_button_remove).performClick();
        assertTrue(editorHolders(editor).isEmpty());
        assertEquals(null, OverlayServiceController.getOverlay(holder.overlayData.id));
    }

    /** D2: the add menu lists the overlay types; the chosen one is placed on the canvas and stored. */
    @Test
    public void addMenuPlacesTheChosenType() throws Exception {
        int profileId = startWithProfile(new OverlaySettings(14));
        ProfileOverlaysActivity editor = openEditor(profileId);
        shadowOf(editor).clickMenuItem(R.id.menu_add_overlay);
        ShadowLooper.idleMainLooper();
        app.fragments.ShortcutListDialog types = (app.fragments.ShortcutListDialog)
                editor.getSupportFragmentManager().findFragmentByTag("ShortcutListDialog");
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) types.binding.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 320, 5000);
        int row = new app.overlay.OverlayViewFactory(editor, false).getDefaultOverlayTypes().indexOf(29);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(29, editorHolders(editor).get(1).overlayData.type);
        assertEquals(2, OverlayServiceController.getProfileOverlays(profileId, true, false).size());
    }

    /** D4: the position menu edits the overlay's place and size, which are stored. */
    @Test
    public void positionDialogStoresTheEnteredPlace() throws Exception {
        ProfileOverlaysActivity editor = openEditor(startWithProfile(new OverlaySettings(14)));
        app.dialogs.OverlayPositionDialogFragment dialog = positionDialog(editor);
        dialog.portraitXValue.setText("40");
        dialog.portraitYValue.setText("90");
        save(dialog);
        OverlaySettings stored = OverlayServiceController.getOverlay(editorHolders(editor).get(0).overlayData.id);
        assertEquals(40, stored.locationX, 0);
        assertEquals(90, stored.locationY, 0);
    }

    /** D4, unpaid: a size under the minimum is set back to the minimum and nothing is stored. */
    @Test
    public void positionDialogKeepsUnpaidSizesAtTheMinimum() throws Exception {
        ProfileOverlaysActivity editor = openEditor(startWithProfile(new OverlaySettings(14)));
        app.dialogs.OverlayPositionDialogFragment dialog = positionDialog(editor);
        dialog.portraitWidthValue.setText("1");
        save(dialog);
        assertEquals(String.valueOf(dialog.getMinimumSize()), dialog.portraitWidthValue.getText().toString());
        assertEquals(100, OverlayServiceController.getOverlay(editorHolders(editor).get(0).overlayData.id).width);
    }

    /** D5: the grid menu turns snapping on, which is kept, and a dragged overlay lands on the grid. */
    @Test
    public void gridMenuSnapsDraggedOverlays() throws Exception {
        int profileId = startWithProfile(new OverlaySettings(14));
        shadowOf(openEditor(profileId)).clickMenuItem(R.id.menu_grid_overlays);
        ProfileOverlaysActivity editor = openEditor(profileId);
        assertTrue(editor.dragLayer.snapToGrid);
        editor.dragLayer.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(320, 470, android.graphics.Bitmap.Config.ARGB_8888)));
        OverlayHolder holder = editorHolders(editor).get(0);
        drag(holder.findViewById(R.id.overlay_sizing_view), -23, -23);
        OverlaySettings stored = OverlayServiceController.getOverlay(holder.overlayData.id);
        assertEquals(0, stored.locationX % editor.dragLayer.gridCellSize, 0);
        assertEquals(0, stored.locationY % editor.dragLayer.gridCellSize, 0);
    }

    // ---------------------------------------------------------------------------------------------

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the program past onboarding with draw-over permission and one manual profile holding the overlay. */
    static int startWithProfile(OverlaySettings overlay) throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        StartSupport.completeOnboarding();
        StartSupport.launch();
        ServiceSupport.reset();
        new db.DimensCache(7); // the screen size the start stored, which the reset cleared
        AppItem profile = new AppItem();
        profile.title = "Desk";
        profile.type = 0;
        int profileId = OverlayRepository.insertProfile(profile);
        overlay.profileId = profileId;
        overlay.width = overlay.widthLand = 100;
        overlay.height = overlay.heightLand = 100;
        overlay.locationX = overlay.locationY = overlay.locationXLand = overlay.locationYLand = 60;
        OverlayServiceController.insertOverlay(overlay);
        return profileId;
    }

    /** Opens the profile's overlays the way the profiles list does. */
    static ProfileOverlaysActivity openEditor(int profileId) {
        Intent intent = new Intent(app(), ProfileOverlaysActivity.class)
                .putExtra(ProfileOverlaysActivity.EXTRA_PROFILE_ID_ARG, profileId);
        ProfileOverlaysActivity editor = Robolectric.buildActivity(ProfileOverlaysActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return editor;
    }

    static app.dialogs.OverlayPositionDialogFragment positionDialog(ProfileOverlaysActivity editor) {
        shadowOf(editor).clickMenuItem(R.id.menu_overlay_position);
        ShadowLooper.idleMainLooper();
        return (app.dialogs.OverlayPositionDialogFragment) editor.getSupportFragmentManager().findFragmentByTag("manualSizeDialog");
    }

    static void save(app.dialogs.OverlayPositionDialogFragment dialog) {
        ((androidx.appcompat.app.AlertDialog) dialog.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Drags the handle by dx, dy: past the slop, held until the drag starts, then moved and let go. */
    static void drag(View handle, int dx, int dy) {
        long t = android.os.SystemClock.uptimeMillis();
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 150, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 200, 200, 0));
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 200 + dx, 200 + dy, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 200 + dx, 200 + dy, 0));
    }

    static List<OverlayHolder> editorHolders(ProfileOverlaysActivity editor) {
        List<OverlayHolder> holders = new java.util.ArrayList<>();
        for (int i = 0; i < editor.dragLayer.getChildCount(); i++) {
            if (editor.dragLayer.getChildAt(i) instanceof OverlayHolder) holders.add((OverlayHolder) editor.dragLayer.getChildAt(i));
        }
        return holders;
    }

    /** Runs the profile as its launcher shortcut does, and waits for its overlays. */
    static OverlayService runFromShortcut(int profileId) throws Exception {
        ServiceSupport.bindable(OverlayService.class);
        Robolectric.buildActivity(ShortcutLaunchActivity.class, shortcut(profileId)).create();
        OverlayService service = ServiceSupport.started(OverlayService.class);
        await(() -> !overlayWindows().isEmpty());
        return service;
    }

    /** The launcher shortcut the app pins for a profile. */
    static Intent shortcut(int profileId) {
        return new Intent(Intent.ACTION_VIEW)
                .setClass(app(), ShortcutLaunchActivity.class)
                .putExtra("com.ixvinix.overlay.activity.ShortcutCreateActivity.EXTRA_PROFILE_ID", String.valueOf(profileId))
                .putExtra("com.ixvinix.overlay.activity.ShortcutCreateActivity.EXTRA_PROFILE_ACTION", 2);
    }

    static void tap(View view) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 150, 150, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 150, 150, 0));
        ShadowLooper.idleMainLooper();
    }

    static List<OverlayHolder> overlayWindows() {
        WindowManager wm = (WindowManager) app().getSystemService(Context.WINDOW_SERVICE);
        List<OverlayHolder> holders = new java.util.ArrayList<>();
        for (View view : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews()) {
            if (view instanceof OverlayHolder) holders.add((OverlayHolder) view);
        }
        return holders;
    }

    /** Runs the main looper until the condition holds: the service works on its own threads. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) return;
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}

