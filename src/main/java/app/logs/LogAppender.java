package app.logs;

import android.util.Log;

import app.text.StringDecoder;


/**
 * Outlined "append and log" helpers.
 */
public final class LogAppender {
    private LogAppender() {
    }

    /** Appends the value to the line and logs it. */
    public static void appendAndLog(StringBuilder sb, Object value, Object logger, String tag) {
        sb.append(value);
        Log.i(tag, sb.toString());
    }

    /** Appends the value to the line and logs it. */
    public static void appendBooleanAndLog(StringBuilder sb, Object value, Object logger, String tag) {
        sb.append(value);
        Log.i(tag, sb.toString());
    }

    /** Appends the text (with its markers removed) and then the value to the line, and logs it. */
    public static void appendBooleanAndLog(String text, StringBuilder sb, Object value, Object logger, String tag) {
        sb.append(StringDecoder.removeMarkers(text));
        appendBooleanAndLog(sb, value, logger, tag);
    }

    /** Appends the value to the line and logs it. */
    public static void appendStringAndLog(StringBuilder sb, Object value, Object logger, String tag) {
        sb.append(value);
        Log.i(tag, sb.toString());
    }
}
