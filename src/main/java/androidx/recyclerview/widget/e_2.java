package androidx.recyclerview.widget;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;

/**
 * One background diff of the notification list's differ (g_2): compares the old and new rows with
 * the differ's item callback, then on the main thread shows the new rows if this is still the
 * latest submission.
 */
public final class e_2 implements Runnable {
    public final g_2 differ;
    public final ArrayList oldList;
    public final ArrayList newList;
    public final int generation;

    public e_2(g_2 differ, ArrayList oldList, ArrayList newList, int generation) {
        this.differ = differ;
        this.oldList = oldList;
        this.newList = newList;
        this.generation = generation;
    }

    @Override
    public void run() {
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldList.size();
            }

            @Override
            public int getNewListSize() {
                return newList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return differ.c.areItemsTheSame(oldList.get(oldPosition), newList.get(newPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return differ.c.areContentsTheSame(oldList.get(oldPosition), newList.get(newPosition));
            }
        });
        new Handler(Looper.getMainLooper()).post(() -> {
            if (differ.g != generation) {
                return;
            }
            differ.e = newList;
            differ.f = Collections.unmodifiableList(newList);
            result.dispatchUpdatesTo(differ.a);
            differ.a();
        });
    }
}
