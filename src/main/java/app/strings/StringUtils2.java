package app.strings;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * Static text checks and splits for Java callers, done with Kotlin's string functions.
 */
public final class StringUtils2 {
    private StringUtils2() {
    }

    /** True when the text has no characters other than whitespace. */
    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** True for null or empty text. */
    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** Same as isBlank. */
    public static boolean isBlankText(CharSequence text) {
        return isBlank(text);
    }

    /** String equality, ignoring case when asked; two nulls are equal. */
    public static boolean equalsIgnoreCase(String a, String b, boolean ignoreCase) {
        return kotlin.text.StringsKt.equals(a, b, ignoreCase);
    }

    /** Same as contains. */
    public static boolean containsToken(CharSequence text, CharSequence token, boolean ignoreCase) {
        return contains(text, token, ignoreCase);
    }

    /** The text left-padded with '0' to at least length characters. */
    public static String leftPad(String text, int length) {
        return kotlin.text.StringsKt.padStart(text, length, '0');
    }

    /** True when the text is null or has no characters. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmptyText(CharSequence text) {
        return text.length() == 0;
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }

    /** Index of str in text from startIndex, or -1; the last argument is the caller's default mask. */
    public static int indexOf(CharSequence text, String str, int startIndex, boolean ignoreCase, int defaultsMask) {
        return StringsKt.indexOf(text, str, startIndex, ignoreCase);
    }

    /** Index of c in text from startIndex, or -1; the last argument is the caller's default mask. */
    public static int indexOf(CharSequence text, char c, int startIndex, boolean ignoreCase, int defaultsMask) {
        return StringsKt.indexOf(text, c, startIndex, ignoreCase);
    }

    /** Splits the text at each delimiter; limit 0 means no limit, the last argument is the caller's default mask. */
    public static List<String> split(CharSequence text, String[] delimiters, int limit, int defaultsMask) {
        return StringsKt.split(text, delimiters, false, limit);
    }

    public static List<String> split(CharSequence text, char delimiter) {
        return StringsKt.split(text, new char[]{delimiter}, false, 0);
    }

    /** The text without leading and trailing whitespace. */
    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** The part of name after its last '.', or missing when the name has no '.' (a file name's extension). */
    public static String extensionOf(String name, String missing) {
        return StringsKt.substringAfterLast(name, '.', missing);
    }
}
