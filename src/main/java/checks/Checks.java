package checks;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's null and equality checks as the decompiled code calls them: the name or expression
 * text comes first, the value second. Each delegates to kotlin.jvm.internal.Intrinsics.
 */
public final class Checks {

    private Checks() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean checkEquals(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void checkParameterNotNull(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }
}
