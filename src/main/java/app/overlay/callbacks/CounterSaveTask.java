/*
 * Writes a counter's new count to the database on whatever thread runs it. The counter DAO's
 * update receives a fresh CounterEntry that copies tid, overlayId and name from the view's current
 * counter and takes the count from the constructor. Both kind values run identical code.
 */
package app.overlay.callbacks;

import com.ixvinix.overlay.view.overlay.SingleCounterView;

import app.db.entity.CounterEntry;
import kotlin.jvm.internal.Intrinsics;
import app.overlay.db2.DatabaseHolder;

public final class CounterSaveTask implements Runnable {
    public final int kind;
    public final SingleCounterView view;
    public final long count;

    public CounterSaveTask(SingleCounterView singleCounterView, long j4, int i8) {
        this.kind = i8;
        this.view = singleCounterView;
        this.count = j4;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CounterEntry counterEntry = this.view.counter;
                if (counterEntry != null) {
                    // The view's counter field is read when the task runs, not when it is created,
                    // and the view's own entry object is left unchanged by the save.
                    DatabaseHolder.roomDb.counterDao().update(new CounterEntry[]{new CounterEntry(counterEntry.tid, counterEntry.overlayId, counterEntry.name, this.count)});
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("counter");
                    throw null;
                }
            default:
                CounterEntry counterEntry2 = this.view.counter;
                if (counterEntry2 != null) {
                    DatabaseHolder.roomDb.counterDao().update(new CounterEntry[]{new CounterEntry(counterEntry2.tid, counterEntry2.overlayId, counterEntry2.name, this.count)});
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("counter");
                    throw null;
                }
        }
    }
}
