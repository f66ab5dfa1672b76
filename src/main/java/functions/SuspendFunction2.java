package functions;

import kotlin.jvm.functions.Function2;

/**
 * A suspending block with a receiver, as compiled: invoke(receiver, continuation). Being a
 * Function2 of Objects, it can be handed to kotlinx.coroutines builders as is, and agrees with
 * SuspendLambda's Function<Object>.
 */
public interface SuspendFunction2 extends Function2<Object, Object, Object> {
}
