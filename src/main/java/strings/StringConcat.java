package strings;

/**
 * A three-part string the shrinker outlined: prefix, value, suffix.
 */
public final class StringConcat {

    private StringConcat() {
    }

    public static String concat(String prefix, String value, String suffix) {
        return prefix + value + suffix;
    }
}
