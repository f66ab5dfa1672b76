/*
 * Forwards each call to the matching kotlin.text function and fixes the flags Java callers would
 * otherwise pass: contains and replace match case exactly, and split takes one literal delimiter
 * with no limit.
 */
package text;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * Kotlin's string helpers (kotlin.text) as the decompiled code calls them.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean contains(CharSequence text, CharSequence part) {
        return StringsKt.contains(text, part, false);
    }

    /**
     * Despite the name, case is ignored only when ignoreCase is true; with false this behaves like
     * contains.
     */
    public static boolean containsIgnoreCase(CharSequence text, CharSequence part, boolean ignoreCase) {
        return StringsKt.contains(text, part, ignoreCase);
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static String replace(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static List<String> split(CharSequence text, String delimiter) {
        // A limit of 0 means no limit, so "a,b," split on "," gives "a", "b" and a trailing empty
        // string.
        return StringsKt.split(text, new String[] {delimiter}, false, 0);
    }
}
