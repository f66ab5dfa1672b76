package strings;

/**
 * A two-value message the shrinker outlined: prefix, first value, separator, second value.
 */
public final class Concat {

    private Concat() {
    }

    public static String format(Object first, Object second, String prefix, String separator) {
        return prefix + first + separator + second;
    }
}
