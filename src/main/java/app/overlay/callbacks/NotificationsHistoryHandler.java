/*
 * Callback for NotificationsHistoryView, used both for its options menu and for delivering loaded
 * notification lists. Mode 0 handles menu entries: clearing posts a removeAll task, and each
 * grouping choice stores the group mode, resets the grouping depth and queries again. Modes 1 to 3
 * and the default mode all pass the received list to loadNotificationList with a null first
 * argument. Every call returns the unit value.
 */
package app.overlay.callbacks;

import com.ixvinix.overlay.R;
import com.ixvinix.overlay.view.overlay.NotificationsHistoryView;

import java.util.List;

import db.RemoveAllQuery;
import menu.MenuEntry;
import tasks.TaskExecutor;

/**
 * Handles the items in the menu of the notifications history view and
 * the loaded notification lists.
 */
public final class NotificationsHistoryHandler implements hf.l_2 {

    public final int mode;
    public final NotificationsHistoryView view;

    public NotificationsHistoryHandler(NotificationsHistoryView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    public NotificationsHistoryHandler(NotificationsHistoryView view, Long responseTime) {
        // The responseTime argument is not stored; this constructor only selects mode 4, which
        // takes the default list-loading branch.
        this.mode = 4;
        this.view = view;
    }

    @Override
    public final Object i(Object p1) {
        te.l_2 unit = te.l_2.a;
        NotificationsHistoryView view = this.view;

        switch (this.mode) {
            case 0: {
                MenuEntry item = (MenuEntry) p1;
                int limit = NotificationsHistoryView.LIMIT;

                if_.g_2.e("item", item);
                switch (item.itemId) {
                    case R.id.notifications_clear:
                        // Clearing only posts a removeAll task; the view's list follows the table.
                        TaskExecutor.post("removeAll", new RemoveAllQuery(1));
                        break;

                    case R.id.notifications_group_by_app:
                        // The group modes used here are 0 for none, 1 for by app and 2 for by
                        // date; defaultGroupMode and groupMode are both set to the chosen value.
                        view.defaultGroupMode = 1;
                        view.groupMode = 1;
                        // groupDepth is reset to 0 before every new query, so switching the
                        // grouping never keeps the previous depth.
                        view.groupDepth = 0;
                        view.queryNotifications(null, null);
                        break;

                    case R.id.notifications_group_by_date:
                        view.defaultGroupMode = 2;
                        view.groupMode = 2;
                        view.groupDepth = 0;
                        view.queryNotifications(null, null);
                        break;

                    case R.id.notifications_group_by_none:
                        view.defaultGroupMode = 0;
                        view.groupMode = 0;
                        view.groupDepth = 0;
                        view.queryNotifications(null, null);
                        break;

                    default:
                        break;
                }

                return unit;
            }

            case 1: {
                List notifications2 = (List) p1;
                int limit = NotificationsHistoryView.LIMIT;

                // This body is the same for modes 1, 2, 3 and the default, so the mode number only
                // matters for the menu branch.
                if_.g_2.b(notifications2);
                view.loadNotificationList(null, notifications2);
                return unit;
            }

            case 2: {
                List notifications3 = (List) p1;
                int limit = NotificationsHistoryView.LIMIT;

                if_.g_2.b(notifications3);
                view.loadNotificationList(null, notifications3);
                return unit;
            }

            case 3: {
                List notifications4 = (List) p1;
                int limit = NotificationsHistoryView.LIMIT;

                if_.g_2.b(notifications4);
                view.loadNotificationList(null, notifications4);
                return unit;
            }

            default: {
                List notifications5 = (List) p1;
                int limit = NotificationsHistoryView.LIMIT;

                if_.g_2.b(notifications5);
                view.loadNotificationList(null, notifications5);
                return unit;
            }
        }
    }
}
