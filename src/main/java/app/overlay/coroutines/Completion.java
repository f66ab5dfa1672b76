package app.overlay.coroutines;

import kotlin.coroutines.Continuation;

/**
 * The continuation a coroutine block resumes when it finishes, under the name the block
 * classes use; any kotlin Continuation serves through SuspendBlock's create.
 */
public interface Completion extends Continuation<Object> {
}
