package androidx.appcompat.widget;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A touch on a popup's content; kind 2 closes an information popup with any touch.
 */
public final class u1_2 implements View.OnTouchListener {
    private final Object owner;
    private final int kind;

    public u1_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (kind == 2) {
            ((PopupWindow) owner).dismiss();
            return true;
        }
        return false;
    }
}
