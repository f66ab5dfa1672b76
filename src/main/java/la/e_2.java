package la;

import kotlin.ResultKt;

/**
 * Result helpers under their shrunk names.
 */
public final class e_2 {
    private e_2() {
    }

    /** Rethrows the failure a coroutine was resumed with, as Kotlin's throwOnFailure. */
    public static void t(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
