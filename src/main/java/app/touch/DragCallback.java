/*
 * ItemTouchHelper asks getMovementFlags when a row is touched, calls onMove for each hop over
 * another row, onSelectedChanged when the row is picked up, and clearView when it is dropped; each
 * step is forwarded to the shared TouchAdapter.
 */
package app.touch;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/** Drag-to-reorder for a grid of rows (any direction, no swipe), reported to a TouchAdapter. */
public final class DragCallback extends ItemTouchHelper.Callback {
    public final TouchAdapter adapter;

    public DragCallback(TouchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The swipe flags are 0, so ItemTouchHelper never starts a swipe and onSwiped is not
        // reached by a gesture.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        // The adapter's answer tells ItemTouchHelper whether the rows were actually swapped.
        return adapter.onItemMove(from.getBindingAdapterPosition(), to.getBindingAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.getBindingAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // The long press that picks a row up opens its menu; the first move dismisses it.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            adapter.showActionsMenu(viewHolder, viewHolder.getBindingAdapterPosition());
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Runs once per drop, after super has reset the dragged row's view.
        adapter.syncDisplayed();
    }
}
