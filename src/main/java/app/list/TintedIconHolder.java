/*
 * Holds an event row of MultiTypeAdapter. A tap passes the Event at this holder's current position
 * to the adapter's TriggerSelectBottomSheet through handleEvent.
 */
package app.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.fragments.TriggerSelectBottomSheet;
import app.model.Event;

import com.ixvinix.overlay.R;

public final class TintedIconHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final MultiTypeAdapter adapter;
    public final ImageView icon;
    public final TextView title;

    public TintedIconHolder(MultiTypeAdapter multiTypeAdapter, View view) {
        super(view);
        this.adapter = multiTypeAdapter;
        this.icon = (ImageView) view.findViewById(R.id.tinted_icon);
        this.title = (TextView) view.findViewById(R.id.row_item_title);
        // The listener is set once per holder, and the item is looked up at click time, so a
        // reused holder acts on its current item.
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        MultiTypeAdapter multiTypeAdapter = this.adapter;
        TriggerSelectBottomSheet triggerSelectBottomSheet = multiTypeAdapter.listener;
        // getAdapterPosition returns -1 while the holder is being removed or the data changed
        // before layout, and get would throw for that index.
        Event event = (Event) multiTypeAdapter.items.get(getAdapterPosition());
        triggerSelectBottomSheet.handleEvent(event);
    }
}
