package androidx.recyclerview.widget;

import android.view.View;

/**
 * A list row's view holder under its shrunk name: x is the row's view, e its position in the
 * adapter.
 */
public class w1_2 extends RecyclerView.ViewHolder {
    public final View x;

    public w1_2(View itemView) {
        super(itemView);
        this.x = itemView;
    }

    public final int e() {
        return getBindingAdapterPosition();
    }
}
