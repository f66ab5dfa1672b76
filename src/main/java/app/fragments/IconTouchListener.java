package app.fragments;

import android.view.MotionEvent;
import android.view.View;

/**
 * On the pack list (0) and the icon grid (1) of IconPackFragment: while the view can still scroll
 * up, the bottom sheet around it must not take the drag.
 */
public final class IconTouchListener implements View.OnTouchListener {
    public final IconPackFragment fragment;
    public final int kind;

    public IconTouchListener(IconPackFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(v.canScrollVertically(-1));
        }
        return false;
    }
}
