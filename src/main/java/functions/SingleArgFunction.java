package functions;

import kotlin.jvm.functions.Function1;

/** Kotlin's Function1 under the name some lambda classes implement. */
public interface SingleArgFunction<P, R> extends Function1<P, R> {
}
