package logging;

import android.util.Log;

import app.text.StringDecoder.AppHelper;

/**
 * Outlined StringBuilder/log helpers: build labelled text, append numbers, log error lines.
 */
public final class LogFormatter {
    private LogFormatter() {
    }

    /** Appends the text, then the value; returns the built text. */
    public static String buildKey(String text, StringBuilder sb, Object value) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        return sb.toString();
    }

    /** Appends the text, then the value; returns the built text. */
    public static String format(String text, StringBuilder sb, Object value) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        return sb.toString();
    }

    /** Appends the text, then the value; returns the built text. */
    public static String formatKey(String text, StringBuilder sb, Object value) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        return sb.toString();
    }

    /** Appends the text, then the value; returns the built text. */
    public static String joinWithIndex(String text, StringBuilder sb, Object value) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        return sb.toString();
    }

    /** Appends the text, the value, then the text after it. */
    public static void appendLabeledInt(String text, StringBuilder sb, Object value, String after) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        sb.append(AppHelper.removeMarkers(after));
    }

    /** Appends the number and the character; returns the built text. */
    public static String appendLongAndChar(StringBuilder sb, long value, char c) {
        sb.append(value);
        sb.append(c);
        return sb.toString();
    }

    /** Appends the text and the value (usually an exception) and logs the line as an error. */
    public static void logError(String text, StringBuilder sb, Object value, Object logger, String tag) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        Log.e(tag, sb.toString());
    }
}
