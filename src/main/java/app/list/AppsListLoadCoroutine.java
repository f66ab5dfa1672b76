/*
 * Runs a DiffUtil comparison as a two-argument suspend lambda. invoke builds a fresh instance
 * through create and calls invokeSuspend, which diffs the adapter's current items against the new
 * list and returns the DiffResult without suspending.
 */
package app.list;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import functions.SuspendFunction2;
import java.util.ArrayList;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

/** Computes the diff between the adapter's current items and a new list. */
public final class AppsListLoadCoroutine extends SuspendLambda implements SuspendFunction2 {

    public final ItemAdapter host;
    public final ArrayList apps;

    public AppsListLoadCoroutine(ItemAdapter host, ArrayList apps, Continuation completion) {
        super(2, completion);
        this.host = host;
        this.apps = apps;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new AppsListLoadCoroutine(host, apps, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((AppsListLoadCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before any work is done.
        ResultKt.throwOnFailure(result);
        // host.items is read when the body runs, not when the lambda is built, so the diff uses
        // whatever the adapter holds at that moment.
        return DiffUtil.calculateDiff(new DiffCallback(host.items, apps, 2));
    }
}
