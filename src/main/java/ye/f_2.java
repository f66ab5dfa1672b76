package ye;

import kotlin.coroutines.Continuation;

/**
 * A continuation under its shrunk name. The app's suspend lambdas (af.h) are these, and af.h
 * wraps any plain kotlin continuation it is handed, so casts to f_2 hold.
 */
public interface f_2 extends Continuation<Object> {
}
