/*
 * Observes list updates for two overlay views and refreshes their RecyclerView adapters. Kind 0
 * treats the view as a ClipboardView and any other kind as a TallyCounterView; a wrong pairing
 * fails the cast with ClassCastException. Each incoming list is copied into the view's own
 * ArrayList. If an adapter exists, an update task is launched on the main dispatcher in
 * GlobalScope; otherwise a new ItemAdapter is built from a second copy, styled with the view's
 * text colour and size, and attached. The view's refresh method ends every path except the
 * counters' unchanged-size skip.
 */
package app.overlay.callbacks;

import android.content.Context;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.overlay.view.overlay.BaseMenuView;
import com.ixvinix.overlay.view.overlay.ClipboardView;
import com.ixvinix.overlay.view.overlay.TallyCounterView;
import com.bumptech.glide.e_2;

import java.util.ArrayList;
import java.util.List;

import app.binding.clipboard.ClipboardBinding;
import kotlinx.coroutines.GlobalScope;
import concurrency.Builders;
import kotlinx.coroutines.Dispatchers;
import bindings.EventBuilder;
import lists.ClipboardItemsUpdateTask;
import lists.CounterItemsUpdateTask;
import app.list.ItemAdapter;
import app.analytics.AppLogger;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;
import util.ListChecks;

public final class ListUpdateObserver implements Observer {
    public final int kind;
    public final BaseMenuView view;

    public ListUpdateObserver(BaseMenuView baseMenuView, int i8) {
        this.kind = i8;
        this.view = baseMenuView;
    }

    @Override
    public final void onChanged(Object t6) {
        BaseMenuView baseMenuView = this.view;
        GlobalScope appScope = GlobalScope.INSTANCE;
        int i8 = this.kind;
        // A null value passes isNullOrEmpty, but the ArrayList copy constructor in the empty
        // branch then throws NullPointerException.
        List list = (List) t6;
        switch (i8) {
            case 0: {
                int i9 = ClipboardView.$stable;
                boolean isEmpty = ListChecks.isNullOrEmpty(list);
                ClipboardView clipboardView = (ClipboardView) baseMenuView;
                // Non-empty clipboard list: keep a copy, then either update the existing adapter
                // or create one.
                if (!isEmpty) {
                    ArrayList newData = clipboardView.clipboardData = new ArrayList<>(list);
                    ItemAdapter adapter = clipboardView.adapter;
                    if (adapter != null) {
                        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                        // The update task receives the adapter and the list just stored, and runs
                        // on the main dispatcher in GlobalScope, which is not tied to the view's
                        // lifetime.
                        Builders.launch(appScope, Dispatchers.getMain(), new ClipboardItemsUpdateTask(adapter, newData, null), 2);
                        ClipboardBinding binding = clipboardView.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((RecyclerView) binding.clipboardList).scrollToPosition(0);
                    } else {
                        Context context = clipboardView.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                        ArrayList data = clipboardView.clipboardData;
                        if (data == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("clipboardData");
                            throw null;
                        }
                        // The adapter gets its own copy, so reassigning clipboardData later does
                        // not replace the list the adapter was built with.
                        ArrayList dataCopy = new ArrayList<>(data);
                        ItemAdapter newAdapter = new ItemAdapter(context, dataCopy, clipboardView);
                        clipboardView.adapter = newAdapter;
                        // Text style is copied once when the adapter is created; this code does
                        // not pass later changes of the view's textColor or textSize to it.
                        newAdapter.textColor = clipboardView.textColor;
                        newAdapter.textSize = clipboardView.textSize;
                        ClipboardBinding binding = clipboardView.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((RecyclerView) binding.clipboardList).setAdapter(newAdapter);
                    }
                    clipboardView.refreshClipboardState();
                } else {
                    ArrayList newData = clipboardView.clipboardData = new ArrayList<>(list);
                    ItemAdapter adapter = clipboardView.adapter;
                    if (adapter != null) {
                        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                        Builders.launch(appScope, Dispatchers.getMain(), new ClipboardItemsUpdateTask(adapter, newData, null), 2);
                    }
                    clipboardView.refreshClipboardState();
                }
                return;
            }
            default: {
                int i9 = TallyCounterView.$stable;
                boolean isEmpty = ListChecks.isNullOrEmpty(list);
                TallyCounterView tallyCounterView = (TallyCounterView) baseMenuView;
                if (!isEmpty) {
                    ArrayList counters = tallyCounterView.counters;
                    AppLogger logger = AppLogger.instance;
                    if (counters != null) {
                        int size = list.size();
                        ArrayList currentCounters = tallyCounterView.counters;
                        if (currentCounters == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("counters");
                            throw null;
                        }
                        // The update is skipped when counters were already loaded, the new list
                        // has the same size and no entry is selected. For example, 3 stored
                        // counters, a new list of 3 and a null selectedEntry log "Not updating
                        // counters" and return before refreshCounters, so same-size changes are
                        // not applied.
                        if (size == currentCounters.size() && tallyCounterView.selectedEntry == null) {
                            logger.info(e_2.F(tallyCounterView), "Not updating counters");
                            return;
                        }
                    }
                    logger.info(e_2.F(tallyCounterView), "Updating counters");
                    // selectedEntry is cleared on every applied update, so the next same-size list
                    // is skipped unless something is selected again.
                    tallyCounterView.selectedEntry = null;
                    ArrayList newCounters = tallyCounterView.counters = new ArrayList<>(list);
                    ItemAdapter adapter = tallyCounterView.adapter;
                    if (adapter != null) {
                        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                        Builders.launch(appScope, Dispatchers.getMain(), new CounterItemsUpdateTask(adapter, newCounters, null), 2);
                    } else {
                        Context context = tallyCounterView.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                        ArrayList savedCounters = tallyCounterView.counters;
                        if (savedCounters == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("counters");
                            throw null;
                        }
                        // As with the clipboard, the adapter receives a separate copy of the
                        // counters and takes the view's text size and colour only at creation.
                        ArrayList countersCopy = new ArrayList<>(savedCounters);
                        ItemAdapter newAdapter = new ItemAdapter(context, countersCopy, tallyCounterView);
                        tallyCounterView.adapter = newAdapter;
                        newAdapter.textSize = tallyCounterView.textSize;
                        newAdapter.textColor = tallyCounterView.textColor;
                        EventBuilder binding = tallyCounterView.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((RecyclerView) binding.countersList).setAdapter(newAdapter);
                    }
                    tallyCounterView.refreshCounters();
                } else {
                    // Empty list: stored and pushed to an existing adapter with no size check, so
                    // removing the last counter is always applied.
                    ArrayList newCounters = tallyCounterView.counters = new ArrayList<>(list);
                    ItemAdapter adapter = tallyCounterView.adapter;
                    if (adapter != null) {
                        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                        Builders.launch(appScope, Dispatchers.getMain(), new CounterItemsUpdateTask(adapter, newCounters, null), 2);
                    }
                    tallyCounterView.refreshCounters();
                }
                return;
            }
        }
    }
}
