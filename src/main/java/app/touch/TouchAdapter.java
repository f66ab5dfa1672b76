package app.touch;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list whose rows are dragged to reorder; DragCallback reports the drag to it. The long press
 * that starts a drag also opens the row's actions menu, and the drop ends in syncDisplayed.
 */
public interface TouchAdapter {
    void syncDisplayed();

    void showActionsMenu(RecyclerView.ViewHolder viewHolder, int position);

    void onItemDismiss(int position);

    boolean onItemMove(int from, int to);
}
