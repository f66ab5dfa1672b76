package app.list;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;

/**
 * ItemAdapter.updateData's job, run on the main thread: the new rows replace the adapter's items
 * and only the rows that differ are redrawn (DiffCallback; its types are the adapter's less one).
 * The app rows (adapter type 0) have no diff, so they are all redrawn.
 */
public final class RefreshDataCoroutine extends af.h implements hf.p_2 {
    public final ItemAdapter adapter;
    public final ArrayList list;

    public RefreshDataCoroutine(ItemAdapter adapter, ArrayList list, ye.f_2 completion) {
        super(2, completion);
        this.adapter = adapter;
        this.list = list;
    }

    @Override
    public final ye.f_2 c(Object value, ye.f_2 completion) {
        return new RefreshDataCoroutine(this.adapter, this.list, completion);
    }

    @Override
    public final Object h(Object scope, Object completion) {
        return ((RefreshDataCoroutine) c(scope, (ye.f_2) completion)).m(te.l_2.a);
    }

    @Override
    public final Object m(Object result) {
        la.e_2.t(result);
        if (adapter.type == 0) {
            adapter.items = list;
            adapter.h();
            return te.l_2.a;
        }
        DiffUtil.DiffResult diff = androidx.recyclerview.widget.b_2.c(new DiffCallback(adapter.items, list, adapter.type - 1));
        adapter.items = list;
        diff.dispatchUpdatesTo(adapter);
        return te.l_2.a;
    }
}
