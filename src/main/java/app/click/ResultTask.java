/*
 * Supplier that does one of two jobs, chosen by kind, and always returns VoidResult.INSTANCE. Kind
 * 0 takes an AppItem and its AppsTabFragment. Overlay types 23, 33 and 35 need a text value, a
 * stock symbol or an image path, and while that field is empty the fragment's preferences open
 * instead of the item's action. Any other kind takes a NotificationsHistoryView and a
 * Notification2, and hands b4_2.m a database task picked by the view's grouping state.
 */
package app.click;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.internal.Intrinsics;
import app.types.VoidResult;
import app.service.OverlayServiceController;
import app.db.NotificationByPackageQuery;
import app.db.NotificationDao;
import app.db.NotificationWriteTask;
import functions.Supplier;
import app.db.entity.Notification2;
import app.model.AppItem;
import app.model.OverlaySettings;
import app.overlay.db2.DatabaseHolder;

import com.ixvinix.overlay.view.overlay.NotificationsHistoryView;
import com.google.android.gms.internal.measurement.b4_2;

public final class ResultTask implements Supplier {

    public final Object first;
    public final Object second;
    public final int kind;

    public ResultTask(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // app.functions.Supplier
    public final Object compute() {
        VoidResult unit = VoidResult.INSTANCE;
        Object obj = this.second;
        int i = this.kind;
        Object obj2 = this.first;
        // first and second are cast according to kind, so callers must pass the matching pair or
        // get a ClassCastException.
        switch (i) {
            case 0:
                float itemScale = AppsTabFragment.itemScale;
                AppItem appItem = (AppItem) obj2;
                int i2 = appItem.eventType;
                // Only these event types are checked. Any other item goes straight to the post
                // below.
                if (i2 == 23 || i2 == 33 || i2 == 35) {
                    // Only the first overlay found is examined, and an empty result makes get(0)
                    // throw.
                    Object obj3 = OverlayServiceController.findOverlays(appItem.id, false, false).get(0);
                    Intrinsics.checkNotNullExpressionValue(obj3, "get(...)");
                    OverlaySettings overlaySettings = (OverlaySettings) obj3;
                    int i3 = overlaySettings.type;
                    AppsTabFragment appsTabFragment = (AppsTabFragment) obj;
                    // The branch follows the settings' own type, not the item's event type. A
                    // filled field, or a type outside 23, 33 and 35, falls through to the post.
                    if (i3 != 23) {
                        if (i3 == 33) {
                            String str = overlaySettings.stockSymbol;
                            if (str == null || str.length() == 0) {
                                appsTabFragment.openPreferences(overlaySettings, true);
                                return unit;
                            }
                        }
                        else if (i3 == 35) {
                            String str2 = overlaySettings.imagePath;
                            if (str2 == null || str2.length() == 0) {
                                appsTabFragment.openPreferences(overlaySettings, true);
                                return unit;
                            }
                        }
                    }
                    else {
                        String str3 = overlaySettings.textValue;
                        if (str3 == null || str3.length() == 0) {
                            // The early return skips the ActionRunnable, so the action is not
                            // posted while the field is empty.
                            appsTabFragment.openPreferences(overlaySettings, true);
                            return unit;
                        }
                    }
                }
                // Posting to the main looper runs ActionRunnable on the UI thread, whatever thread
                // calls compute.
                new Handler(Looper.getMainLooper()).post(new ActionRunnable(appItem, 0));
                return unit;
            default:
                NotificationsHistoryView notificationsHistoryView = (NotificationsHistoryView) obj2;
                int i4 = notificationsHistoryView.groupMode;
                Notification2 notification2 = (Notification2) obj;
                // Example: groupMode 1 with groupDepth 0 reaches the package-name task. groupMode
                // 0, or groupDepth 1 or 2, falls to the single-notification task at the end.
                if (i4 != 0) {
                    int i5 = notificationsHistoryView.groupDepth;
                    if (i5 != 2) {
                        if (i5 != 1) {
                            if (i4 == 1) {
                                NotificationDao notificationDao = DatabaseHolder.database.notificationDao();
                                notificationDao.getClass();
                                Intrinsics.checkNotNullParameter(notification2.packageName, "packageName");
                                // This task is built from the package name alone, not from the
                                // Notification2 row.
                                b4_2.m(notificationDao.database, false, true, new NotificationByPackageQuery(notification2.packageName, 1));
                                return unit;
                            }
                            NotificationDao notificationDao2 = DatabaseHolder.database.notificationDao();
                            notificationDao2.getClass();
                            b4_2.m(notificationDao2.database, false, true, new NotificationWriteTask(notificationDao2, notification2, 1));
                            return unit;
                        }
                    }
                }
                NotificationDao notificationDao3 = DatabaseHolder.database.notificationDao();
                notificationDao3.getClass();
                b4_2.m(notificationDao3.database, false, true, new NotificationWriteTask(notificationDao3, notification2, 1));
                return unit;
        }
    }
}
