package functions;

import kotlin.jvm.functions.Function1;

/** A test on one value (Kotlin's (T) -> Boolean). */
public interface Predicate<T> extends Function1<T, Boolean> {
}
