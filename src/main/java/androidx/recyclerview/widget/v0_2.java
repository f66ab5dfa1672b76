package androidx.recyclerview.widget;

import android.view.ViewGroup;

/**
 * A list adapter whose subclasses name the item count e, binding i and creating j; h redraws all
 * rows and a reports row moves and removals.
 */
public abstract class v0_2 extends RecyclerView.Adapter<w1_2> {
    /** Change reports for single rows. */
    public static final class Changes {
        private final v0_2 adapter;

        Changes(v0_2 adapter) {
            this.adapter = adapter;
        }

        public void c(int fromPosition, int toPosition) {
            adapter.notifyItemMoved(fromPosition, toPosition);
        }

        public void f(int positionStart, int itemCount) {
            adapter.notifyItemRangeRemoved(positionStart, itemCount);
        }
    }

    public final Changes a = new Changes(this);

    public abstract int e();

    public abstract void i(w1_2 holder, int position);

    public abstract w1_2 j(ViewGroup parent, int viewType);

    public final void h() {
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return e();
    }

    @Override
    public final void onBindViewHolder(w1_2 holder, int position) {
        i(holder, position);
    }

    @Override
    public final w1_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return j(parent, viewType);
    }
}
