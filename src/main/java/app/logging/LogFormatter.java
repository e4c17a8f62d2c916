package app.logging;

import android.util.Log;

import app.analytics2.EventRecord;
import app.text.AppHelper;

/**
 * Outlined StringBuilder/log helpers: append a label and a value, log error lines, put record params.
 */
public final class LogFormatter {
    private LogFormatter() {
    }

    /** Appends the text, then the value; returns the built text. */
    public static String appendInt(String text, StringBuilder sb, Object value) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        return sb.toString();
    }

    /** Appends the text, then the value; returns the built text. */
    public static String withNumber(String text, StringBuilder sb, Object value) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        return sb.toString();
    }

    /** Appends the text, then the value; returns the built text. */
    public static String buildMessage(String text, StringBuilder sb, Object value) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        return sb.toString();
    }

    /** Appends the text, the value, then the text after it. */
    public static void appendValue(String text, StringBuilder sb, Object value, String after) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        sb.append(AppHelper.removeMarkers(after));
    }

    /** Appends the text and the value (usually an exception) and logs the line as an error. */
    public static void logError(String text, StringBuilder sb, Object value, Object logger, String tag) {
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

    /** Appends the text and the value (usually an exception) and logs the line as an error. */
    public static void format(String text, StringBuilder sb, Object value, Object logger, String tag) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        Log.e(tag, sb.toString());
    }

    /** Appends the text and the value (usually an exception) and logs the line as an error. */
    public static void logWithValue(String text, StringBuilder sb, Object value, Object logger, String tag) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        Log.e(tag, sb.toString());
    }

    /** Appends the text and the value (usually an exception) and logs the line as an error. */
    public static void log(String text, StringBuilder sb, Object value, Object logger, String tag) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        Log.e(tag, sb.toString());
    }

    /** Logs the text followed by the value. */
    public static void log(String text, StringBuilder sb, Object value, String tag) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        Log.i(tag, sb.toString());
    }

    /** Puts the value (as text) under the key in the record and returns the next key. */
    public static String putErrorKey(String key, EventRecord record, Object value, String nextKey) {
        record.putParam(AppHelper.removeMarkers(key), String.valueOf(value));
        return AppHelper.removeMarkers(nextKey);
    }

    /** Puts the value (as text) under the key in the record and returns the next key. */
    public static String appendParam(String key, EventRecord record, Object value, String nextKey) {
        record.putParam(AppHelper.removeMarkers(key), String.valueOf(value));
        return AppHelper.removeMarkers(nextKey);
    }

    /** Puts the value (as text) under the key in the record and returns the next key. */
    public static String putThenKey(String key, EventRecord record, Object value, String nextKey) {
        record.putParam(AppHelper.removeMarkers(key), String.valueOf(value));
        return AppHelper.removeMarkers(nextKey);
    }
}
