package hf;

import kotlin.jvm.functions.Function1;

/**
 * A one-argument function under its shrunk name: implementers write i, and every Function1 caller
 * (popup menus, database runners) can invoke it.
 */
public interface l_2 extends Function1<Object, Object> {
    Object i(Object argument);

    @Override
    default Object invoke(Object argument) {
        return i(argument);
    }
}
