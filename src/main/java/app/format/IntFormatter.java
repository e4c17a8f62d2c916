package app.format;

import android.util.Log;

import app.text.StringDecoder;

/**
 * Builder helpers for toString lines: append the last value and the closing character, or log a
 * label and a value.
 */
public final class IntFormatter {

    private IntFormatter() {
    }

    /** builder + value + end, as text. */
    public static String appendLast(StringBuilder builder, Object value, char end) {
        return builder.append(value).append(end).toString();
    }

    public static String appendIntAndChar(StringBuilder builder, Object value, char end) {
        return appendLast(builder, value, end);
    }

    public static String appendIntAndClose(StringBuilder builder, Object value, char end) {
        return appendLast(builder, value, end);
    }

    public static String appendAndClose(StringBuilder builder, Object value, char end) {
        return appendLast(builder, value, end);
    }

    public static String appendAndFinish(StringBuilder builder, Object value, char end) {
        return appendLast(builder, value, end);
    }

    public static String finishWithInt(StringBuilder builder, Object value, char end) {
        return appendLast(builder, value, end);
    }

    public static String closeWithInt(StringBuilder builder, Object value, char end) {
        return appendLast(builder, value, end);
    }

    /** Logs label + value under tag. */
    public static String appendAndLog(String label, StringBuilder builder, Object value, Object logger, String tag) {
        String message = builder.append(StringDecoder.removeMarkers(label)).append(value).toString();
        Log.i(tag, message);
        return message;
    }
}
