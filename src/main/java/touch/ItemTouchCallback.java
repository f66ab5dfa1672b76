/*
 * Passes ItemTouchHelper's callbacks on to the adapter: a drag move asks the adapter to reorder
 * and returns its answer, and pickup and release are passed to the row and the adapter. Only up
 * and down drag flags are set here and the swipe flags are zero, so onSwiped is reached only
 * through subclasses that enable swiping.
 */
package touch;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.w1_2;

/**
 * Reorders the rows of a {@link TouchAdapter} by long-press drag, up and down (the z-order list);
 * rows are not swiped away. {@link TouchHelperCallback} changes the gestures for the sidebar.
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback {
	public final TouchAdapter adapter;

	public ItemTouchCallback(TouchAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
	}

	@Override
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
		// Returning the adapter's answer tells ItemTouchHelper whether the move took place; false
		// leaves the dragged row where it was.
		return adapter.onItemMove(from.getAdapterPosition(), to.getAdapterPosition());
	}

	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
		adapter.onItemSwiped((w1_2) viewHolder, viewHolder.getAdapterPosition());
	}

	@Override
	public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
		// The row is told only on pickup, in the drag or swipe state; at release the row is told
		// through clearView instead.
		if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof TouchViewHolder) {
			((TouchViewHolder) viewHolder).onItemSelected();
		}
		adapter.onDragStateChanged(actionState);
		super.onSelectedChanged(viewHolder, actionState);
	}

	@Override
	public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		// The superclass resets the row's drawn state first, and only then are the row and the
		// adapter told that the gesture is over.
		super.clearView(recyclerView, viewHolder);
		if (viewHolder instanceof TouchViewHolder) ((TouchViewHolder) viewHolder).onItemClear();
		adapter.onDragEnd();
	}
}
