package app.tasks;

import app.overlay.coroutines.Completion;
import app.overlay.coroutines.ContinuationHandle;
import app.overlay.coroutines.Resumable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Kotlin's SuspendLambda for block classes whose create takes a Completion (or Resumable,
 * ContinuationHandle) instead of a Continuation. The coroutine builders call
 * create(Object, Continuation); it wraps their continuation and calls the subclass's create.
 */
public abstract class SuspendBlock extends SuspendLambda implements ContinuationHandle {

    protected SuspendBlock(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) create(value, (ContinuationHandle) new Handle((Continuation<Object>) completion));
    }

    public ContinuationHandle create(Object value, ContinuationHandle completion) {
        return (ContinuationHandle) create(value, (Resumable) completion);
    }

    public Resumable create(Object value, Resumable completion) {
        return (Resumable) create(value, (Completion) completion);
    }

    public Completion create(Object value, Completion completion) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    /** Hands the block's result and context through to the builder's continuation. */
    private static final class Handle implements ContinuationHandle {
        private final Continuation<Object> target;

        Handle(Continuation<Object> target) {
            this.target = target;
        }

        @Override
        public CoroutineContext getContext() {
            return target.getContext();
        }

        @Override
        public void resumeWith(Object result) {
            target.resumeWith(result);
        }
    }
}
