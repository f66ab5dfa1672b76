/*
 * Robolectric tests that drive the trigger monitor from a system event to the overlay it shows.
 * Each test stores a profile with a "Dial" shortcut overlay and a trigger that runs it. It starts
 * the program and presses HOME so MonitorService starts. It then fires a headset or Wi-Fi
 * broadcast, a notification broadcast, a call state, an accessibility window event, a keyguard
 * change or a weekly alarm. The next start of OverlayService is checked for its command, closing
 * flag and profile ids, and deliver() hands it to the service so the shown overlay can be checked
 * too. Triggers are stored before startMonitor in every test.
 */
package com.ixvinix.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.ixvinix.overlay.activity.shortcut.ShortcutLaunchActivity;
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
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.model.AppItem;
import app.model.item.SystemServices;
import database.DatabaseHelper;
import repository.OverlayRepository;

/** The trigger monitor at run time. */
@RunWith(RobolectricTestRunner.class)
public class TriggerMonitorTest {

    /**
     * Robolectric's application, used to send the broadcasts and to reach the shadows of its
     * system services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // Every helper below goes through ServiceSupport's static calls, so its state is reset
        // once before each test.
        ServiceSupport.resetAll();
    }

    /** E3: an enabled event profile (headset) shows its attached profile when plugged, hides it when unplugged. */
    @Test
    public void eventProfileRunsItsProfileWhileTheEventLasts() throws Exception {
        AppItem global = dialProfile();
        AppItem headset = eventTrigger(global, "Headset", 5);
        startMonitor();

        // A state extra of 1 is the plugged headset; the monitor answers with a non-closing start
        // carrying the attached global profile.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        assertProfilesSent(deliver(), false, global);
        assertNotNull(ServiceSupport.shownText("Dial"));
        // State 0 unplugs it: the same profile comes back with the closing flag set, and its
        // overlay is gone.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        assertProfilesSent(deliver(), true, global);
        assertNull(ServiceSupport.textNow("Dial"));
    }

    /** E3's named events: a Wi-Fi network profile runs its profile when the device joins that network. */
    @Test
    public void wifiNetworkProfileRunsOnItsNetwork() throws Exception {
        AppItem global = dialProfile();
        AppItem home = eventTrigger(global, "Home Wi-Fi", 9);
        // The SSID the trigger waits for; it must equal the SSID given to the shadow connection
        // below.
        home.eventExtraDataMain = "Home";
        OverlayRepository.update(home);
        startMonitor();

        // The NetworkInfo extra carries no SSID, so the connected network's name is set on the
        // Wi-Fi manager's shadow before the broadcast is sent.
        WifiInfo connection = ShadowWifiInfo.newInstance();
        Shadows.shadowOf(connection).setSSID("Home");
        Shadows.shadowOf(connection).setSupplicantState(SupplicantState.COMPLETED);
        Shadows.shadowOf(SystemServices.wifiManager).setConnectionInfo(connection);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true)));
        assertProfilesSent(deliver(), false, global);
        assertNotNull(ServiceSupport.shownText("Dial"));
    }

    /** E3 with E8: a notification profile set to a title and a text runs its profile when such a notification is posted. */
    @Test
    public void notificationProfileRunsOnItsTitleAndText() throws Exception {
        AppItem global = dialProfile();
        AppItem mail = eventTrigger(global, "Mail", 14);
        // The title and text are joined by the separator, so "Anna" and "Lunch at Noon" are
        // matched separately, each with the "contains" mode at the same position in the secondary
        // field.
        mail.eventExtraDataMain = "Anna<<<@>>>Lunch at Noon";
        mail.eventExtraDataSecondary = "contains<<<@>>>contains";
        OverlayRepository.update(mail);
        startMonitor();

        // The action and extra names are written out as strings, as the notification side would
        // send them to the monitor.
        app.sendBroadcast(new Intent("com.ixvinix.overlay.service.MonitorService.ACTION_NOTIFICATION_TRIGGER")
                .putExtra("com.ixvinix.overlay.service.MonitorService.EXTRA_NOTIFICATION_TITLE", "Anna")
                .putExtra("com.ixvinix.overlay.service.MonitorService.EXTRA_NOTIFICATION_TEXT", "Lunch at Noon"));
        assertProfilesSent(deliver(), false, global);
    }

    /** E3's calls: an incoming-call profile runs its profile while the phone rings, through the telephony callback. */
    @Test
    public void incomingCallProfileRunsWhileRinging() throws Exception {
        AppItem global = dialProfile();
        AppItem calls = eventTrigger(global, "Calls", 0);
        startMonitor();

        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Setting the call state on the shadow reports it to the registered telephony callback, so
        // no broadcast is needed here.
        Shadows.shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "123");
        assertProfilesSent(deliver(), false, global);
        Shadows.shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        assertProfilesSent(deliver(), true, global);
    }

    /** E4: opening an app runs its app profile; opening a blacklisted app blocks overlays, leaving it unblocks. */
    @Test
    public void appLaunchRunsItsProfileAndBlacklistBlocks() throws Exception {
        AppItem global = dialProfile();
        // A trigger of type 1 runs the global profile for the package set on the next line.
        AppItem maps = ProfilesSupport.trigger(1, "Maps", global);
        maps.appPackage = "com.example.maps";
        OverlayRepository.update(maps);
        // The blacklist row is written straight to the database; its package column joins the
        // package and its label with the separator.
        ContentValues blocked = new ContentValues();
        blocked.put("profile_id", global.id);
        blocked.put("profile_name", global.title);
        blocked.put("application_package", "com.example.game<<<@>>>Game");
        DatabaseHelper.database.insert("blacklist", null, blocked);
        startMonitor();
        // The accessibility service is created on its own, and its window events are fed by hand
        // through windowOf.
        AppMonitorService accessibility = Robolectric.setupService(AppMonitorService.class);

        windowOf(accessibility, "com.example.maps", "com.example.maps.MapActivity");
        assertProfilesSent(deliver(), false, global);
        assertNotNull(ServiceSupport.shownText("Dial"));
        windowOf(accessibility, "com.example.game", "com.example.game.GameActivity");
        // Opening the blacklisted app first closes the running app profile, then broadcasts a
        // block.
        assertProfilesSent(ServiceSupport.nextStart(OverlayService.class), true, global);
        assertTrue(lastBroadcast(OverlayService.ACTION_BLOCK_APPS).getBooleanExtra(OverlayService.EXTRA_BLOCK, false));
        windowOf(accessibility, "com.example.maps", "com.example.maps.MapActivity");
        // The default of true makes the check fail if the extra is missing, not just if it is
        // true.
        assertFalse(lastBroadcast(OverlayService.ACTION_BLOCK_APPS).getBooleanExtra(OverlayService.EXTRA_BLOCK, true));
    }

    /** E5: the screen turned on while locked shows the lock-screen profiles; unlocking hides them. */
    @Test
    public void lockScreenProfilesFollowTheKeyguard() throws Exception {
        AppItem lockScreen = ProfilesSupport.profile(0, "Lock screen", true);
        // Marks the profile for the lock screen, which is what the keyguard checks below select
        // on.
        lockScreen.showOnlyOnLockScreen = true;
        OverlayRepository.update(lockScreen);
        ProfilesSupport.shortcutOverlay(lockScreen, new Intent(Intent.ACTION_DIAL), "Dial");
        // The program starts the monitor for enabled triggers; lock-screen profiles ride on it.
        ProfilesSupport.trigger(2, "Headset", lockScreen);
        startMonitor();
        // Takes the start sent when the monitor comes up; the screen is not locked yet, so nothing
        // is shown.
        deliver();
        assertNull(ServiceSupport.textNow("Dial"));

        // The keyguard is locked before SCREEN_ON is sent, so the monitor sees a locked screen
        // when it handles the broadcast.
        Shadows.shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        Intent shown = deliver();
        // Lock-screen profiles arrive as command 5 with a list of ids, not as the profiles map of
        // command 1.
        assertEquals(5, shown.getIntExtra(OverlayService.EXTRA_COMMAND, -1));
        assertEquals(List.of(lockScreen.id), shown.getIntegerArrayListExtra(OverlayService.EXTRA_IDS));
        assertNotNull(ServiceSupport.shownText("Dial"));
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        assertEquals(1, deliver().getIntExtra(OverlayService.EXTRA_LOCK_SCREEN_STATE, -1));
        assertNull(ServiceSupport.textNow("Dial"));
    }

    /**
     * E6: switching a weekly profile on in the Triggers tab sets weekly alarms; when its alarm goes
     * off while the app is away, the attached profile is run.
     */
    @Test
    public void weeklyProfileRunsAtItsAlarm() throws Exception {
        AppItem global = dialProfile();
        AppItem weekly = eventTrigger(global, "Weekly", 11);
        // Stored switched off, so that the state action in the Triggers tab switches it on and
        // sets the alarms.
        weekly.isOn = false;
        // One flag per weekday in order; only the second is set.
        weekly.eventExtraDataMain = "false<<<@>>>true<<<@>>>false<<<@>>>false<<<@>>>false<<<@>>>false<<<@>>>false";
        // A start and an end time; each gets its own alarm, hence the two alarms checked below.
        weekly.eventExtraDataSecondary = "08:00<<<@>>>17:30";
        OverlayRepository.update(weekly);
        ShadowSettings.setCanDrawOverlays(true);
        StartSupport.completeOnboarding();
        ServiceSupport.bindable(MonitorService.class, OverlayService.class, SidebarService.class);
        Activity main = StartSupport.launch();
        main.findViewById(R.id.navigation_triggers).performClick();
        ServiceSupport.settle();

        ListView list = main.findViewById(R.id.profiles_fragment_listview);
        // Opens the actions popup only on the row whose tag is the weekly trigger.
        for (int i = 0; i < list.getChildCount(); i++) {
            View actions = list.getChildAt(i).findViewById(R.id.profiles_fragment_row_profile_actions);
            if (((AppItem) actions.getTag()).id == weekly.id) {
                actions.performClick();
            }
        }
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.menu_actions_state, 0);
        List<ShadowAlarmManager.ScheduledAlarm> alarms = Shadows.shadowOf(
                (AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        assertEquals(2, alarms.size());
        // A weekly repeat: 7 × 24 × 3600 × 1000 = 604,800,000 ms.
        assertEquals(7 * 24 * 3600 * 1000L, alarms.get(0).interval);
        pressHome();
        ServiceSupport.started(MonitorService.class);

        Intent fired = Shadows.shadowOf(alarms.get(0).operation).getSavedIntent();
        // The alarms' order is not fixed, so the one whose saved intent carries profile action 0
        // is picked, falling back to the other.
        if (fired.getIntExtra("com.ixvinix.overlay.activity.ShortcutCreateActivity.EXTRA_PROFILE_ACTION", -1) != 0) {
            fired = Shadows.shadowOf(alarms.get(1).operation).getSavedIntent();
        }
        assertEquals(ShortcutLaunchActivity.class.getName(), fired.getComponent().getClassName());
        // The trampoline finishes in onCreate, so Android destroys it next; its task runs 500 ms later.
        Robolectric.buildActivity(ShortcutLaunchActivity.class, fired).create().destroy();
        // Runs the main looper 500 ms ahead so the trampoline's delayed task reaches the monitor.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Intent run = deliver();
        // An alarm-run event comes as start type 4 with an exit flag of false and the profiles in
        // the event map.
        assertEquals(4, run.getIntExtra(OverlayService.START_TYPE, -1));
        assertFalse(run.getBooleanExtra(OverlayService.EXTRA_EVENT_EXIT_TASK, true));
        assertTrue(((Map<?, ?>) run.getSerializableExtra(OverlayService.EXTRA_EVENT_PROFILES_MAP)).containsKey(global.id));
        assertNotNull(ServiceSupport.shownText("Dial"));
    }

    /** The monitor's next start of the overlay service, delivered to it. */
    private static Intent deliver() throws InterruptedException {
        // Takes the next start the monitor made for the overlay service and delivers it, returning
        // the same intent so callers can check its extras.
        Intent start = ServiceSupport.nextStart(OverlayService.class);
        ServiceSupport.started(OverlayService.class, start);
        return start;
    }

    /**
     * Checks a command 1 start. The closing default is the opposite of the expected value, so a
     * missing extra fails, and the profiles map must be keyed by the profile's id.
     */
    private static void assertProfilesSent(Intent start, boolean closing, AppItem profile) {
        assertEquals(1, start.getIntExtra(OverlayService.EXTRA_COMMAND, -1));
        assertEquals(closing, start.getBooleanExtra(OverlayService.EXTRA_IS_CLOSING, !closing));
        assertTrue(((Map<?, ?>) start.getSerializableExtra(OverlayService.EXTRA_PROFILES)).containsKey(profile.id));
    }

    /** The accessibility service hears that a screen of the given app came to the front. */
    private void windowOf(AppMonitorService service, String packageName, String activity) throws Exception {
        // Adds the activity to the shadow package manager before the event is sent, so the
        // component can be found for that package.
        Shadows.shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(packageName, activity));
        AccessibilityEvent event = new AccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(packageName);
        event.setClassName(activity);
        service.onAccessibilityEvent(event);
        // Lets the work queued by the event finish before the caller checks the starts and
        // broadcasts.
        ServiceSupport.settle();
    }

    private Intent lastBroadcast(String action) {
        // Copies the sent broadcasts and scans them from the end, so the latest broadcast of that
        // action wins.
        List<Intent> sent = new ArrayList<>(Shadows.shadowOf(app).getBroadcastIntents());
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        // Fails the test when no broadcast of that action was sent at all.
        throw new AssertionError("not sent: " + action);
    }

    /** Starts the program, then leaves it with HOME: the program starts its background services. */
    /** A global profile whose one overlay is a "Dial" shortcut. */
    static AppItem dialProfile() throws Exception {
        AppItem global = ProfilesSupport.profile(0, "Global", false);
        ProfilesSupport.shortcutOverlay(global, new Intent(Intent.ACTION_DIAL), "Dial");
        return global;
    }

    /** A stored event trigger of this type that runs the profile. */
    static AppItem eventTrigger(AppItem global, String title, int eventType) throws Exception {
        // A trigger of type 2 is an event trigger; its event type is set and stored after
        // creation.
        AppItem trigger = ProfilesSupport.trigger(2, title, global);
        trigger.eventType = eventType;
        OverlayRepository.update(trigger);
        return trigger;
    }

    /**
     * Grants the overlay permission, finishes onboarding and lets the three services bind. It then
     * launches and leaves the program, and returns the MonitorService it started.
     */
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
            // Only a screen that is not finishing hears the user leave; a finishing one, like the
            // splash, is still paused and stopped.
            if (!activity.isFinishing()) {
                instrumentation.callActivityOnUserLeaving(activity);
            }
            instrumentation.callActivityOnPause(activity);
            instrumentation.callActivityOnStop(activity);
        }
    }
}
