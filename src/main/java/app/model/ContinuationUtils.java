package app.model;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** Kotlin's coroutine intrinsics as the decompiled code calls them. */
public final class ContinuationUtils {

    private ContinuationUtils() {
    }

    /** The continuation wrapped by its dispatcher, so that resuming it dispatches. */
    public static Continuation<Object> intercepted(Continuation<Object> continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }
}
