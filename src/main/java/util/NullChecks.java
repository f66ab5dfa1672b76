package util;

import checks.Checks;

/** Kotlin's null checks under the name some listeners use; see checks.Checks. */
public final class NullChecks {

    private NullChecks() {
    }

    public static void checkParameter(String name, Object value) {
        Checks.checkParameter(name, value);
    }

    public static void checkExpression(String expression, Object value) {
        Checks.checkNotNullExpressionValue(expression, value);
    }

    public static void throwUninitialized(String name) {
        Checks.throwUninitialized(name);
    }
}
