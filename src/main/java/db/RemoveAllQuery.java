package db;

import com.google.android.gms.internal.measurement.b4_2;

import app.db.NotificationDao;
import app.list.QueryFunction;
import app.overlay.db2.DatabaseHolder;

/**
 * Deletes stored history: kind 1 empties the Notification table (the history overlay's Clear).
 */
public final class RemoveAllQuery implements Runnable {
    public final int kind;

    public RemoveAllQuery(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            NotificationDao dao = DatabaseHolder.database.notificationDao();
            b4_2.m(dao.database, false, true, new QueryFunction(10));
        }
    }
}
