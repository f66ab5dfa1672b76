/*
 * Checks that the notification history keeps only the newest 1000 rows. It first connects Room's
 * invalidation service in Robolectric and launches the app. It then fills the table with 1000 old
 * rows on a worker thread and posts one notification straight to the listener service. It polls
 * the table off the main thread until the posted notification comes first and the count is back at
 * 1000. Finally it checks the stored fields, and that "old 1" is now the last row.
 */
package com.ixvinix.overlay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import androidx.room.MultiInstanceInvalidationService;

import com.google.android.gms.internal.measurement.b4_2;
import com.ixvinix.overlay.service.OverlaysNotificationListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.db.NotificationDao;
import app.db.entity.Notification2;
import app.list.QueryFunction;
import app.overlay.db2.DatabaseHolder;

/** Job L: the app's Room store; the notification history keeps the latest 1000 rows. */
@RunWith(RobolectricTestRunner.class)
public class StoredDataTest {

    /** Room refuses the main thread, as the app's own callers know: the test reads and writes on a worker. */
    static Object offMain(Callable<Object> work) throws Exception {
        // A new single-thread executor for each call, so the work never runs on the calling
        // thread. get() blocks until the work finishes and rethrows any failure wrapped in an
        // ExecutionException.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            return worker.submit(work).get();
        } finally {
            // Shutting down after each call lets the thread exit, so the 200 polling reads don't
            // pile up threads.
            worker.shutdown();
        }
    }

    /** L (Notification, E8): a posted notification is stored whole, and the oldest row beyond 1000 goes. */
    @Test
    public void notificationHistoryKeepsTheLatest1000() throws Exception {
        // Android connects Room's bind to its invalidation service; Robolectric needs to be told.
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, MultiInstanceInvalidationService.class);
        // The shadow matches on the intent's explicit component and hands back the binder of a
        // really set-up service, so Room's bind succeeds.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
                Robolectric.setupService(MultiInstanceInvalidationService.class).onBind(bind));
        StartSupport.completeOnboarding();
        StartSupport.launch();
        // The DAO is taken only after launch; the test relies on the launched app having filled
        // DatabaseHolder.database.
        NotificationDao dao = DatabaseHolder.database.notificationDao();
        offMain(() -> b4_2.m(dao.database, false, true, connection -> {
            // Exactly 1000 rows fill the history to its limit, so the one notification posted next
            // must push out the oldest.
            for (int i = 0; i < 1000; i++) {
                // Titles run from "old 0" to "old 999", each with its index passed in the fourth
                // argument.
                dao.notificationInsertAdapter.h((s2.a_2) connection, new Notification2("com.example.old", "old " + i, null, i, null));
            }
            return null;
        }));

        // Only create() runs; the test calls onNotificationPosted itself instead of letting the
        // system connect the listener.
        OverlaysNotificationListener listener = Robolectric.buildService(OverlaysNotificationListener.class).create().get();
        Notification posted = new Notification.Builder(RuntimeEnvironment.getApplication(), "chat")
                .setContentTitle("Lunch").setContentText("at noon").build();
        // Package com.example.chat, id 7 and post time 5000, which the assertion below expects
        // back as postTime.
        listener.onNotificationPosted(new StatusBarNotification("com.example.chat", "com.example.chat", 7, null,
                1000, 0, posted, Process.myUserHandle(), null, 5000L));

        ArrayList<Notification2> rows = null;
        // The posted notification may be stored later, so the read is retried up to 200 times, 20
        // ms apart (about 4 s).
        for (int i = 0; i < 200; i++) {
            rows = (ArrayList<Notification2>) offMain(() -> b4_2.m(dao.database, true, false, new QueryFunction(12)));
            // The first row being the chat one shows the insert ran, and a size of 1000 shows the
            // trim ran too.
            if (rows.get(0).packageName.equals("com.example.chat") && rows.size() == 1000) {
                break;
            }
            Thread.sleep(20);
        }
        assertEquals(1000, rows.size());
        Notification2 newest = rows.get(0);
        assertEquals("Lunch|at noon|5000", newest.title + "|" + newest.text + "|" + newest.postTime);
        // 1001 rows minus the oldest leaves "old 1" as the thousandth row.
        assertEquals("old 1", rows.get(999).title);
    }
}
