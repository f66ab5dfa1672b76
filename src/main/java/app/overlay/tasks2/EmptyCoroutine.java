/*
 * A coroutine body that does nothing: invokeSuspend returns EmptyResult at once, and invoke builds
 * a fresh instance, runs it and returns EmptyResult.
 */
package app.overlay.tasks2;

import app.overlay.coroutines.Completion;

import functions.SuspendFunction2;

import results.EmptyResult;

import kotlinx.coroutines.CoroutineScope;

import app.tasks.SuspendBlock;

public final class EmptyCoroutine extends SuspendBlock implements SuspendFunction2 {
    @Override
    public final Completion create(Object obj, Completion completion) {
        return new EmptyCoroutine(2, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        EmptyCoroutine emptyCoroutine = (EmptyCoroutine) create((CoroutineScope) obj, (Completion) obj2);
        EmptyResult unit = EmptyResult.INSTANCE;
        emptyCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resumed value is never checked for failure, so even a failed result completes
        // normally with EmptyResult.
        return EmptyResult.INSTANCE;
    }

    public EmptyCoroutine(int i, Completion completion) {
        super(i, completion);
    }
}
