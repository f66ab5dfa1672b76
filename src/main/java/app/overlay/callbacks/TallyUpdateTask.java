package app.overlay.callbacks;

import app.db.entity.CounterEntry;
import app.overlay.db2.DatabaseHolder;

/**
 * Saves a tally row's new count, off the UI thread. Kind 0 (minus) and 1 (plus) save the same way.
 */
public final class TallyUpdateTask implements Runnable {
    public final CounterEntry counter;
    public final long count;
    public final int kind;

    public TallyUpdateTask(CounterEntry counter, long count, int kind) {
        this.counter = counter;
        this.count = count;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // A copy with the new count, so the row is matched by its tid and only the count changes.
        DatabaseHolder.database.tallyDao().update(
                new CounterEntry(counter.tid, counter.overlayId, counter.name, count));
    }
}
