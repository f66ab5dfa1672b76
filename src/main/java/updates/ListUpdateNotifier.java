/*
 * Turns each ListUpdateCallback event into the adapter's matching notifyItem call, so a differ's
 * computed changes animate row by row instead of redrawing the whole list; notifyInserted and
 * notifyRemoved are extra names that go through the same overrides.
 */
package updates;

import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Passes a list differ's updates on to its adapter as item range notifications.
 */
public final class ListUpdateNotifier implements ListUpdateCallback {
    public final RecyclerView.Adapter<?> adapter;

    public ListUpdateNotifier(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    // The names the notification list calls
    public void notifyInserted(int position, int count) {
        // Routing through onInserted keeps both names on one path, so a change to the override
        // covers callers of either name.
        onInserted(position, count);
    }

    public void notifyRemoved(int position, int count) {
        onRemoved(position, count);
    }

    @Override
    public void onInserted(int position, int count) {
        adapter.notifyItemRangeInserted(position, count);
    }

    @Override
    public void onRemoved(int position, int count) {
        adapter.notifyItemRangeRemoved(position, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        adapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        // The payload is passed on as it is; a non-null payload lets the adapter rebind only part
        // of each row.
        adapter.notifyItemRangeChanged(position, count, payload);
    }
}
