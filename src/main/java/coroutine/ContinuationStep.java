package coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * The state object of a suspended function (Kotlin's ContinuationImpl): resuming it runs
 * resumeStep, which re-enters the function with this object.
 */
public abstract class ContinuationStep extends ContinuationImpl {

    protected ContinuationStep(Continuation completion) {
        super(completion);
    }

    public abstract Object resumeStep(Object result);

    @Override
    protected final Object invokeSuspend(Object result) {
        return resumeStep(result);
    }
}
