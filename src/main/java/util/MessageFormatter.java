package util;

/** A message the shrinker outlined: its text followed by a value. */
public final class MessageFormatter {

    private MessageFormatter() {
    }

    public static String format(String text, Object value) {
        return text + value;
    }
}
