package app.util;

import kotlin.text.StringsKt;

/**
 * Static text checks for the app's callers, done with Kotlin's string functions.
 */
public final class StringUtils2 {
    private StringUtils2() {
    }

    /** True when the text has no characters. */
    public static boolean isEmpty(CharSequence text) {
        return text.length() == 0;
    }

    /** True when the text is null or has no characters. */
    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** True when the text has no characters other than whitespace. */
    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static boolean containsPath(CharSequence text, CharSequence part, boolean ignoreCase) {
        return StringsKt.contains(text, part, ignoreCase);
    }

    public static boolean containsText(CharSequence text, CharSequence part, boolean ignoreCase) {
        return StringsKt.contains(text, part, ignoreCase);
    }

    /** A new builder holding the text followed by the character. */
    public static StringBuilder concat(String text, char c) {
        return new StringBuilder().append(text).append(c);
    }
}
