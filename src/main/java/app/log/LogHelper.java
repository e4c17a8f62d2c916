package app.log;

import android.util.Log;

import app.text.AppHelper;

/**
 * Outlined "append and log" helpers.
 */
public final class LogHelper {
    private LogHelper() {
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

    /** Logs the text under the tag and returns the next text. */
    public static String logAndGet(String text, Object logger, String tag, String next) {
        Log.i(tag, AppHelper.removeMarkers(text));
        return AppHelper.removeMarkers(next);
    }

    /** Appends the value to the line and logs it. */
    public static void logFlag(StringBuilder sb, Object value, String tag) {
        sb.append(value);
        Log.i(tag, sb.toString());
    }

    /** Appends the text and the value and logs the line. */
    public static void logValue(String text, StringBuilder sb, Object value, Object logger, String tag) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        Log.i(tag, sb.toString());
    }
}
