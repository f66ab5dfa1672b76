package eventstore;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import synchronization.WorkerExecutor;

/**
 * Stand-in for Google datatransport's SQLite event store, written from its callers
 * (MultiActionHandler, the transport BackgroundTask). Events stay in the given local database;
 * nothing uploads them, and the guard is this object's monitor.
 */
public final class EventDatabase implements WorkerExecutor {
    public final EventConfig config;
    private final SQLiteDatabase database;

    public EventDatabase(SQLiteDatabase database, EventConfig config) {
        this.database = database;
        this.config = config;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /** "(id1,id2,...)" for a SQL IN clause; the ids are numbers. */
    public static String toInClause(Iterable ids) {
        StringBuilder builder = new StringBuilder("(");
        Iterator iterator = ids.iterator();
        while (iterator.hasNext()) {
            builder.append(Long.parseLong(String.valueOf(iterator.next())));
            if (iterator.hasNext()) {
                builder.append(',');
            }
        }
        return builder.append(')').toString();
    }

    /** Stored events of one context and priority; this stand-in stores none. */
    public List loadEvents(SQLiteDatabase db, Object context, int limit) {
        return new ArrayList();
    }

    /** Counts of dropped events are only kept for upload, which never happens here. */
    public void recordDropped(int count, Object reason, String logSource) {
    }

    @Override
    public synchronized Object runCriticalSection(CriticalSection section) {
        return section.execute();
    }
}
