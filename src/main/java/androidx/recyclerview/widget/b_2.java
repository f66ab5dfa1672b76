package androidx.recyclerview.widget;

/**
 * A list comparison whose subclasses name the callbacks i (old size), h (new size), b (same item)
 * and a (same contents); c computes the difference with DiffUtil.
 */
public abstract class b_2 extends DiffUtil.Callback {
    public abstract int i();

    public abstract int h();

    public abstract boolean b(int oldPosition, int newPosition);

    public abstract boolean a(int oldPosition, int newPosition);

    /** The moves, inserts and removals that turn the old list into the new, moves detected. */
    public static DiffUtil.DiffResult c(b_2 callback) {
        return DiffUtil.calculateDiff(callback, true);
    }

    @Override
    public final int getOldListSize() {
        return i();
    }

    @Override
    public final int getNewListSize() {
        return h();
    }

    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return b(oldItemPosition, newItemPosition);
    }

    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return a(oldItemPosition, newItemPosition);
    }
}
