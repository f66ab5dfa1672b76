package androidx.recyclerview.widget;

import android.view.View;

/**
 * The shrinker's name for RecyclerView's bounds-check callback (kept package-private in the served
 * library): the parent's start and end, a child by index and a child's start and end.
 */
public interface f2_2 {
    int f();

    int g(View view);

    View k(int i);

    int l();

    int n(View view);
}
