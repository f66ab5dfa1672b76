/*
 * Binds one CounterEntry's row in a list. The plus and minus buttons change the number in the
 * count view at once and queue a TallyUpdateTask with the new value on a single background thread.
 * A tap on the title or the count opens a popup menu of counter actions instead. The adapter's
 * listener must be a TallyCounterView, since every click path casts it to that type. counter must
 * be assigned before any click, or the click ends in an exception.
 */
package app.list;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.w1_2;

import com.ixvinix.overlay.R;
import com.ixvinix.overlay.view.overlay.TallyCounterView;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.db.entity.CounterEntry;
import if_.g_2;
import app.overlay.callbacks.TallyUpdateTask;
import menu.MenuItem2;
import menu.PopupMenu2;

/**
* View holder for [ItemAdapter] showing a single [CounterEntry].
*/
public final class TallyViewHolder extends w1_2 implements View.OnClickListener {

    /**
     * Assigned after construction; each click reads it and stops with an exception if it is still
     * null.
     */
    public CounterEntry counter;

    /**
     * Supplies the listener that every click casts to TallyCounterView.
     */
    public final ItemAdapter adapter;

    public final TextView titleView;

    /**
     * Its text is the only source of the current count. Plus and minus parse it, so it must hold a
     * whole number or Long.parseLong throws.
     */
    public final TextView countView;

    public final AppCompatImageView plusButton;

    public final AppCompatImageView minusButton;

    /** Runs the persisting tasks one after another, in click order. */
    private static final ExecutorService TALLY_WRITER = Executors.newSingleThreadExecutor();

    /**
     * Looks up the four child views once and makes this holder the click listener for all of them,
     * so onClick sees only these four ids.
     */
    public TallyViewHolder(ItemAdapter itemAdapter, View view) {
        super(view);
        this.adapter = itemAdapter;
        View findViewById = view.findViewById(R.id.tally_item_title);
        g_2.d("findViewById(...)", findViewById);
        this.titleView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.tally_item_count);
        g_2.d("findViewById(...)", findViewById2);
        this.countView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.tally_item_plus);
        g_2.d("findViewById(...)", findViewById3);
        this.plusButton = (AppCompatImageView) findViewById3;
        View findViewById4 = view.findViewById(R.id.tally_item_minus);
        g_2.d("findViewById(...)", findViewById4);
        this.minusButton = (AppCompatImageView) findViewById4;
        this.titleView.setOnClickListener(this);
        this.countView.setOnClickListener(this);
        this.plusButton.setOnClickListener(this);
        this.minusButton.setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        g_2.e("v", view);
        int id = view.getId();
        ItemAdapter itemAdapter = this.adapter;
        // Only the two button ids have cases; the title and count views both reach the default.
        switch (id) {
            case R.id.tally_item_minus:
                // For example, a count showing 5 shows 4 before the write is queued. There is no
                // lower bound, so 0 becomes -1.
                long newCount = Long.parseLong(this.countView.getText().toString()) - 1;
                this.countView.setText(String.valueOf(newCount));
                TallyListener listener = (TallyListener) itemAdapter.listener;
                CounterEntry counterEntry = this.counter;
                // throw null raises NullPointerException if g_2.h returns, so no task is queued
                // without a counter.
                if (counterEntry == null) {
                    g_2.h("counter");
                    throw null;
                }
                ((TallyCounterView) listener).getClass();
                // Persists the new value off the UI thread.
                TALLY_WRITER.execute(new TallyUpdateTask(counterEntry, newCount, 0));
                return;
            case R.id.tally_item_plus:
                long newCount2 = Long.parseLong(this.countView.getText().toString()) + 1;
                this.countView.setText(String.valueOf(newCount2));
                TallyListener listener2 = (TallyListener) itemAdapter.listener;
                CounterEntry counterEntry2 = this.counter;
                if (counterEntry2 == null) {
                    g_2.h("counter");
                    throw null;
                }
                ((TallyCounterView) listener2).getClass();
                // Works like the minus path but passes the incremented value and 1 as the last
                // argument. The static executor is shared by every holder, so writes from
                // different rows also run one at a time.
                TALLY_WRITER.execute(new TallyUpdateTask(counterEntry2, newCount2, 1));
                return;
            default:
                TallyListener listener3 = (TallyListener) itemAdapter.listener;
                CounterEntry counterEntry3 = this.counter;
                if (counterEntry3 == null) {
                    g_2.h("counter");
                    throw null;
                }
                // The cast fails with ClassCastException if the adapter was given a different
                // listener type.
                TallyCounterView tallyCounterView = (TallyCounterView) listener3;
                tallyCounterView.getClass();
                g_2.e("anchor", this.titleView);
                Context context = tallyCounterView.getContext();
                g_2.d("getContext(...)", context);
                String string = context.getString(R.string.rename);
                g_2.d("getString(...)", string);
                MenuItem2 renameItem = new MenuItem2(R.id.menu_counter_rename, R.drawable.ic_edit_sidebar, string, null);
                String string2 = context.getString(R.string.tally_set_value);
                g_2.d("getString(...)", string2);
                MenuItem2 setValueItem = new MenuItem2(R.id.menu_counter_set, R.drawable.ic_edit_sidebar, string2, null);
                String string3 = context.getString(R.string.reset);
                g_2.d("getString(...)", string3);
                MenuItem2 resetItem = new MenuItem2(R.id.menu_counter_reset, R.drawable.ic_refresh, string3, null);
                String string4 = context.getString(R.string.sidebar_item_remove);
                g_2.d("getString(...)", string4);
                // Four entries in a fixed order: rename, set value, reset and delete, each with
                // its own menu id.
                List menuItems = kotlin.collections.CollectionsKt.listOf(renameItem, setValueItem, resetItem, new MenuItem2(R.id.menu_counter_delete, R.drawable.theme_overlays_light_delete, string4, null));
                MenuActionHandler menuActionHandler = new MenuActionHandler(3, tallyCounterView, counterEntry3);
                // The menu is anchored to the title even when the count view was the one tapped.
                new PopupMenu2(context, menuItems, menuActionHandler).show(this.titleView, false);
                return;
        }
    }
}
