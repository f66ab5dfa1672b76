/*
 * Forwards to Kotlin's Intrinsics with the arguments swapped into its order, value first and name
 * second; the two checks throw when value is null, and throwUninitialized always throws.
 */
package util;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's null checks under the name some listeners use; see kotlin.jvm.internal.Intrinsics. */
public final class NullChecks {

    private NullChecks() {
    }

    public static void checkParameter(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkExpression(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void throwUninitialized(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }
}
