package app.logfmt;

import android.util.Log;

import app.text.AppHelper;

/**
 * Outlined StringBuilder/log helpers: append a label and a value and log the line, or append a size unit.
 */
public final class LogFormatter {
    private LogFormatter() {
    }

    /** Appends the text and the value (usually an exception) and logs the line as an error. */
    public static void logError(String text, StringBuilder sb, Object value, Object logger, String tag) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        Log.e(tag, sb.toString());
    }

    /** Appends the text and the value (usually an exception) and logs the line as an error. */
    public static void logThrowable(String text, StringBuilder sb, Object value, Object logger, String tag) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        Log.e(tag, sb.toString());
    }

    /** Appends the number and its unit character; returns the builder. */
    public static StringBuilder appendSizeUnit(StringBuilder sb, long value, char unit) {
        sb.append(value);
        sb.append(unit);
        return sb;
    }
}
