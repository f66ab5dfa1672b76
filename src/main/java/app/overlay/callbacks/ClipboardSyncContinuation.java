/*
 * Task object that writes one Clipboard entity through the clipboard DAO. c makes a fresh instance
 * for the same clipboard with the new completion, and h runs that instance's m. m builds a
 * ClipboardWriteTask with mode 1 and hands it, with the DAO's executor, to b4_2.m before returning
 * the unit value.
 */
package app.overlay.callbacks;

import com.google.android.gms.internal.measurement.b4_2;

import app.db.ClipboardDao;
import app.db.ClipboardWriteTask;
import app.overlay.db2.DatabaseHolder;
import app.db.entity.Clipboard;

public final class ClipboardSyncContinuation extends af.h implements hf.p_2 {

    public final Clipboard clipboard;

    public ClipboardSyncContinuation(Clipboard clipboard, ye.f_2 completion) {
        super(2, completion);
        this.clipboard = clipboard;
    }

    @Override
    public final ye.f_2 c(Object value, ye.f_2 completion) {
        return new ClipboardSyncContinuation(this.clipboard, completion);
    }

    @Override
    public final Object h(Object p1, Object p2) {
        return ((ClipboardSyncContinuation) this.c((qf.v_2) p1, (ye.f_2) p2)).m(te.l_2.a);
    }

    @Override
    public final Object m(Object $result) {
        la.e_2.t($result);
        // The DAO is fetched from the DatabaseHolder singleton on each run rather than held by
        // this object.
        ClipboardDao dao = DatabaseHolder.INSTANCE.clipboardDao();
        dao.getClass();
        Clipboard clipboard = this.clipboard;
        if_.g_2.e("clipboard", clipboard);
        ClipboardWriteTask task = new ClipboardWriteTask(dao, clipboard, 1);
        b4_2.m(dao.executor, false, true, task);
        return te.l_2.a;
    }
}
