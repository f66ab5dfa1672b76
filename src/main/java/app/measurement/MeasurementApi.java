/*
 * Suspending wrapper around the platform MeasurementManager. Each public instance method forwards
 * to a static helper that takes the instance explicitly. The status, source and trigger helpers
 * wrap the caller's intercepted continuation in a CancellableContinuation. They then give the
 * platform call a TaskExecutor(0) and an OutcomeCallback tied to that continuation, and return
 * what getResult reports. The caller's coroutine either gets a value straight away or suspends
 * until OutcomeCallback resumes it.
 */
package app.measurement;

import android.adservices.measurement.MeasurementManager;
import android.net.Uri;
import android.view.InputEvent;

import app.model.ContinuationUtils;
import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Intrinsics;

import coroutine.CancellableContinuation;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import outcome.OutcomeCallback;

import scope.ScopedContext;

public abstract class MeasurementApi {
    public final MeasurementManager measurementManager;

    /**
     * The manager is checked once here; every helper reads it from the instance it is given.
     */
    public MeasurementApi(MeasurementManager measurementManager) {
        Intrinsics.checkNotNullParameter(measurementManager, "mMeasurementManager");
        this.measurementManager = measurementManager;
    }

    public static Object registerWebSourceRequest(MeasurementApi measurementApi, WebSourceParams webSourceParams, Continuation continuation) {
        new CancellableContinuation(1, ContinuationUtils.intercepted(continuation)).initCancellability();
        MeasurementManager measurementManager = measurementApi.measurementManager;
        throw null;
    }

    public static Object getMeasurementApiStatus(MeasurementApi measurementApi, Continuation continuation) {
        CancellableContinuation cancellableContinuation = new CancellableContinuation(1, ContinuationUtils.intercepted(continuation));
        // Called before the platform request is issued, so the continuation is prepared before
        // OutcomeCallback can resume it.
        cancellableContinuation.initCancellability();
        // TaskExecutor(0) runs the platform's callback on the thread that delivers it, with no hop
        // to another executor.
        measurementApi.measurementManager.getMeasurementApiStatus(new TaskExecutor(0), new OutcomeCallback(cancellableContinuation));
        // getResult's value is returned as is, whether it is the suspension marker or the status
        // itself.
        return cancellableContinuation.getResult();
    }

    public static Object registerSource(MeasurementApi measurementApi, Uri uri, InputEvent inputEvent, Continuation continuation) {
        CancellableContinuation cancellableContinuation = new CancellableContinuation(1, ContinuationUtils.intercepted(continuation));
        cancellableContinuation.initCancellability();
        measurementApi.measurementManager.registerSource(uri, inputEvent, new TaskExecutor(0), new OutcomeCallback(cancellableContinuation));
        // Unlike the status call, the outcome value is discarded. The suspension marker is passed
        // through so the caller suspends, and any other result becomes Unit.
        Object t = cancellableContinuation.getResult();
        if (t == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return t;
        }
        return Unit.INSTANCE;
    }

    public static Object runInScope(MeasurementApi measurementApi, SuspendBlock suspendBlock, Continuation continuation) {
        // A fresh MeasurementCoroutine bound to this api is built per call. The scoped context
        // wraps the caller's continuation together with its context.
        MeasurementCoroutine measurementCoroutine = new MeasurementCoroutine(measurementApi, null);
        ScopedContext scopedContext = new ScopedContext(continuation, continuation.getContext());
        Object runUndispatched = com.bumptech.glide.e_2.D(scopedContext, scopedContext, measurementCoroutine);
        // The result of e_2.D is mapped like the register calls: the suspension marker passes
        // through and anything else becomes Unit.
        if (runUndispatched == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return runUndispatched;
        }
        return Unit.INSTANCE;
    }

    public static Object registerTrigger(MeasurementApi measurementApi, Uri uri, Continuation continuation) {
        CancellableContinuation cancellableContinuation = new CancellableContinuation(1, ContinuationUtils.intercepted(continuation));
        cancellableContinuation.initCancellability();
        // Same pattern as registerSource without an input event: a direct executor, an
        // OutcomeCallback resuming the continuation, and Unit once the call completes.
        measurementApi.measurementManager.registerTrigger(uri, new TaskExecutor(0), new OutcomeCallback(cancellableContinuation));
        Object t = cancellableContinuation.getResult();
        if (t == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return t;
        }
        return Unit.INSTANCE;
    }

    public static Object registerWebTriggerRequest(MeasurementApi measurementApi, WebTriggerRequest webTriggerRequest, Continuation continuation) {
        new CancellableContinuation(1, ContinuationUtils.intercepted(continuation)).initCancellability();
        MeasurementManager measurementManager = measurementApi.measurementManager;
        throw null;
    }

    public static Object registerWebTriggerSet(MeasurementApi measurementApi, WebTriggerSet webTriggerSet, Continuation continuation) {
        new CancellableContinuation(1, ContinuationUtils.intercepted(continuation)).initCancellability();
        MeasurementManager measurementManager = measurementApi.measurementManager;
        throw null;
    }

    /**
     * These non-static entry points can be overridden because the class is abstract and the
     * methods are not final; each one passes this to its static counterpart.
     */
    public Object registerWebSource(WebSourceParams webSourceParams, Continuation continuation) {
        return registerWebSourceRequest(this, webSourceParams, continuation);
    }

    public Object getMeasurementApiStatusAsync(Continuation continuation) {
        return getMeasurementApiStatus(this, continuation);
    }

    public Object registerSourceAsync(Uri uri, InputEvent inputEvent, Continuation continuation) {
        return registerSource(this, uri, inputEvent, continuation);
    }

    public Object runInScopeAsync(SuspendBlock suspendBlock, Continuation continuation) {
        return runInScope(this, suspendBlock, continuation);
    }

    public Object registerTriggerAsync(Uri uri, Continuation continuation) {
        return registerTrigger(this, uri, continuation);
    }

    public Object registerWebTriggerRequestAsync(WebTriggerRequest webTriggerRequest, Continuation continuation) {
        return registerWebTriggerRequest(this, webTriggerRequest, continuation);
    }

    public Object registerWebTriggerSetAsync(WebTriggerSet webTriggerSet, Continuation continuation) {
        return registerWebTriggerSet(this, webTriggerSet, continuation);
    }
}
