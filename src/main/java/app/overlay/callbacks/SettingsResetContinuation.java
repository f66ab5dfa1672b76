/*
 * Task object that, when run, fetches the tally DAO and hands a DeleteAllTask built with 14,
 * together with that DAO's executor, to b4_2.m. c creates a fresh instance with arity 2 and the
 * new completion, and h runs that instance's m.
 */
package app.overlay.callbacks;

import com.google.android.gms.internal.measurement.b4_2;

import app.db.TallyDao;
import app.overlay.db2.DatabaseHolder;
import list.DeleteAllTask;

public final class SettingsResetContinuation extends af.h implements hf.p_2 {

    public SettingsResetContinuation(int arity, ye.f_2 completion) {super(arity, completion);}

    @Override
    public final ye.f_2 c(Object value, ye.f_2 completion) {
        // The arity given to the original constructor is not carried over; every copy uses 2.
        return new SettingsResetContinuation(2, completion);
    }

    @Override
    public final Object h(Object p1, Object p2) {
        return ((SettingsResetContinuation) this.c((qf.v_2) p1, (ye.f_2) p2)).m(te.l_2.a);
    }

    @Override
    public final Object m(Object $result) {
        la.e_2.t($result);
        TallyDao dao = DatabaseHolder.INSTANCE.tallyDao();
        dao.getClass();
        DeleteAllTask remover = new DeleteAllTask(14);
        b4_2.m(dao.executor, false, true, remover);
        return te.l_2.a;
    }
}
