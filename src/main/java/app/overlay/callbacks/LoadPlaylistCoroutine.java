/*
 * Loads the saved rows for one overlay id as a suspend lambda. invoke makes a fresh instance
 * through create with the given continuation and runs the query once, returning its result as a
 * List.
 */
package app.overlay.callbacks;

import com.google.android.gms.internal.measurement.b4_2;

import java.util.List;

import app.db.OverlayQueryTask;
import app.db.SessionUrlDao;
import app.overlay.db2.DatabaseHolder;
import kotlin.coroutines.Continuation;

import kotlin.Unit;
import functions.SuspendFunction2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

public final class LoadPlaylistCoroutine extends SuspendLambda implements SuspendFunction2 {

    /**
     * The overlay id passed to the query; create copies it into each new instance.
     */
    public final int playlistId;

    public LoadPlaylistCoroutine(int i, Continuation continuation) {
        super(2, continuation);
        this.playlistId = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadPlaylistCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resumption result is rethrown before the database is touched.
        ResultKt.throwOnFailure(obj);
        // Kind 3 lists the SessionUrl rows saved for this overlay id.
        SessionUrlDao playlistDao = DatabaseHolder.database.sessionUrlDao();
        // The result of the call below is cast to List and returned as the coroutine's value.
        OverlayQueryTask queryTask = new OverlayQueryTask(this.playlistId, 3);
        return (List) b4_2.m(playlistDao.database, true, false, queryTask);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadPlaylistCoroutine(this.playlistId, continuation);
    }
}
