/*
 * Coroutine body used by MeasurementApi.runInScope. It keeps the api instance, and create builds a
 * fresh copy bound to a new continuation, storing the scope argument in data, which invokeSuspend
 * later casts back to a CoroutineScope.
 */
package app.measurement;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import functions.SuspendFunction2;

import kotlin.ResultKt;

import suspending.SuspendBase;

public final class MeasurementCoroutine extends SuspendBase implements SuspendFunction2 {
    public Object data;
    public final MeasurementApi api;

    public MeasurementCoroutine(MeasurementApi measurementApi, Continuation continuation) {
        // The 2 matches the two-argument invoke required by SuspendFunction2: scope and
        // continuation.
        super(2, continuation);
        this.api = measurementApi;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A new instance per call keeps data and the continuation separate for each invocation
        // instead of changing this one.
        MeasurementCoroutine measurementCoroutine = new MeasurementCoroutine(this.api, continuation);
        measurementCoroutine.data = obj;
        return measurementCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((MeasurementCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        throw null;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure delivered as the resume value is rethrown before the body reads its scope.
        ResultKt.throwOnFailure(obj);
        CoroutineScope scope = (CoroutineScope) this.data;
        throw null;
    }
}
