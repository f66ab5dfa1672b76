package app.player;

import app.db.entity.CounterEntry;
import app.overlay.db2.DatabaseHolder;

/**
 * Creates the counter row of a single counter overlay that has none yet (kind 2), starting at 0.
 * The overlay's counter query then delivers the new row to the view.
 */
public final class CounterCreateTask implements Runnable {

    public final int overlayId;
    public final int kind;
    public final Object view;

    public CounterCreateTask(int overlayId, int kind, Object view) {
        this.overlayId = overlayId;
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void run() {
        DatabaseHolder.database.tallyDao().insert(new CounterEntry(0L, overlayId, "", 0L));
    }
}
