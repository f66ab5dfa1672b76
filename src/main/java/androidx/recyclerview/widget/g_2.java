package androidx.recyclerview.widget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import updates.ListUpdateNotifier;

/**
 * The notification history list's differ (the shrinker's name for the app's list differ): the
 * adapter reads the shown rows from f; a new list is diffed on b's executor (e_2) and swapped in on
 * the main thread if no newer list came meanwhile (generation g).
 */
public final class g_2 {
    // One worker for the diffs of every differ, as the library's differs share theirs.
    private static final ExecutorService DIFF_EXECUTOR = Executors.newSingleThreadExecutor();

    /** The differ's settings; a is the executor the diffs run on. */
    public static final class Config {
        public final ExecutorService a = DIFF_EXECUTOR;
    }

    public final ListUpdateNotifier a;
    public final Config b = new Config();
    public final DiffUtil.ItemCallback<Object> c;
    public ArrayList e;
    public List f = Collections.EMPTY_LIST;
    public int g;

    public g_2(RecyclerView.Adapter<?> adapter, DiffUtil.ItemCallback<Object> callback) {
        this.a = new ListUpdateNotifier(adapter);
        this.c = callback;
    }

    /** Called after each swap of the shown list; no one listens for it in the app. */
    public void a() {
    }
}
