package touch;

import androidx.recyclerview.widget.w1_2;

/** An adapter whose rows can be dragged to reorder (and swiped); driven by ItemTouchCallback. */
public interface TouchAdapter {
	void onDragStateChanged(int state);

	void onDragEnd();

	boolean onItemMove(int fromPosition, int toPosition);

	void onItemSwiped(w1_2 viewHolder, int position);
}
