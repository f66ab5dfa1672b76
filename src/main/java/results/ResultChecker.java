package results;

import kotlin.ResultKt;

/**
 * Kotlin's Result check at the start of invokeSuspend: a failed result from the previous step
 * is thrown again.
 */
public final class ResultChecker {

    private ResultChecker() {
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static void throwIfFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static void checkResult(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static void check(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
