/*
 * Checks the notification listener and the history overlay by calling
 * OverlaysNotificationListener.onNotificationPosted directly, then reading the results from shown
 * overlays, broadcast intents and the Room database. The stored helper reads the history with a
 * query on the notification DAO's database. offMain runs each Room call on a separate thread and
 * waits for it. Every test starts the listener only after connecting Room, completing onboarding
 * and launching the app. The @After method clears all tables.
 */
package com.ixvinix.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.service.notification.StatusBarNotification;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import com.ixvinix.overlay.service.OverlayService;
import com.ixvinix.overlay.service.OverlaysNotificationListener;
import com.ixvinix.overlay.view.OverlayHolder;
import com.ixvinix.overlay.view.overlay.ApplicationView;
import com.ixvinix.overlay.view.overlay.NotificationsHistoryView;

import app.db.entity.Notification2;
import app.list.QueryFunction;
import app.model.OverlaySettings;
import app.overlay.db2.DatabaseHolder;
import com.google.android.gms.internal.measurement.b4_2;

/** The notification listener and the notification history overlay (type 34). */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /** The app's Room database is a static: the next method starts with no history. */
    @After
    public void clearHistory() {
        // clearAllTables returns nothing, so the callable returns null to fit Callable<Object>.
        offMain(() -> {
            DatabaseHolder.database.clearAllTables();
            return null;
        });
    }

    /**
     * E8: a posted notification feeds the trigger monitor and is stored; the app's overlay shows an
     * unread badge; tapping the overlay clears the app's notifications and the badge.
     */
    @Test
    public void listenerBadgesStoresAndClears() throws Exception {
        OverlaysNotificationListener listener = startListener();
        OverlaySettings chatApp = OverlaySupport.build(8);
        // The click action is this app's own package, so notifications posted under that package
        // belong to this overlay.
        chatApp.clickAction = app().getPackageName();
        chatApp.showNotifications = true;
        chatApp.clearNotifications = true;
        ApplicationView overlay = OverlaySupport.show(chatApp, ApplicationView.class);

        // Posted under this app's package at post time 1000 ms, which also becomes its
        // notification id.
        StatusBarNotification chat = posted(listener, app().getPackageName(), "Anna", "Lunch at noon?", 1_000);
        // The badge appears later, so the test idles until it becomes visible.
        OverlaySupport.idle(() -> overlay.getNotificationView().getVisibility() == View.VISIBLE);
        assertEquals("1", overlay.getNotificationView().getText().toString());
        // sent returns the first broadcast with the trigger action; its title extra must carry the
        // posted title.
        assertEquals("Anna", sent("com.ixvinix.overlay.service.MonitorService.ACTION_NOTIFICATION_TRIGGER")
                .getStringExtra("com.ixvinix.overlay.service.MonitorService.EXTRA_NOTIFICATION_TITLE"));
        OverlaySupport.idle(() -> stored().size() == 1);
        assertEquals("Lunch at noon?", stored().get(0).text);

        // Registers the notification as active on the shadow so the tap has something to clear;
        // none may remain afterwards.
        shadowOf(listener).addActiveNotification(chat);
        OverlayHolder window = OverlaySupport.findAll(OverlayHolder.class).get(0);
        long now = SystemClock.uptimeMillis();
        // A down then an up at (150, 150), 50 ms apart and sharing one downTime, form a single tap
        // gesture.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 150, 150, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 150, 150, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(0, listener.getActiveNotifications().length);
        assertEquals(View.GONE, overlay.getNotificationView().getVisibility());
    }

    /** Type 34: the history overlay lists the stored notifications, finds one by its text, groups them by app and clears them. */
    @Test
    public void historyOverlay() throws Exception {
        OverlaysNotificationListener listener = startListener();
        // Three notifications from two packages at 1, 5 and 9 seconds: searching lunch matches
        // one, and grouping by app gives two rows, chat and mail.
        posted(listener, "com.example.chat", "Anna", "Lunch at noon?", 1_000);
        posted(listener, "com.example.mail", "Invoice", "Your invoice is ready", 5_000);
        posted(listener, "com.example.chat", "Ben", "Running late", 9_000);
        OverlaySupport.idle(() -> stored().size() == 3);

        NotificationsHistoryView history = OverlaySupport.show(OverlaySupport.build(34), NotificationsHistoryView.class);
        RecyclerView list = (RecyclerView) history.binding.recyclerView;
        // The adapter may still be null before the first load, so it is checked before the count.
        OverlaySupport.idle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);

        ((android.widget.EditText) history.binding.searchInput).setText("lunch");
        OverlaySupport.idle(() -> list.getAdapter().getItemCount() == 1);
        // The search is cleared before grouping so the grouped count covers all three rows.
        history.clearSearch();
        OverlaySupport.menu(history, R.string.notifications_group_by_app);
        OverlaySupport.idle(() -> list.getAdapter().getItemCount() == 2);

        OverlaySupport.menu(history, R.string.clear);
        OverlaySupport.idle(() -> stored().isEmpty());
        // The list follows the table: its rows give way to the empty state without a new search.
        OverlaySupport.idle(() -> list.getVisibility() == View.GONE);
    }

    /**
     * Order matters: Room is connected before the launch, and onboarding is done so the launch
     * reaches the main screen. The service is then created through Robolectric's controller, which
     * runs onCreate.
     */
    private static OverlaysNotificationListener startListener() throws Exception {
        OverlaySupport.connectRoom();
        StartSupport.completeOnboarding();
        StartSupport.launch();
        return Robolectric.buildService(OverlaysNotificationListener.class).create().get();
    }

    /** The system hands the listener a notification another app posted. */
    private static StatusBarNotification posted(OverlaysNotificationListener listener, String pkg, String title,
            String text, long postTime) {
        // The channel id is chat; the title and text set here are the values later read back from
        // the broadcast and the stored rows.
        Notification notification = new Notification.Builder(app(), "chat")
                .setContentTitle(title).setContentText(text).setSmallIcon(R.drawable.app_icon).build();
        // (int) postTime is the notification id, so each post time gives a distinct id: 1000
        // becomes id 1000. The same postTime is also the post timestamp.
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, (int) postTime, null, 10_001, 0,
                notification, Process.myUserHandle(), null, postTime);
        // Calls the callback directly, the way the system would deliver it.
        listener.onNotificationPosted(sbn);
        return sbn;
    }

    /** The stored history, newest first, read as the overlay reads it. */
    @SuppressWarnings("unchecked")
    private static List<Notification2> stored() {
        // The helper returns Object, so the result is cast back to a list, hence the unchecked
        // warning.
        return (List<Notification2>) offMain(() ->
                b4_2.m(DatabaseHolder.database.notificationDao().database, true, false, new QueryFunction(12)));
    }

    /** Room refuses the main thread. */
    private static Object offMain(Callable<Object> work) {
        // The FutureTask runs on a new thread and get() blocks the caller until it finishes, so
        // the result is ready on return.
        FutureTask<Object> task = new FutureTask<>(work);
        new Thread(task).start();
        try {
            return task.get();
        } catch (Exception e) {
            // Failures inside the work arrive wrapped by get() and fail the test as an
            // AssertionError that keeps the cause.
            throw new AssertionError(e);
        }
    }

    private static Intent sent(String action) {
        // Scans the broadcasts in the order they were sent; if none has the action, the test
        // fails.
        for (Intent intent : shadowOf(app()).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        throw new AssertionError("not sent: " + action);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
