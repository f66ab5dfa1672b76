package af;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * A suspend lambda whose subclasses name create c and invokeSuspend m. Kotlin's coroutine
 * machinery calls create and invokeSuspend; these pass them on.
 */
public abstract class h extends SuspendLambda implements ye.f_2 {
    public h(int arity, ye.f_2 completion) {
        super(arity, completion);
    }

    public abstract ye.f_2 c(Object value, ye.f_2 completion);

    public abstract Object m(Object result);

    @Override
    public final Continuation<kotlin.Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) c(value, wrap(completion));
    }

    @Override
    public final Object invokeSuspend(Object result) {
        return m(result);
    }

    /** A plain kotlin continuation seen as f_2; results and context pass straight through. */
    @SuppressWarnings("unchecked")
    private static ye.f_2 wrap(final Continuation<?> completion) {
        if (completion == null || completion instanceof ye.f_2) {
            return (ye.f_2) completion;
        }
        final Continuation<Object> plain = (Continuation<Object>) completion;
        return new ye.f_2() {
            @Override
            public CoroutineContext getContext() {
                return plain.getContext();
            }

            @Override
            public void resumeWith(Object result) {
                plain.resumeWith(result);
            }
        };
    }
}
