/*
 * Content observer whose type picks what a change refreshes. Type 0 requeries a suggestions
 * adapter's cursor, type 1 sets an AtomicBoolean flag on a j3_2 target, type 2 works on a d4_2
 * source under its locks, and any other type reapplies a clock view's current format. Each
 * constructor fixes the type together with the handler that delivers onChange.
 */
package app.ui.suggest;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.j3_2;

import com.ixvinix.overlay.view.overlay.ClockView;
import com.google.android.gms.internal.measurement.d4_2;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ChangeObserver extends ContentObserver {
    // Selects which kind of target is refreshed in onChange.
    public final int type;
    public final Object target;

    public ChangeObserver(SuggestionsAdapter adapter) {
        // new Handler() binds to the calling thread's looper, so this constructor must be called
        // on a thread that has one.
        super(new Handler());
        this.type = 0;
        this.target = adapter;
    }

    public ChangeObserver(ClockView view) {
        // Clock updates are delivered on the main looper, where view changes have to happen.
        super(new Handler(Looper.getMainLooper()));
        this.type = 3;
        this.target = view;
    }

    public ChangeObserver(Object target, int type) {
        // With no handler, onChange runs directly on the thread that reports the change.
        super(null);
        this.type = type;
        this.target = target;
    }

    @Override
    public boolean deliverSelfNotifications() {
        // Only the adapter type also receives changes it caused itself.
        switch (type) {
            case 0:
                return true;
            default:
                return super.deliverSelfNotifications();
        }
    }

    @Override
    public final void onChange(boolean selfChange) {
        switch (type) {
            case 0:
                CursorAdapterBase adapter = (SuggestionsAdapter) this.target;
                // The requery runs only when the adapter asks for it and its cursor is open.
                // dataValid takes requery's result, which is false when it fails.
                if (adapter.autoRequery) {
                    Cursor cursor = adapter.cursor;
                    if (cursor != null && !cursor.isClosed()) {
                        adapter.dataValid = adapter.cursor.requery();
                    }
                }
                return;
            case 1:
                ((AtomicBoolean) ((j3_2) this.target).y).set(true);
                return;
            case 2:
                d4_2 source = (d4_2) this.target;
                synchronized (source.e) {
                    source.f = null;
                    source.c.run();
                }

                synchronized (source) {
                    Iterator iterator = source.g.iterator();
                    if (iterator.hasNext()) {
                        if (iterator.next() == null) {
                            throw null;
                        }

                        throw new ClassCastException();
                    }
                    return;
                }
            default:
                ClockView clock = (ClockView) this.target;
                clock.setFormat$Overlays_release(clock.formatValue);
        }
    }
}
