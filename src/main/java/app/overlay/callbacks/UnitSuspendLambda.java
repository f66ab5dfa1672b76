/*
 * A coroutine body that rethrows a failure passed in as its resume value and otherwise just
 * completes with Unit. create builds a fresh instance with arity 2. invoke makes one for the given
 * continuation, runs invokeSuspend on it directly with Unit and returns Unit, so the scope
 * argument is cast but otherwise unused.
 */
package app.overlay.callbacks;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import functions.SuspendFunction2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class UnitSuspendLambda extends SuspendLambda implements SuspendFunction2 {
    public UnitSuspendLambda(int i8, Continuation continuation) {
        super(i8, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new UnitSuspendLambda(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UnitSuspendLambda unitSuspendLambda = (UnitSuspendLambda) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        unitSuspendLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }
}
