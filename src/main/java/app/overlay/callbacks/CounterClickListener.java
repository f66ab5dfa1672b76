/*
 * Handles clicks on a single counter overlay. Kind 0 opens a popup menu, and any other kind adds
 * one to the number shown in the binding's first TextView. The new value is parsed from the label
 * text itself, so the label must hold a plain long, or Long.parseLong throws
 * NumberFormatException. The write is handed to CounterSaveTask with kind 0, which stores the
 * count in the counter's database row.
 */
package app.overlay.callbacks;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixvinix.overlay.R;
import com.ixvinix.overlay.view.overlay.SingleCounterView;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.collections.ArraysKt;
import app.overlay.db.OverlayMenuHandler;
import menu.MenuItem2;
import menu.PopupMenu2;
import kotlin.jvm.internal.Intrinsics;
import q3.OverlayDispatcher;

public final class CounterClickListener implements View.OnClickListener {
    /**
     * This field is static, so every counter shares one background thread and their database
     * writes run one at a time.
     */
    private static final ExecutorService SAVE_EXECUTOR = Executors.newSingleThreadExecutor();
    public final int kind;
    public final SingleCounterView view;

    public CounterClickListener(SingleCounterView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onClick(View clicked) {
        SingleCounterView singleCounterView = this.view;
        switch (this.kind) {
            case 0:
                showMenu(singleCounterView, clicked);
                return;
            default:
                OverlayDispatcher overlayDispatcher = singleCounterView.binding;
                if (overlayDispatcher != null) {
                    // Each click reads the label again, so "41" becomes 42; a label at
                    // Long.MAX_VALUE would wrap to a negative count.
                    long count = Long.parseLong(((TextView) overlayDispatcher.first).getText().toString()) + 1;
                    OverlayDispatcher overlayDispatcher2 = singleCounterView.binding;
                    if (overlayDispatcher2 != null) {
                        ((TextView) overlayDispatcher2.first).setText(String.valueOf(count));
                        // The label is updated first, on the UI thread, and the database write
                        // runs on a single background thread, so saves happen in click order.
                        SAVE_EXECUTOR.execute(new CounterSaveTask(singleCounterView, count, 0));
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
        }
    }

    // Opens the counter's popup menu with the "-1" and reset entries.
    private static final void showMenu(SingleCounterView counterView, View view) {
        Context context = counterView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // The selection is handled by an OverlayMenuHandler created with kind 6 for this view,
        // which receives the menu_counter_minus and menu_counter_reset ids.
        MenuItem2[] menuItems = new MenuItem2[2];
        menuItems[0] = new MenuItem2(R.id.menu_counter_minus, R.drawable.ic_remove, "-1", null);
        String string = context.getString(R.string.reset);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        menuItems[1] = new MenuItem2(R.id.menu_counter_reset, R.drawable.ic_refresh, string, null);
        List list = ArraysKt.asList(menuItems);
        PopupMenu2 popupMenu = new PopupMenu2(context, list, new OverlayMenuHandler(counterView, 6));
        OverlayDispatcher overlayDispatcher = counterView.binding;
        if (overlayDispatcher != null) {
            // The menu is anchored to the counter's image view from the binding, not to the
            // clicked view passed in.
            popupMenu.show((AppCompatImageView) overlayDispatcher.second, false);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
