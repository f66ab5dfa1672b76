package app.list;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import app.dialogs.ZOrderDialog;
import unnamed.ConfigListAdapter;

// A finger put down on a z-order row's handle starts dragging that row through the dialog's
// touch helper (ConfigListAdapter mode 4).
public final class ZOrderTouchListener implements View.OnTouchListener {
    private final ConfigListAdapter adapter;
    private final ZOrderViewHolder holder;

    public ZOrderTouchListener(ConfigListAdapter adapter, ZOrderViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ((ZOrderDialog) adapter.extra).touchHelper.startDrag(holder);
        }
        return false;
    }
}
