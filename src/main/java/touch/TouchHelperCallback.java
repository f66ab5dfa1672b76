package touch;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.w1_2;

/**
 * The sidebar editor's drag and swipe: rows are moved by a drag that the long-press listener
 * starts, and a one-column list also lets a row be swiped away.
 */
public final class TouchHelperCallback extends ItemTouchHelper.Callback {
	public final TouchAdapter adapter;

	public TouchHelperCallback(TouchAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean isLongPressDragEnabled() {
		// The row's long-press listener starts the drag itself.
		return false;
	}

	@Override
	public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
			return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
		}
		return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
	}

	@Override
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
		return adapter.onItemMove(from.getBindingAdapterPosition(), to.getBindingAdapterPosition());
	}

	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
		adapter.onItemSwiped((w1_2) viewHolder, viewHolder.getBindingAdapterPosition());
	}

	@Override
	public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
		if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof TouchViewHolder) {
			((TouchViewHolder) viewHolder).onItemSelected();
		}
		adapter.onDragStateChanged(actionState);
		super.onSelectedChanged(viewHolder, actionState);
	}

	@Override
	public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		super.clearView(recyclerView, viewHolder);
		if (viewHolder instanceof TouchViewHolder) ((TouchViewHolder) viewHolder).onItemClear();
		adapter.onDragEnd();
	}
}
