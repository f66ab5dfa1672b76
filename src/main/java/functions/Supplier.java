package functions;

import kotlin.jvm.functions.Function0;

/**
 * A task's body that gives a value (Kotlin's Function0). Implementations name their method get,
 * create or compute; each of these leads to the one that is implemented.
 */
public interface Supplier extends Function0<Object> {

    default Object get() {
        return create();
    }

    default Object create() {
        return compute();
    }

    default Object compute() {
        return get();
    }

    @Override
    default Object invoke() {
        return get();
    }
}
