package app.text;

import kotlin.text.StringsKt;

/**
 * Static text checks for Java and Kotlin callers, done with Kotlin's string functions.
 */
public final class StringUtils2 {
    private StringUtils2() {
    }

    /** True when the text is null or has no characters. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** True when the text has no characters other than whitespace. */
    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** True when both are null or both hold the same text. */
    public static boolean isEqual(String text, String other, boolean ignoreCase) {
        return StringsKt.equals(text, other, ignoreCase);
    }
}
