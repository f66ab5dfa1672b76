/*
 * Builds a popup from MenuEntry rows each time show is called. Rows are TextViews in a scrolling
 * vertical list. A click first dismisses the popup, then either opens the row's sub-items as a new
 * PopupMenu2 with the same handler or passes the row to the handler.
 */
package menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * A popup list of MenuItem2 rows with icons. A chosen row goes to the handler; a row with
 * sub-items opens them in a popup of their own.
 */
public class PopupMenu2 {
    public final Context context;
    public final List items;
    public final Function1 handler;
    /**
     * One window per menu; each show replaces its content.
     */
    public final PopupWindow popupWindow;

    public PopupMenu2(Context context, List items, Function1 handler) {
        this.context = context;
        this.items = items;
        this.handler = handler;
        this.popupWindow = new PopupWindow(context);
    }

    /** Shows the rows at the anchor; overlapAnchor puts the popup over it instead of below. */
    public void show(View anchor, boolean overlapAnchor) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // Each element is cast to MenuEntry, so any other type throws here.
        for (Object element : items) {
            list.addView(row((MenuEntry) element, anchor));
        }
        // The scroll view keeps a long list inside the screen.
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        popupWindow.setContentView(scroll);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background makes touches outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setElevation(dp(8));
        popupWindow.setOverlapAnchor(overlapAnchor);
        popupWindow.showAsDropDown(anchor);
    }

    private View row(final MenuEntry item, final View anchor) {
        TextView row = new TextView(context);
        int padding = dp(12);
        row.setPadding(dp(16), padding, dp(16), padding);
        row.setMinWidth(dp(160));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setTextColor(Color.BLACK);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setText(item.title);
        // An iconRes of 0 means the row has no icon.
        if (item.iconRes != 0) {
            // The icon sits on the start side: the left in left-to-right text, the right in
            // right-to-left.
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.iconRes, 0, 0, 0);
            row.setCompoundDrawablePadding(dp(12));
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first means a sub-menu replaces this popup rather than stacking on
                // it.
                popupWindow.dismiss();
                // An empty sub-item list counts as a leaf row and goes to the handler.
                if (item.subItems != null && !item.subItems.isEmpty()) {
                    // The sub-menu shares the handler, so leaf clicks at any depth reach the same
                    // code; it overlaps the original anchor.
                    new PopupMenu2(context, item.subItems, handler).show(anchor, true);
                } else if (handler != null) {
                    handler.invoke(item);
                }
            }
        });
        return row;
    }

    /**
     * Converts dp to pixels and rounds them, so 12 dp at density 2.0 gives 24 px.
     */
    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }
}
