package logging;

import android.util.Log;

import app.text.AppHelper;

/**
 * Outlined StringBuilder helpers for log and key text, and error logging.
 */
public final class ErrorLogHelper2 {
    private ErrorLogHelper2() {
    }

    /** Appends text, value, text, value. */
    public static void append(String text, StringBuilder sb, Object value, String between, Object value2) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        sb.append(AppHelper.removeMarkers(between));
        sb.append(value2);
    }

    /** Appends the value and the text; returns the built text. */
    public static String appendValue(StringBuilder sb, Object value, String text) {
        sb.append(value);
        sb.append(text);
        return sb.toString();
    }

    /** Appends the value and the character; returns the built text. */
    public static String append(StringBuilder sb, Object value, char c) {
        sb.append(value);
        sb.append(c);
        return sb.toString();
    }

    /** Same as {@link #append(StringBuilder, Object, char)}: appends the value and the closing character. */
    public static String appendClosing(StringBuilder sb, Object value, char c) {
        return append(sb, value, c);
    }

    /** Joins two parts with a separator character, e.g. a store name and a key. */
    public static String buildKey(String first, char separator, String second) {
        return first + separator + second;
    }

    /** Appends text, value, text, value. */
    public static void appendAndLog(String text, StringBuilder sb, Object value, String between, Object value2) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        sb.append(AppHelper.removeMarkers(between));
        sb.append(value2);
    }

    /** Appends text, value, text, value; returns the built text. */
    public static String format(String text, StringBuilder sb, Object value, String between, Object value2) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        sb.append(AppHelper.removeMarkers(between));
        sb.append(value2);
        return sb.toString();
    }

    /** Appends text, value, text, value. */
    public static void appendAll(String text, StringBuilder sb, Object value, String between, Object value2) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        sb.append(AppHelper.removeMarkers(between));
        sb.append(value2);
    }

    /** Starts a builder with the text followed by the character. */
    public static StringBuilder appendChar(String text, char c) {
        StringBuilder sb = new StringBuilder();
        sb.append(text);
        sb.append(c);
        return sb;
    }

    /** Appends the text and the value (usually an exception) and logs the line as an error. */
    public static void logError(String text, StringBuilder sb, Object value, Object logger, String tag) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        Log.e(tag, sb.toString());
    }
}
