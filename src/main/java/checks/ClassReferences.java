package checks;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/** Kotlin's X::class: the Kotlin class object for a Java class. */
public final class ClassReferences {

    private ClassReferences() {
    }

    public static KClass<?> forClass(Class<?> javaClass) {
        return Reflection.getOrCreateKotlinClass(javaClass);
    }
}
