/*
 * Runs one of three background jobs chosen by taskType and ends each by handing its result to the
 * main thread. Type 0 looks up the cached icon entry for a notification's package. Type 1 reads
 * the active media sessions and turns them into list items. Any other type stores a notification
 * list on a history view and groups it by app, by day or not at all. The three args have no fixed
 * type: each branch casts them to what it needs, so callers must pass the matching objects. A
 * completed run returns Kotlin's Unit.
 */
package app.list;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.session.MediaSessionManager;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.AppCompatEditText;

import app.ads.settings.AdSettingsConfig;
import app.analytics.AppLogger;
import app.click.OverlayTaskRunnable;
import app.model.IconEntry;
import app.model.item.ShortcutCache;
import app.notifications.BackgroundTask;
import app.overlay.callbacks.NotificationsHistoryTask;
import app.overlay.tasks.OverlayUtils;

import bindings.EventBuilder;
import com.ixvinix.overlay.view.overlay.NotificationsHistoryView;
import com.google.android.gms.internal.ads.pp;
import comparators.ItemComparator;
import app.db.entity.Notification2;

import collections.ListUtils;
import functions.Supplier;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class DataLoadTask implements Supplier {
    /**
     * Selects the branch of get: 0 is the icon lookup, 1 the media session list, and any other
     * value the history grouping.
     */
    private final int taskType;
    /**
     * Per type: 0 takes the NotificationListAdapter, the Notification2 and the TaskTarget; 1 takes
     * the object whose J field holds the MediaSessionManager, the listener ComponentName and the
     * AdSettingsConfig; the rest take the notification list, the NotificationsHistoryView and a
     * query string.
     */
    private final Object arg0;
    private final Object arg1;
    private final Object arg2;

    public DataLoadTask(Object arg0, Object arg1, Object arg2, int taskType) {
            this.taskType = taskType;
            this.arg0 = arg0;
            this.arg1 = arg1;
            this.arg2 = arg2;
    }

    @Override
    public final Object get() {
        List list;
        Unit unit = Unit.INSTANCE;
        switch (this.taskType) {
            case 0:
                // The package lookup runs here, on the calling thread; only its result goes to the
                // main looper.
                ShortcutCache shortcutCache = ShortcutCache.of(((NotificationListAdapter) this.arg0).context);
                Notification2 notification2 = (Notification2) this.arg1;
                IconEntry findEntry = shortcutCache.findEntry(notification2.packageName);
                // Posting rather than calling directly makes BackgroundTask (code 5) run on the
                // main thread with the entry, target and notification.
                new Handler(Looper.getMainLooper()).post(new BackgroundTask(findEntry, (TaskTarget) this.arg2, notification2, 5));
                return unit;
            case 1:
                pp ppVar = (pp) this.arg0;
                MediaSessionManager mediaSessionManager = (MediaSessionManager) ppVar.J;
                // Without a MediaSessionManager the sessions are not queried and the list stays
                // null.
                if (mediaSessionManager != null) {
                    // The platform only returns sessions if the given component is an enabled
                    // notification listener or the app holds media control permission, and
                    // otherwise throws SecurityException.
                    list = mediaSessionManager.getActiveSessions((ComponentName) this.arg1);
                } else {
                    list = null;
                }
                AdSettingsConfig adSettingsConfig = (AdSettingsConfig) this.arg2;
                PackageManager packageManager = ((Context) adSettingsConfig.context).getPackageManager();
                // Throws at once if the context returned no PackageManager, before any conversion
                // runs.
                Intrinsics.checkNotNullExpressionValue(packageManager, "getPackageManager(...)");
                Resources resources = ((Context) adSettingsConfig.context).getResources();
                Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
                ArrayList sessionItems = androidx.fragment.app.j0_2.w(list, packageManager, resources);
                // The converted items are copied into a new list before they are posted to the
                // main thread.
                ArrayList arrayList = new ArrayList(sessionItems);
                new Handler(Looper.getMainLooper()).post(new OverlayTaskRunnable(14, ppVar, arrayList));
                return unit;
            default:
                int state = NotificationsHistoryView.STATE;
                AppLogger appLogger = AppLogger.instance;
                NotificationsHistoryView notificationsHistoryView = (NotificationsHistoryView) this.arg1;
                // A non-empty list is regrouped and then shown through task 1. An empty one goes
                // straight to task 2.
                if (!OverlayUtils.isEmpty((List) this.arg0)) {
                    appLogger.info(com.bumptech.glide.e_2.F(notificationsHistoryView), "processData: Updating notifications");
                    // The view keeps a copy, so later changes to the caller's list do not change
                    // its stored notifications.
                    notificationsHistoryView.notifications = new ArrayList((List) this.arg0);
                    // Search and grouping apply only at depth 0. Any other depth shows the
                    // notifications as they are.
                    if (notificationsHistoryView.groupDepth == 0) {
                        appLogger.info(com.bumptech.glide.e_2.F(notificationsHistoryView), "processData: groupByDepth -> GROUP_BY_DEPTH_LIST");
                        EventBuilder eventBuilder = notificationsHistoryView.binding;
                        if (eventBuilder != null) {
                            CharSequence text = ((AppCompatEditText) eventBuilder.searchInput).getText();
                            // When the search box has text and arg2 is null or empty, the list is
                            // filtered instead of grouped, and the method returns without posting
                            // task 1. For example, with the box holding "mail" it calls
                            // filterNotifications("mail").
                            if (text != null && text.length() != 0) {
                                String str = (String) this.arg2;
                                if (str == null || str.length() == 0) {
                                    EventBuilder eventBuilder2 = notificationsHistoryView.binding;
                                    if (eventBuilder2 != null) {
                                        notificationsHistoryView.filterNotifications(String.valueOf(((AppCompatEditText) eventBuilder2.searchInput).getText()));
                                        appLogger.info(com.bumptech.glide.e_2.F(notificationsHistoryView), "processData: filtering");
                                        return unit;
                                    } else {
                                        // The helper always throws, so the throw null after it is
                                        // never reached.
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                }
                            }
                            // Mode 0 leaves the list ungrouped, mode 1 groups by package, and any
                            // other value groups by posting day.
                            int i = notificationsHistoryView.groupMode;
                            if (i == 0) {
                                appLogger.info(com.bumptech.glide.e_2.F(notificationsHistoryView), "processData: groupBy -> GROUP_BY_NONE");
                                // The pending items share the notifications list instead of
                                // copying it.
                                notificationsHistoryView.pendingItems = notificationsHistoryView.notifications;
                            } else if (i == 1) {
                                appLogger.info(com.bumptech.glide.e_2.F(notificationsHistoryView), "processData: groupBy -> GROUP_BY_APP");
                                notificationsHistoryView.pendingItems.clear();
                                HashMap byApp = new HashMap();
                                // Input order matters here. Each later notification of a package
                                // takes the map slot, with the package's count so far plus one.
                                // For packages A, B, A the result is the second A with count 2 and
                                // B with count 1. The groupCount field is written on the input
                                // objects themselves.
                                for (Notification2 notification : (List<Notification2>) this.arg0) {
                                    String packageName = notification.packageName;
                                    if (byApp.containsKey(packageName)) {
                                        Notification2 existing = (Notification2) byApp.get(packageName);
                                        if (existing != null) {
                                            notification.groupCount = existing.groupCount + 1;
                                            Notification2 replaced = (Notification2) byApp.replace(packageName, notification);
                                        }
                                    } else {
                                        notification.groupCount = 1;
                                        byApp.put(packageName, notification);
                                    }
                                }
                                // Group order follows HashMap iteration and is not sorted.
                                notificationsHistoryView.pendingItems = new ArrayList(byApp.values());
                            } else {
                                appLogger.info(com.bumptech.glide.e_2.F(notificationsHistoryView), "processData: groupBy -> GROUP_BY_DATE");
                                notificationsHistoryView.pendingItems.clear();
                                HashMap byDate = new HashMap();
                                for (Notification2 notification : (List<Notification2>) this.arg0) {
                                    // The key is month and day only, in the default format locale.
                                    // A post on 5 March gives "03/05", so the same day in
                                    // different years shares a group.
                                    String format = new SimpleDateFormat("MM/dd", Locale.getDefault(Locale.Category.FORMAT)).format(new Date(notification.postTime));
                                    if (byDate.containsKey(format)) {
                                        Notification2 existing = (Notification2) byDate.get(format);
                                        if (existing != null) {
                                            // The first notification of a day stays as that day's
                                            // representative, and each later one only raises its
                                            // count.
                                            existing.groupCount++;
                                            Notification2 replaced = (Notification2) byDate.replace(notification.packageName, existing);
                                        }
                                    } else {
                                        notification.groupCount = 1;
                                        byDate.put(format, notification);
                                    }
                                }
                                ArrayList grouped = new ArrayList(byDate.values());
                                notificationsHistoryView.pendingItems = grouped;
                                // Sorting runs only when there are at least two groups. The
                                // reverse below then flips whatever order ItemComparator(10)
                                // produced.
                                if (grouped.size() > 1) {
                                    ListUtils.sortWith(grouped, new ItemComparator(10));
                                }
                                ArrayList pending = notificationsHistoryView.pendingItems;
                                Intrinsics.checkNotNullParameter(pending, "<this>");
                                Collections.reverse(pending);
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        notificationsHistoryView.pendingItems = notificationsHistoryView.notifications;
                    }
                    // Posting task 1 to the main looper lets the view show pendingItems on the UI
                    // thread.
                    new Handler(Looper.getMainLooper()).post(new NotificationsHistoryTask(notificationsHistoryView, 1));
                } else {
                    appLogger.info(com.bumptech.glide.e_2.F(notificationsHistoryView), "processData: EMPTY");
                    // View.post queues task 2 on the view's UI thread.
                    notificationsHistoryView.post(new NotificationsHistoryTask(notificationsHistoryView, 2));
                }
                return unit;
        }
    }
}
