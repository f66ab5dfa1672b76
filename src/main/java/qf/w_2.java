package qf;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * Coroutine builders under their shrunk names.
 */
public final class w_2 {
    private w_2() {
    }

    /**
     * Launches block in scope with the extra context, as launch(context) { block }. The last
     * argument is Kotlin's default-argument mask; 2 leaves the start mode at its default.
     */
    @SuppressWarnings("unchecked")
    public static Job k(CoroutineScope scope, CoroutineContext context, Function2 block, int defaults) {
        return BuildersKt.launch(scope, context, CoroutineStart.DEFAULT, block);
    }
}
