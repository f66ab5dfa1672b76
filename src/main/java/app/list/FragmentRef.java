package app.list;

import app.db.entity.Notification2;

/**
 * What a notification history row reports to the view that lists it (NotificationsHistoryView).
 */
public interface FragmentRef {
    /** The row was tapped. */
    void onNotificationClick(Notification2 notification);

    /** The row's delete icon was tapped. */
    void onNotificationDelete(Notification2 notification);
}
