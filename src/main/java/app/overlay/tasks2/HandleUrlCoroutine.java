/*
 * Runs as a coroutine state machine. invoke builds a fresh copy through create and starts
 * invokeSuspend, which on its first run calls handleUrlCoroutine with the activity, the link and
 * itself as continuation. If that call suspends, the marker goes back to the caller. On resume,
 * label is already 1, so the call is skipped and Unit is returned.
 */
package app.overlay.tasks2;

import com.ixvinix.overlay.activity.HandleURLActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

/**
 * Coroutine body HandleURLActivity launches for a shared YouTube link with no YouTube profile yet:
 * runs handleUrlCoroutine, which creates the profile and opens the link in it.
 */
public final class HandleUrlCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final HandleURLActivity activity;
    public final String link;
    /**
     * 0 before the handleUrlCoroutine call and 1 once it has started, so a resume does not repeat
     * it.
     */
    private int label;

    public HandleUrlCoroutine(HandleURLActivity activity, String link, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.link = link;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new HandleUrlCoroutine(activity, link, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each invocation gets its own instance with label 0.
        return ((HandleUrlCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result delivered on resume is rethrown here, before any step runs.
        ResultKt.throwOnFailure(result);
        if (label == 0) {
            label = 1;
            Object done = HandleUrlCoroutineKt.handleUrlCoroutine(activity, link, this);
            if (done == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return done;
            }
        }
        return Unit.INSTANCE;
    }
}
