package lists;

import java.util.ArrayList;

import app.list.ItemAdapter;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

// Puts the new counters into the view's adapter; ListUpdateObserver launches it on the main
// dispatcher.
public final class CounterItemsUpdateTask implements Function2<Object, Object, Object> {
    private final ItemAdapter adapter;
    private final ArrayList items;

    public CounterItemsUpdateTask(ItemAdapter adapter, ArrayList items, Continuation continuation) {
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        adapter.items = items;
        adapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }
}
