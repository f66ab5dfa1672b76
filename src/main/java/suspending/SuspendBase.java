package suspending;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/** Kotlin's SuspendLambda under the name the measurement block extends. */
public abstract class SuspendBase extends SuspendLambda {

    protected SuspendBase(int arity, Continuation completion) {
        super(arity, completion);
    }
}
