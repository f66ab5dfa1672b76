package com.ixvinix.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.ixvinix.overlay.service.AppMonitorService;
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
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.model.AppItem;
import database.DatabaseHelper;
import repository.OverlayRepository;

/** Issue 9: the trigger monitor at run time. */
@RunWith(RobolectricTestRunner.class)
public class TriggerMonitorTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        ServiceSupport.reset();
    }

    /** E3: an enabled event profile (headset) shows its attached profile when plugged, hides it when unplugged. */
    @Test
    public void eventProfileRunsItsProfileWhileTheEventLasts() throws Exception {
        AppItem global = ProfileSupport.profile(0, "Global", false);
        AppItem headset = ProfileSupport.trigger(2, "Headset", global);
        headset.eventType = 5;
        OverlayRepository.update(headset);
        startMonitor();

        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        assertProfilesSent(ServiceSupport.nextStart(OverlayService.class), false, global);
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        assertProfilesSent(ServiceSupport.nextStart(OverlayService.class), true, global);
    }

    /** E4: opening an app runs its app profile; opening a blacklisted app blocks overlays, leaving it unblocks. */
    @Test
    public void appLaunchRunsItsProfileAndBlacklistBlocks() throws Exception {
        AppItem global = ProfileSupport.profile(0, "Global", false);
        AppItem maps = ProfileSupport.trigger(1, "Maps", global);
        maps.appPackage = "com.example.maps";
        OverlayRepository.update(maps);
        ContentValues blocked = new ContentValues();
        blocked.put("profile_id", global.id);
        blocked.put("profile_name", global.title);
        blocked.put("application_package", "com.example.game<<<@>>>Game");
        DatabaseHelper.database.insert("blacklist", null, blocked);
        startMonitor();
        AppMonitorService accessibility = Robolectric.setupService(AppMonitorService.class);

        windowOf(accessibility, "com.example.maps", "com.example.maps.MapActivity");
        assertProfilesSent(ServiceSupport.nextStart(OverlayService.class), false, global);
        windowOf(accessibility, "com.example.game", "com.example.game.GameActivity");
        assertProfilesSent(ServiceSupport.nextStart(OverlayService.class), true, global);
        assertTrue(lastBroadcast(OverlayService.ACTION_BLOCK_APPS).getBooleanExtra(OverlayService.EXTRA_BLOCK, false));
        windowOf(accessibility, "com.example.maps", "com.example.maps.MapActivity");
        assertFalse(lastBroadcast(OverlayService.ACTION_BLOCK_APPS).getBooleanExtra(OverlayService.EXTRA_BLOCK, true));
    }

    /** E5: the screen turned on while locked shows the lock-screen profiles; unlocking hides them. */
    @Test
    public void lockScreenProfilesFollowTheKeyguard() throws Exception {
        AppItem lockScreen = ProfileSupport.profile(0, "Lock screen", true);
        lockScreen.showOnlyOnLockScreen = true;
        OverlayRepository.update(lockScreen);
        // The program starts the monitor for enabled triggers; lock-screen profiles ride on it.
        ProfileSupport.trigger(2, "Headset", lockScreen);
        startMonitor();
        ServiceSupport.nextStart(OverlayService.class);

        Shadows.shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        Intent shown = ServiceSupport.nextStart(OverlayService.class);
        assertEquals(5, shown.getIntExtra(OverlayService.EXTRA_COMMAND, -1));
        assertEquals(List.of(lockScreen.id), shown.getIntegerArrayListExtra(OverlayService.EXTRA_IDS));
        assertEquals(0, shown.getIntExtra(OverlayService.EXTRA_LOCK_SCREEN_STATE, -1));
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        assertEquals(1, ServiceSupport.nextStart(OverlayService.class).getIntExtra(OverlayService.EXTRA_LOCK_SCREEN_STATE, -1));
    }

    private static void assertProfilesSent(Intent start, boolean closing, AppItem profile) {
        assertEquals(1, start.getIntExtra(OverlayService.EXTRA_COMMAND, -1));
        assertEquals(closing, start.getBooleanExtra(OverlayService.EXTRA_IS_CLOSING, !closing));
        assertTrue(((Map<?, ?>) start.getSerializableExtra(OverlayService.EXTRA_PROFILES)).containsKey(profile.id));
    }

    /** The accessibility service hears that a screen of the given app came to the front. */
    private void windowOf(AppMonitorService service, String packageName, String activity) throws Exception {
        Shadows.shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(packageName, activity));
        AccessibilityEvent event = new AccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(packageName);
        event.setClassName(activity);
        service.onAccessibilityEvent(event);
        ServiceSupport.settle();
    }

    private Intent lastBroadcast(String action) {
        List<Intent> sent = new ArrayList<>(Shadows.shadowOf(app).getBroadcastIntents());
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        throw new AssertionError("not sent: " + action);
    }

    /** Starts the program, then leaves it with HOME: the program starts its background services. */
    static MonitorService startMonitor() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        StartSupport.completeOnboarding();
        ServiceSupport.bindable(MonitorService.class, OverlayService.class, SidebarService.class);
        StartSupport.launch();
        pressHome();
        return ServiceSupport.started(MonitorService.class);
    }

    /** HOME: the shown screen hears the user leave, and every screen of the app stops (the finished splash too). */
    static void pressHome() {
        android.app.Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (!activity.isFinishing()) {
                instrumentation.callActivityOnUserLeaving(activity);
            }
            instrumentation.callActivityOnPause(activity);
            instrumentation.callActivityOnStop(activity);
        }
    }
}
