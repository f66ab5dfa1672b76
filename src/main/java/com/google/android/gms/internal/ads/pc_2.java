/*
 * A Runnable that stores data only for kind 3: it reads the notification's large icon, builds a
 * Notification2 row from that and the given texts, and runs two blocking database blocks through
 * b4_2.m, the write first and then QueryFunction(9). A RuntimeException anywhere in that path is
 * logged and not thrown, so the thread ends quietly.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.service.notification.StatusBarNotification;

import com.google.android.gms.internal.measurement.b4_2;

import app.analytics.AppLogger;
import app.db.NotificationDao;
import app.db.NotificationWriteTask;
import app.db.entity.Notification2;
import app.list.QueryFunction;
import app.overlay.db2.DatabaseHolder;
import app.overlay.tasks.OverlayUtils;

/**
 * The notification history store: kind 3 saves one posted notification (package, title, text,
 * time and its large icon) as a Notification row, then trims the table to the newest 1000 rows.
 * Run on its own thread by OverlaysNotificationListener.
 */
public final class pc_2 implements Runnable {
    public final Context context;
    public final StatusBarNotification sbn;
    public final String title;
    public final String text;
    public final int kind;
    public final boolean flag;

    public pc_2(Context context, StatusBarNotification sbn, String title, String text, int kind, boolean flag) {
        this.context = context;
        this.sbn = sbn;
        this.title = title;
        this.text = text;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final void run() {
        // Every other kind returns at once and stores nothing; flag is never read here.
        if (kind != 3) return;
        try {
            byte[] image = null;
            Icon largeIcon = sbn.getNotification().getLargeIcon();
            // A notification with no large icon, or whose icon yields no drawable, is stored with
            // a null image.
            Drawable drawable = largeIcon != null ? largeIcon.loadDrawable(context) : null;
            if (drawable != null) image = OverlayUtils.iconToBytes(drawable);
            Notification2 notification = new Notification2(sbn.getPackageName(), title, text, sbn.getPostTime(), image);
            NotificationDao dao = DatabaseHolder.database.notificationDao();
            // Both calls pass readOnly false and inTransaction true, so each block runs in its own
            // write transaction, the insert before QueryFunction(9).
            b4_2.m(dao.database, false, true, new NotificationWriteTask(dao, notification, 0));
            b4_2.m(dao.database, false, true, new QueryFunction(9));
        } catch (RuntimeException e) {
            AppLogger.INSTANCE.recordException("OverlaysNotificationListener", "Failed storing notification", e, true);
        }
    }
}
