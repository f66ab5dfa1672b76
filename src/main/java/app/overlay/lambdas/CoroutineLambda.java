package app.overlay.lambdas;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/** Kotlin's SuspendLambda under the name the widget block extends. */
public abstract class CoroutineLambda extends SuspendLambda {

    protected CoroutineLambda(int arity, Continuation completion) {
        super(arity, completion);
    }
}
