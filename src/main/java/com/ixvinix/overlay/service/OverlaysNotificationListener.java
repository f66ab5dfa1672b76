/*
 * Receives posted and removed notifications and tracks the clearable, non-ongoing ones per
 * package. Every posted notification's title and text go out in an intent with MonitorService's
 * notification-trigger action. A clearable post from a different package, or one arriving more
 * than 500 ms after the last accepted post, goes to a pc_2 task on a new thread, is announced with
 * ACTION_NOTIFICATION_CHANGED (added true) and is cached. A removal deletes matching cached keys
 * and announces each with added false. The receiver registered in onCreate is unregistered in
 * onDestroy.
 */
package com.ixvinix.overlay.service;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import androidx.appcompat.app.d0_2;

import com.bumptech.glide.e_2;
import com.google.android.gms.internal.ads.pc_2;

import app.analytics.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.model.ComponentKey;

public class OverlaysNotificationListener extends NotificationListenerService {

    public static final int DEFAULT;

    /**
     * Package name to ComponentKey list, newest first. It is created in onCreate and again by
     * cacheNotification if it is missing.
     */
    public HashMap notificationsByPackage;
    public d0_2 receiver;

    /**
     * Package of the last notification that passed the duplicate check; lastPostTime holds its
     * post time.
     */
    public String lastPackage = null;
    public long lastPostTime = 0;

    static {
        DEFAULT = 0;
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        notificationsByPackage = new HashMap<String, List<ComponentKey>>();

        receiver = new d0_2(this, 9);

        // The receiver, built from this listener and 9, gets the clear-by-package and
        // get-current-notifications actions.
        IntentFilter i = new IntentFilter();
        i.addAction("com.ixvinix.overlay.service.OverlaysNotificationListener.ACTION_CLEAR_NOTIFICATION_BY_PACKAGE");
        i.addAction("com.ixvinix.overlay.service.OverlaysNotificationListener.ACTION_GET_CURRENT_NOTIFICATIONS");

        e_2.registerReceiverCompat(this, receiver, i, false);

        AppLogger.INSTANCE.info("OverlaysNotificationListener", "created");
    }

    @Override
    public final void onNotificationPosted(StatusBarNotification sbn) {
        final String LOG = "OverlaysNotificationListener";
        String messageTitle = null;
        Object messageText = null;

        // If reading the extras fails, the text is null and the title keeps whatever was read.
        try {
            messageTitle = sbn.getNotification().extras.getString("android.title");
            messageText = sbn.getNotification().extras.get("android.text");
        } catch (Exception e) {
            // Some notifications do not have extra fields
            messageText = null;
        }

        if (messageTitle == null) {
            messageTitle = "";
        }
        // The text extra may be any CharSequence, so it is converted with toString; it stays null
        // when absent, while the title falls back to "".
        String messageBody = messageText != null ? messageText.toString() : null;

        AppLogger.INSTANCE.info(LOG, "Incoming notification title " + messageTitle + " message " + messageBody);

        // The trigger intent goes out for every posted notification, ongoing ones included, before
        // the clearable filter below.
        Intent triggerIntent = new Intent("com.ixvinix.overlay.service.MonitorService.ACTION_NOTIFICATION_TRIGGER");
        triggerIntent.putExtra("com.ixvinix.overlay.service.MonitorService.EXTRA_NOTIFICATION_TITLE", messageTitle);
        triggerIntent.putExtra("com.ixvinix.overlay.service.MonitorService.EXTRA_NOTIFICATION_TEXT", messageBody);
        e_2.w(getApplicationContext(), triggerIntent);

        if (sbn.isClearable() && !sbn.isOngoing()) {
            try {
                AppLogger.INSTANCE.info(LOG, "Notification posted: " + sbn.getPackageName() + "|" + sbn.getId() + "|" + sbn.getTag());
                // Duplicate check example: for the same package, posts at 1000 and 1400 ms differ
                // by 400, which is 500 or less, so the second is dropped. Dropped posts do not
                // update lastPostTime, so the window counts from the last accepted post.
                if (lastPackage != null && lastPackage.equals(sbn.getPackageName()) && sbn.getPostTime() - lastPostTime <= 500) {
                    AppLogger.INSTANCE.info(LOG, "Notification posted twice");
                    return;
                }

                new Thread(new pc_2(this,
                        sbn,
                        messageTitle,
                        messageBody, 3, false)).start();

                lastPackage = sbn.getPackageName();
                lastPostTime = sbn.getPostTime();

                Intent i = new Intent(OverlayService.ACTION_NOTIFICATION_CHANGED);
                i.putExtra(OverlayService.EXTRA_PACKAGE_NAME, sbn.getPackageName());
                i.putExtra(OverlayService.EXTRA_NOTIFICATION_ADDED, true);
                e_2.w(getApplicationContext(), i);

                // The key is cached after the change intent has been sent.
                cacheNotification(sbn);
            } catch (Exception e) {
                AppLogger.INSTANCE.recordException("OverlaysNotificationListener", "Failed to parse notification for trigger", e, true);
            }
        }
    }

    @Override
    public final void onNotificationRemoved(StatusBarNotification sbn) {
        if (sbn == null) {
            return;
        }

        if (sbn.isClearable() && !sbn.isOngoing()) {
            AppLogger.INSTANCE.info("OverlaysNotificationListener", "Notification removed: " + sbn.getPackageName());

            try {
                if (notificationsByPackage != null && notificationsByPackage.containsKey(sbn.getPackageName())) {
                    List notifications = (List) notificationsByPackage.get(sbn.getPackageName());
                    Iterator iter = notifications.iterator();
                    while (iter.hasNext()) {
                        ComponentKey key = (ComponentKey) iter.next();
                        // Keys match on id and package only, not on tag. Each removed key sends
                        // its own change intent.
                        if (key != null && key.id == sbn.getId()
                                && key.packageName.equals(sbn.getPackageName())) {
                            iter.remove();
                            Intent i = new Intent(OverlayService.ACTION_NOTIFICATION_CHANGED);
                            i.putExtra(OverlayService.EXTRA_PACKAGE_NAME, sbn.getPackageName());
                            i.putExtra(OverlayService.EXTRA_NOTIFICATION_ADDED, false);
                            e_2.w(getApplicationContext(), i);
                        }
                    }
                }
            } catch (Exception e) {
                AppLogger.INSTANCE.error("OverlaysNotificationListener", "Error removing notification", e);
            }
        }
    }

    @Override
    public final void onListenerDisconnected() {
        super.onListenerDisconnected();
        // Asks the system to reconnect this listener after a disconnect.
        requestRebind(new ComponentName(this, OverlaysNotificationListener.class));
    }

    @Override
    public final void onDestroy() {
        if (notificationsByPackage != null) {
            notificationsByPackage.clear();
        }

        if (receiver != null) {
            unregisterReceiver(receiver);
        }

        AppLogger.INSTANCE.info("OverlaysNotificationListener", "Closed");
        super.onDestroy();
    }

    /**
     * Adds a ComponentKey of package, id and tag. An existing package gets it at index 0, so lists
     * stay newest first; a new package gets a one-element list. Errors are logged and the key is
     * skipped.
     */
    public final void cacheNotification(StatusBarNotification sbn) {
        try {
            String tag = "OverlaysNotificationListener";

            if (notificationsByPackage == null) {
                notificationsByPackage = new HashMap<String, List<ComponentKey>>();
            }

            long postTime = sbn.getPostTime();

            ComponentKey key = new ComponentKey(sbn.getPackageName(), sbn.getId(), sbn.getTag());

            if (notificationsByPackage.containsKey(sbn.getPackageName())) {
                AppLogger.INSTANCE.info(tag, "Adding new notification to package " + sbn.getPackageName());

                ((List) notificationsByPackage.get(sbn.getPackageName())).add(0, key);
            } else {
                AppLogger.INSTANCE.info(tag, "Adding new package to list " + sbn.getPackageName());

                List notifications = new ArrayList<ComponentKey>();
                notifications.add(key);
                notificationsByPackage.put(sbn.getPackageName(), notifications);
            }
        } catch (Exception e) {
            AppLogger.INSTANCE.error("OverlaysNotificationListener", "Error adding notification", e);
        }
    }
}
