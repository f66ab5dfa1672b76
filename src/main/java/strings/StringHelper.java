package strings;

/** A string concatenation the shrinker outlined: text followed by a value. */
public final class StringHelper {

    private StringHelper() {
    }

    public static String concat(String text, Object value) {
        return text + value;
    }
}
