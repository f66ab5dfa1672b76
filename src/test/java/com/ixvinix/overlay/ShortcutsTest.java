/*
 * Exercises the shortcut entry points: the shortcut creator activities, the assist action, dynamic
 * shortcuts and a shortcut overlay. Each test starts from ServiceSupport.resetAll with overlay
 * permission granted, onboarding done and three services made bindable, plus one profile named
 * "Work" that holds a shortcut overlay labelled "Dial" for a dial intent. Creators are started
 * with the intent a launcher would send; the shortcut they yield is "tapped" by running
 * ShortcutLaunchActivity with it. ServiceSupport then catches the service start this causes,
 * delivers it and finds the overlay's label among the added windows.
 */
package com.ixvinix.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.ixvinix.overlay.activity.shortcut.ShortcutCreateLauncherActivity;
import com.ixvinix.overlay.activity.shortcut.ShortcutCreateServiceActivity;
import com.ixvinix.overlay.activity.shortcut.ShortcutCreateSidebarActivity;
import com.ixvinix.overlay.activity.shortcut.ShortcutCreateVisibilityActivity;
import com.ixvinix.overlay.activity.shortcut.ShortcutLaunchActivity;
import com.ixvinix.overlay.service.MonitorService;
import com.ixvinix.overlay.service.OverlayService;
import com.ixvinix.overlay.service.SidebarService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.Collections;
import java.util.List;

import app.model.AppItem;

/** Launcher shortcuts, the home-button profile, the app's dynamic shortcuts and shortcut overlays. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutsTest {

    /**
     * The application Robolectric set up for the current test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private AppItem work;

    @Before
    public void start() {
        // Clears the static state a test in the same JVM left: services, pending starts, rows,
        // preferences and the started-screen count.
        ServiceSupport.resetAll();
        // Settings.canDrawOverlays then reports true to the app.
        ShadowSettings.setCanDrawOverlays(true);
        StartSupport.completeOnboarding();
        // Must come before any bind the program makes, so each bind gets a binder.
        ServiceSupport.bindable(OverlayService.class, MonitorService.class, SidebarService.class);
        // The profile's id is checked later, and its overlay's label and intent are what the tests
        // look for.
        work = ProfilesSupport.profile(0, "Work", false);
        ProfilesSupport.shortcutOverlay(work, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:123")), "Dial");
    }

    /** H1: the launcher's "profile" shortcut, set to toggle, turns the profile on when tapped. */
    @Test
    public void launcherShortcutRunsTheProfile() throws Exception {
        Activity picker = StartSupport.start(creator(ShortcutCreateLauncherActivity.class, Intent.ACTION_CREATE_SHORTCUT));
        // Row 0 is the only stored profile.
        pick(picker, 0);
        ListView actions = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The third entry of the action dialog is clicked; performItemClick takes the view,
        // position and id, all index 2 here.
        actions.performItemClick(actions.getChildAt(2), 2, 2);
        // The creator returns the shortcut as its result intent, with name, icon and launch intent
        // as extras.
        Intent result = Shadows.shadowOf(picker).getResultIntent();
        assertEquals("Work", result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertNotNull(result.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON));

        tap(result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT));
        // The start is taken first so its extras can be checked before delivery.
        Intent run = ServiceSupport.nextStart(OverlayService.class);
        // The test expects the command to equal the position picked in the dialog, 2.
        assertEquals(2, run.getIntExtra(OverlayService.EXTRA_COMMAND, -1));
        ServiceSupport.started(OverlayService.class, run);
        assertNotNull(ServiceSupport.shownText("Dial"));
    }

    /** H2: the first assist request picks the home profile; the next one runs it. */
    @Test
    public void homeButtonRunsTheChosenProfile() throws Exception {
        Activity picker = StartSupport.start(creator(ShortcutCreateLauncherActivity.class, Intent.ACTION_ASSIST));
        // On this first assist request the picker is shown; picking stores the choice and finishes
        // it.
        pick(picker, 0);
        assertTrue(picker.isFinishing());

        Activity assist = StartSupport.start(creator(ShortcutCreateLauncherActivity.class, Intent.ACTION_ASSIST));
        // With a profile chosen, the second request finishes at once and starts the shortcut
        // intent that is tapped next.
        assertTrue(assist.isFinishing());
        tap(Shadows.shadowOf(assist).getNextStartedActivity());
        Intent run = ServiceSupport.nextStart(OverlayService.class);
        assertEquals(work.id, run.getIntExtra(OverlayService.EXTRA_PROFILE_ID, -1));
        ServiceSupport.started(OverlayService.class, run);
        assertNotNull(ServiceSupport.shownText("Dial"));
    }

    /** H5: the close-all, sidebar and visibility shortcuts reach the running services. */
    @Test
    public void serviceShortcutsReachTheServices() throws Exception {
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, OverlayService.class);
        // The ActivityManager now lists OverlayService as running; the close-all and visibility
        // shortcuts are then expected to send broadcasts.
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));

        tap(shortcutOf(ShortcutCreateServiceActivity.class));
        assertEquals(OverlayService.BROADCAST_CLOSE_ALL, lastBroadcast().getAction());
        tap(shortcutOf(ShortcutCreateVisibilityActivity.class));
        assertEquals(OverlayService.BROADCAST_TOGGLE_VISIBILITY, lastBroadcast().getAction());
        tap(shortcutOf(ShortcutCreateSidebarActivity.class));
        // The sidebar shortcut starts SidebarService instead; started fails if no such start
        // arrives.
        ServiceSupport.started(SidebarService.class);
    }

    /** H6: a profile picked for the app's shortcuts becomes a dynamic shortcut that runs it. */
    @Test
    public void appShortcutRunsTheProfile() throws Exception {
        // This action makes the same creator add a dynamic shortcut through ShortcutManager.
        Activity picker = StartSupport.start(creator(ShortcutCreateLauncherActivity.class,
                "com.ixvinix.overlay.activity.ShortcutCreateActivity.ACTION_APP_SHORTCUT"));
        pick(picker, 0);
        List<ShortcutInfo> shortcuts = app.getSystemService(ShortcutManager.class).getDynamicShortcuts();
        assertEquals("Work", shortcuts.get(0).getShortLabel().toString());

        tap(shortcuts.get(0).getIntent());
        // Only the start is checked, and it is not delivered.
        assertEquals(work.id, ServiceSupport.nextStart(OverlayService.class).getIntExtra(OverlayService.EXTRA_PROFILE_ID, -1));
    }

    /** Overlay type 7: a running profile's shortcut overlay shows its label; a tap starts the shortcut. */
    @Test
    public void shortcutOverlayStartsItsShortcut() throws Exception {
        work.isOn = true;
        // Stored on, so the overlay service shows this profile's overlays once it starts.
        repository.OverlayRepository.update(work);
        StartSupport.launch();
        // The Home press played by TriggerMonitorTest makes the program start OverlayService,
        // which started then delivers.
        TriggerMonitorTest.pressHome();
        ServiceSupport.started(OverlayService.class);

        View label = ServiceSupport.shownText("Dial");
        // The overlay window's top view, which receives the touches.
        View holder = label.getRootView();
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point (10,10), 50 ms apart with no move between, so the
        // holder sees a tap and not a drag.
        holder.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        holder.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        ServiceSupport.settle();
        // The overlay starts its intent from the application, so the intent is recorded there and
        // not on an activity.
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, started.getAction());
        assertEquals("tel:123", started.getDataString());
    }

    /** The intent a launcher sends to a shortcut creator, addressed to it. */
    private Intent creator(Class<? extends Activity> type, String action) {
        return new Intent(action).setComponent(new ComponentName(app, type));
    }

    /** Adds the creator's shortcut as the launcher does, returning the intent the shortcut launches. */
    private Intent shortcutOf(Class<? extends Activity> type) {
        ActivityController<? extends Activity> creator =
                Robolectric.buildActivity(type, creator(type, Intent.ACTION_CREATE_SHORTCUT)).create();
        return Shadows.shadowOf(creator.get()).getResultIntent().getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
    }

    private static void pick(Activity picker, int position) {
        ListView profiles = picker.findViewById(R.id.choose_profile_activity_listview);
        // The position also serves as the row id.
        profiles.performItemClick(profiles.getChildAt(position), position, position);
    }

    /** The user taps a shortcut: the trampoline activity finishes in onCreate, so Android destroys it next. */
    private static void tap(Intent shortcut) throws Exception {
        ActivityController<ShortcutLaunchActivity> trampoline =
                Robolectric.buildActivity(ShortcutLaunchActivity.class, shortcut).create();
        assertTrue(trampoline.get().isFinishing());
        // Completes the lifecycle the way Android would after the finish.
        trampoline.destroy();
        // Lets the start or broadcast the trampoline caused reach the looper and worker threads.
        ServiceSupport.settle();
    }

    private Intent lastBroadcast() {
        List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
        // With nothing sent, the index is -1 and get throws.
        return sent.get(sent.size() - 1);
    }
}
