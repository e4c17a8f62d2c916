package app.logging;

import android.util.Log;

import app.text.AppHelper;

/**
 * Outlined "append and log" helpers.
 */
public final class LogHelper {
    private LogHelper() {
    }

    /** Appends the value to the line and logs it. */
    public static void appendAndLog(StringBuilder sb, Object value, String tag) {
        sb.append(value);
        Log.i(tag, sb.toString());
    }

    /** Appends the value to the line and logs it. */
    public static void appendAndLog(StringBuilder sb, Object value, Object logger, String tag) {
        sb.append(value);
        Log.i(tag, sb.toString());
    }

    /** Appends the text and the value and logs the line. */
    public static void appendAndLog(String text, StringBuilder sb, Object value, Object logger, String tag) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        Log.i(tag, sb.toString());
    }

    /** Appends the value to the line and logs it at debug level. */
    public static void appendAndDebug(StringBuilder sb, Object value, Object logger, String tag) {
        sb.append(value);
        Log.d(tag, sb.toString());
    }

    /** Appends the text and the value and logs the line. */
    public static void logValue(String text, StringBuilder sb, Object value, Object logger, String tag) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        Log.i(tag, sb.toString());
    }

    /** Appends the text and the value (usually an exception) and logs the line as an error. */
    public static void logWithException(String text, StringBuilder sb, Object value, Object logger, String tag) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        Log.e(tag, sb.toString());
    }

    /** Logs the text followed by the value. */
    public static void logWithValue(String text, Object value, Object logger, String tag) {
        Log.i(tag, AppHelper.removeMarkers(text) + value);
    }

    /** Logs the text followed by the value. */
    public static void logWithValue(String text, Object value, String tag) {
        Log.i(tag, AppHelper.removeMarkers(text) + value);
    }
}
