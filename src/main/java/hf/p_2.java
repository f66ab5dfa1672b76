package hf;

import kotlin.jvm.functions.Function2;

/**
 * A two-argument function under its shrunk name: implementers write h, callers invoke it.
 */
public interface p_2 extends Function2<Object, Object, Object> {
    Object h(Object first, Object second);

    @Override
    default Object invoke(Object first, Object second) {
        return h(first, second);
    }
}
