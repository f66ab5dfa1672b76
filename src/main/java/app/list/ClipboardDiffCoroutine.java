/*
 * Coroutine body that compares the clipboard adapter's current items with a new list. c copies it
 * with a new continuation, h runs c and then m, and m hands b_2.c a DiffCallback of type 0, keyed
 * on cid, and returns the result.
 */
package app.list;

import java.util.ArrayList;

public final class ClipboardDiffCoroutine extends af.h implements hf.p_2 {
    public final ItemAdapter adapter;
    public final ArrayList list;

    public ClipboardDiffCoroutine(ItemAdapter itemAdapter, ArrayList arrayList, ye.f_2 continuation) {
        super(2, continuation);
        this.adapter = itemAdapter;
        this.list = arrayList;
    }

    @Override
    public final ye.f_2 c(Object value, ye.f_2 continuation) {
        ArrayList arrayList = this.list;
        return new ClipboardDiffCoroutine(this.adapter, arrayList, continuation);
    }

    @Override
    public final Object h(Object scope, Object continuation) {
        return ((ClipboardDiffCoroutine) c((qf.v_2) scope, (ye.f_2) continuation)).m(te.l_2.a);
    }

    @Override
    public final Object m(Object result) {
        la.e_2.t(result);
        return androidx.recyclerview.widget.b_2.c(new DiffCallback(this.adapter.items, this.list, 0));
    }
}
