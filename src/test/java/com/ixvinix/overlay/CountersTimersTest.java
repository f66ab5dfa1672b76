/*
 * Tests the clock, date, next-alarm, counter, stopwatch and timer overlays, and a timer started by
 * an intent. setUp gives each test onboarding done, overlay permission and a connected Room
 * database, and noPurchase empties the billing test purchases after each test. Overlays are shown
 * through OverlaySupport or launched from the Apps tab. Asynchronous work is awaited by bounded
 * polling loops that sleep and idle the main looper until a condition holds. runUntil instead runs
 * single looper tasks under a 5-second limit, for overlays whose ticks keep the looper busy.
 */
package com.ixvinix.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.text.format.DateFormat;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import com.ixvinix.overlay.activity.PreferencesActivity;
import com.ixvinix.overlay.service.OverlayService;
import com.ixvinix.overlay.view.OverlayHolder;
import com.ixvinix.overlay.view.overlay.ClockView;
import com.ixvinix.overlay.view.overlay.DateView;
import com.ixvinix.overlay.view.overlay.SingleCounterView;
import com.ixvinix.overlay.view.overlay.StopwatchView;
import com.ixvinix.overlay.view.overlay.TallyCounterView;
import com.ixvinix.overlay.view.overlay.TimerView;

import app.click.AppsTabFragment;
import app.model.OverlaySettings;
import app.model.item.BillingUpgradeManager;
import app.overlay.core.OverlayPreferences;
import app.overlay.db2.DatabaseHolder;
import app.service.OverlayServiceController;
import com.ixvinix.overlay.model.provider.preferences.MultiProvider;

/** Clock, date, counters, stopwatch and timer overlays, and job E10. */
@RunWith(RobolectricTestRunner.class)
public class CountersTimersTest {

    private Application app;

    /**
     * Overlay permission and the database connection are set up before any test shows an overlay;
     * app is kept for the tests that need a context for the ringtone, alarm manager and service
     * intent.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        StartSupport.completeOnboarding();
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        OverlaySupport.connectRoom();
    }

    /**
     * Resets the test purchase list to empty after every test, so the "overlays_pro" purchase from
     * tallyListAddsCounter is not seen by later tests.
     */
    @After
    public void noPurchase() {
        BillingClient.setTestPurchases(Collections.emptyList());
    }

    /** Runs the main looper one task at a time (the timers tick with no delay, so it never idles). */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        // The limit is 5000 ms of real time, not shadow time. The loop ends when done holds or the
        // time runs out, and the final assertTrue fails in the second case. When no task is due it
        // sleeps 10 ms instead of spinning, so background threads can progress.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            } else {
                Thread.sleep(10);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /** B10, D7, F type 1: each clock shows the time in the 12 or 24 hours its settings screen's switch gives it. */
    @Test
    public void clockHoursFormatFromSettings() throws Exception {
        SettingsTest.oneStore();
        AppsSupport.reset();
        // Two overlays with id 1 give two clock rows in the Apps tab, index 0 and 1, each with its
        // own settings screen.
        BillingUpgradeManager.addOverlaysForIds(new ArrayList<>(Arrays.asList(1, 1)));
        AppsTabFragment tab = AppsSupport.openAppsTab();
        AppsSupport.waitFor(() -> tab.appList.size() == 2);
        // formats[i] is the expected pattern for clock i. Clock 0 gets its switch clicked once,
        // giving 12 hours ("h:mm aa"). Clock 1 gets it clicked twice, giving 24 hours ("k:mm").
        String[] formats = {"h:mm aa", "k:mm"};
        for (int i = 0; i < 2; i++) {
            AppsSupport.menuItem(tab, i, R.string.menu_settings).performClick();
            PreferencesActivity settings = (PreferencesActivity) StartSupport.start(shadowOf(tab.requireActivity()).getNextStartedActivity());
            // The first clock's switch is turned off; the second's off, then on again.
            for (int click = 0; click <= i; click++) {
                SettingsTest.screen(settings).findPreference(settings.getString(R.string.prefs_key_hours_format)).performClick();
            }
            SettingsTest.back(settings);
            // The time is formatted both before and after the clock is read, so the assert still
            // passes if the minute changes in between.
            String before = DateFormat.format(formats[i], System.currentTimeMillis()).toString();
            ClockView clock = (ClockView) AppsSupport.launchAt(tab, i).contentView;
            String shown = clock.getBinding().textView.getText().toString();
            assertTrue(shown, shown.equals(before) || shown.equals(DateFormat.format(formats[i], System.currentTimeMillis()).toString()));
        }
    }

    /** F type 18 (pro): bought, the tally floating app opens from the Apps tab; a counter added there is stored and listed, and renamed in place. */
    @Test
    public void tallyListAddsCounter() throws Exception {
        // The purchase is set before the Apps tab opens, so the pro overlay type 18 can be
        // launched from the grid.
        BillingClient.setTestPurchases(Collections.singletonList("overlays_pro"));
        AppsSupport.reset();
        BillingUpgradeManager.addOverlaysForIds(new java.util.ArrayList<>(Collections.singletonList(18)));
        TallyCounterView tally = (TallyCounterView) AppsSupport.launchFromGrid(AppsSupport.openAppsTab(), 18).contentView;
        // before counts the Tally rows already stored. The rename loop expects the new counter at
        // list position before, that is, after the existing ones.
        int before = rows("SELECT name FROM Tally", null);
        ((TextView) tally.findViewById(R.id.tally_add)).performClick();
        ((TextView) tally.findViewById(R.id.tally_title_edit)).setText("Laps");
        tally.findViewById(R.id.tally_new_add).performClick();
        androidx.recyclerview.widget.RecyclerView list = tally.findViewById(R.id.tally_recyclerview);
        // Polls up to 200 times with 10 ms sleeps until the adapter exists and its count has moved
        // off before, since the new row is stored and listed asynchronously.
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getItemCount() == before); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(before + 1, list.getAdapter().getItemCount());
        assertEquals(1, rows("SELECT name FROM Tally WHERE name = ?", new Object[]{"Laps"}));

        // The item menu's Rename renames that counter in place, each time.
        for (String name : new String[]{"Cups", "Mugs"}) {
            // Tapping the title opens the item's popup, whose Rename row OverlaySupport.popupRow
            // picks.
            list.getChildAt(before).findViewById(R.id.tally_item_title).performClick();
            OverlaySupport.popupRow(R.string.rename);
            ((TextView) tally.findViewById(R.id.tally_title_edit)).setText(name);
            tally.findViewById(R.id.tally_new_add).performClick();
            OverlaySupport.idle(() -> name.equals(((TextView) list.getChildAt(before).findViewById(R.id.tally_item_title)).getText().toString()));
        }
        assertEquals(before + 1, list.getAdapter().getItemCount());
        // After renames to "Cups" and then "Mugs", neither earlier name is stored and the item
        // count is unchanged, so each rename updates the same row instead of adding one.
        assertEquals(0, rows("SELECT name FROM Tally WHERE name IN ('Laps', 'Cups')", null));
    }

    /**
     * Returns the number of rows the query yields on the app database; args may be null for a
     * query without placeholders, and try-with-resources closes the cursor.
     */
    private static int rows(String query, Object[] args) {
        try (Cursor rows = DatabaseHolder.getDatabase().query(query, args)) {
            return rows.getCount();
        }
    }

    /** F type 19: each tap on the single counter adds one, and the count is stored. */
    @Test
    public void singleCounterCounts() throws Exception {
        SingleCounterView counter = OverlaySupport.show(OverlaySupport.build(19), SingleCounterView.class);
        // counter.counter is filled asynchronously. The test waits up to about 2 seconds for it
        // because overlayId is read from it below.
        for (int i = 0; i < 200 && counter.counter == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        TextView count = (TextView) counter.binding.first;
        count.performClick();
        assertEquals("1", count.getText().toString());
        assertEquals(1, storedCount(counter.counter.overlayId, 1));
        count.performClick();
        assertEquals(2, storedCount(counter.counter.overlayId, 2));
    }

    /** The counter's stored count, once the save thread has written the expected one. */
    private static long storedCount(int overlayId, long expected) throws InterruptedException {
        // -1 stands for no row yet. The loop re-queries until the stored count equals expected or
        // 200 tries pass, then returns the last value read, so a mismatch shows up in the caller's
        // assertEquals.
        long stored = -1;
        for (int i = 0; i < 200 && stored != expected; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            try (Cursor rows = DatabaseHolder.getDatabase().query("SELECT count FROM Tally WHERE overlayId = ?",
                    new Object[]{overlayId})) {
                stored = rows.moveToFirst() ? rows.getLong(0) : -1;
            }
        }
        return stored;
    }

    /** F type 21: the stopwatch runs, records a lap and resets. */
    @Test
    public void stopwatchRunsLapsAndResets() throws Exception {
        StopwatchView stopwatch = OverlaySupport.show(OverlaySupport.build(21), StopwatchView.class);
        stopwatch.binding.playPauseButton.performClick();
        // The shadow clock is moved 1.5 s past the start, so the seconds field should read "01"
        // once runUntil has run the tick that redraws it.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
        runUntil(() -> "01".equals(stopwatch.binding.second.getText().toString()));
        stopwatch.findViewById(R.id.stopwatch_lap).performClick();
        assertEquals(1, stopwatch.binding.lapList.getChildCount());

        stopwatch.findViewById(R.id.stopwatch_reset).performClick();
        assertFalse(stopwatch.running);
        assertEquals("00", stopwatch.binding.second.getText().toString());
        assertEquals(0, stopwatch.binding.lapList.getChildCount());
    }

    /** F type 22: a second entered on the keypad counts down and rings at the end (on the wall clock). */
    @Test
    public void timerCountsDownAndRings() throws Exception {
        // The default ringtone is given a URI that the shadow media player knows, with a 1000 ms
        // duration and no preparation delay, so the player can load the tone the timer rings at
        // the end.
        Uri tone = Uri.parse("content://media/internal/audio/media/7");
        RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE, tone);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, tone), new ShadowMediaPlayer.MediaInfo(1000, 0));
        TimerView timer = OverlaySupport.show(OverlaySupport.build(22), TimerView.class);
        ((android.view.View) timer.binding.second).performClick();
        timer.binding.timer1.performClick();
        assertEquals("01", ((TextView) timer.binding.second).getText().toString());
        ((android.view.View) timer.binding.start).performClick();
        assertTrue(timer.running);

        // The one-second countdown runs on real time, which fits within runUntil's 5-second limit.
        runUntil(() -> !timer.running);
        assertNotNull(timer.ringtone);
        assertEquals("00", ((TextView) timer.binding.second).getText().toString());
    }

    /** F types 37 and 38: the date overlay shows day/month; the next-alarm overlay shows the next alarm clock. */
    @Test
    public void dateAndNextAlarm() throws Exception {
        OverlaySettings dateData = OverlaySupport.build(37);
        // format 1 gives day/month. Calendar counts months from 0, hence the +1: for 5 March the
        // text is "5/3".
        dateData.format = 1;
        DateView date = OverlaySupport.show(dateData, DateView.class);
        java.util.Calendar now = java.util.Calendar.getInstance();
        assertEquals(now.get(java.util.Calendar.DAY_OF_MONTH) + "/" + (now.get(java.util.Calendar.MONTH) + 1),
                date.binding.textView.getText().toString());

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // 3,600,000 ms puts the alarm one hour ahead. setAlarmClock makes AlarmManager report it
        // as the next alarm clock, which type 38 shows.
        long trigger = System.currentTimeMillis() + 3_600_000L;
        alarms.setAlarmClock(new AlarmManager.AlarmClockInfo(trigger, null),
                PendingIntent.getBroadcast(app, 0, new Intent("alarm"), PendingIntent.FLAG_IMMUTABLE));
        DateView alarm = OverlaySupport.show(OverlaySupport.build(38), DateView.class);
        // The expected text formats the same trigger time with the locale's best pattern for this
        // skeleton, so it matches whatever field order the locale uses.
        String pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "dd/MMHH:mm aa");
        assertEquals(new java.text.SimpleDateFormat(pattern).format(new Date(trigger)),
                alarm.binding.textView.getText().toString());
    }

    /** Job E10: an intent with a time starts the timer profile's timer (start type 7). */
    @Test
    public void timerStartedByIntent() throws Exception {
        // An update from an older version seeds the floating apps, the timer's among them (job A4)
        MultiProvider.setIntValueByKey("prefs_version", 0);
        StartSupport.launch();
        // Polls up to 300 times with 10 ms sleeps until the seeding has stored a timer profile id;
        // -1 means none is stored yet.
        for (int i = 0; i < 300 && OverlayPreferences.getTimerProfile() == -1; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        int timerProfile = OverlayPreferences.getTimerProfile();
        assertNotEquals(-1, timerProfile);

        // Start type 7 carries "time" 90. The check below expects the timer to end about 90,000 ms
        // later, so the value is read as seconds.
        Intent start = new Intent(app, OverlayService.class).putExtra(OverlayService.START_TYPE, 7).putExtra("time", 90);
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        // Started without idling the looper, which the running timer's zero-delay tick keeps busy
        Robolectric.buildService(OverlayService.class, start).create().get().onStartCommand(start, 0, 1);
        // timerOf returns null until the service has the profile's holder, so it is checked for
        // null before running is read.
        runUntil(() -> timerOf(timerProfile) != null && timerOf(timerProfile).running);
        TimerView timer = timerOf(timerProfile);
        // startTime minus now should be 90 s, with a 1 s tolerance, so startTime is an instant
        // about 90 s in the future.
        assertEquals(90_000L, timer.startTime - System.currentTimeMillis(), 1000L);
    }

    private static TimerView timerOf(int profileId) {
        // Reads the service from OverlayServiceController.running and returns null while there is
        // no service or no holder list. Otherwise it returns the first TimerView whose overlay
        // belongs to the given profile.
        OverlayService service = OverlayServiceController.running;
        if (service == null || service.overlayHolders == null) {
            return null;
        }
        for (OverlayHolder holder : service.overlayHolders) {
            if (holder.overlayData.profileId == profileId && holder.contentView instanceof TimerView) {
                return (TimerView) holder.contentView;
            }
        }
        return null;
    }
}
