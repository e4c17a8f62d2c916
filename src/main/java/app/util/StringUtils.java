package app.util;

/**
 * Static text checks and joins for Java and Kotlin callers.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** True when the text is null or has no characters. */
    /** True when text contains other; a null text gives false. */
    public static boolean containsText(CharSequence text, CharSequence other, boolean ignoreCase) {
        return text != null && kotlin.text.StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** The path with the child name after it, as in a folder path under a root. */
    public static String append(String child, String path) {
        return path + child;
    }
}
