package touch;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The sidebar editor's drag and swipe: rows are moved by a drag that the long-press listener
 * starts, and a one-column list also lets a row be swiped away.
 */
public final class TouchHelperCallback extends ItemTouchCallback {

	public TouchHelperCallback(TouchAdapter adapter) {
		super(adapter);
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
}
