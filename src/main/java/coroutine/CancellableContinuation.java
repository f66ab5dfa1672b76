package coroutine;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuationImpl;

/**
 * kotlinx's cancellable continuation, as suspendCancellableCoroutine builds it, with the resume
 * mode first as the callers pass it.
 */
public class CancellableContinuation extends CancellableContinuationImpl<Object> {

    public CancellableContinuation(int resumeMode, Continuation<Object> delegate) {
        super(delegate, resumeMode);
    }
}
