package strings;

/**
 * String building steps that the shrinker outlined, as the decompiled code calls them.
 */
public final class Strings {

    private Strings() {
    }

    /** Appends value and suffix to a builder and gives its text. */
    public static String appendAll(StringBuilder builder, Object value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String finish(StringBuilder builder, Object value, String suffix) {
        return appendAll(builder, value, suffix);
    }

    public static String join(StringBuilder builder, Object value, String suffix) {
        return appendAll(builder, value, suffix);
    }

    /** The exception to throw for an unexpected value: the value itself when it is one. */
    public static RuntimeException failure(Object value) {
        if (value instanceof RuntimeException) {
            return (RuntimeException) value;
        }
        return new IllegalStateException(String.valueOf(value), value instanceof Throwable ? (Throwable) value : null);
    }
}
