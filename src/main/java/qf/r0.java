package qf;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * The process-wide scope (as GlobalScope): coroutines launched in it are bound to no screen and
 * run until they finish.
 */
public final class r0 implements v_2 {
    public static final r0 x = new r0();

    private r0() {
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
