package app.log;

import android.util.Log;

import app.text.AppHelper;

/**
 * Outlined StringBuilder/log helpers: build labelled text and log error lines.
 */
public final class LogFormatter {
    private LogFormatter() {
    }

    /** Appends the text, then the value; returns the built text. */
    public static String format(String text, StringBuilder sb, Object value) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        return sb.toString();
    }

    /** Appends the text, then the value; returns the built text. */
    public static String formatWithCode(String text, StringBuilder sb, Object value) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        return sb.toString();
    }

    /** Appends the text, the value, then the text after it. */
    public static void appendIntWithText(String text, StringBuilder sb, Object value, String after) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        sb.append(AppHelper.removeMarkers(after));
    }

    /** Appends the text, the value, then the text after it; returns the built text. */
    public static String build(String text, StringBuilder sb, Object value, String after) {
        appendIntWithText(text, sb, value, after);
        return sb.toString();
    }

    /** Appends text, value, text, value; returns the built text. */
    public static String build(String text, StringBuilder sb, Object value, String between, Object value2) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        sb.append(AppHelper.removeMarkers(between));
        sb.append(value2);
        return sb.toString();
    }

    /** Appends the text and the value (usually an exception) and logs the line as an error. */
    public static void logError(String text, StringBuilder sb, Object value, Object logger, String tag) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        Log.e(tag, sb.toString());
    }

    /** Appends the text and the value (usually an exception) and logs the line as an error. */
    public static void logError2(String text, StringBuilder sb, Object value, Object logger, String tag) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        Log.e(tag, sb.toString());
    }

    /** Appends the text and the value (usually an exception) and logs the line as an error. */
    public static void logException(String text, StringBuilder sb, Object value, Object logger, String tag) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        Log.e(tag, sb.toString());
    }
}
