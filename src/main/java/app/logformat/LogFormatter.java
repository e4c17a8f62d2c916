package app.logformat;

import android.util.Log;

import app.analytics2.EventRecord;
import app.text.AppHelper;

/**
 * Outlined StringBuilder/log helpers: append a label and a value, log the line, put record params.
 */
public final class LogFormatter {
    private LogFormatter() {
    }

    /** Appends the text and the value (usually an exception) and logs the line as an error. */
    public static void log(String text, StringBuilder sb, Object value, Object logger, String tag) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        Log.e(tag, sb.toString());
    }

    /** Appends the text and the value (usually an exception) and logs the line as an error. */
    public static void logError(String text, StringBuilder sb, Object value, Object logger, String tag) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        Log.e(tag, sb.toString());
    }

    /** Appends the text and the value (usually an exception) and logs the line as an error. */
    public static void formatError(String text, StringBuilder sb, Object value, Object logger, String tag) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        Log.e(tag, sb.toString());
    }

    /** Appends the text and the value (usually an exception) and logs the line as an error. */
    public static void appendAndLogError(String text, StringBuilder sb, Object value, Object logger, String tag) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        Log.e(tag, sb.toString());
    }

    /** Appends the text and the value and logs the line. */
    public static void appendAndLog(String text, StringBuilder sb, Object value, Object logger, String tag) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        Log.i(tag, sb.toString());
    }

    /** Appends the text and the number and logs the line. */
    public static void logWithInt(String text, StringBuilder sb, Object value, Object logger, String tag) {
        appendAndLog(text, sb, value, logger, tag);
    }

    /** Appends the text and the error and logs the line as an error. */
    public static void logWithError(String text, StringBuilder sb, Object value, Object logger, String tag) {
        logError(text, sb, value, logger, tag);
    }

    /** Appends the number and the suffix character; returns the built text. */
    public static String appendLongWithSuffix(StringBuilder sb, long value, char suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /** Puts the value (as text) under the key in the record and returns the next key. */
    public static String putAndNextKey(String key, EventRecord record, Object value, String nextKey) {
        record.putParam(AppHelper.removeMarkers(key), String.valueOf(value));
        return AppHelper.removeMarkers(nextKey);
    }

    /** Puts the value (as text) under the key in the record and returns the next key. */
    public static String putParamAndKey(String key, EventRecord record, Object value, String nextKey) {
        record.putParam(AppHelper.removeMarkers(key), String.valueOf(value));
        return AppHelper.removeMarkers(nextKey);
    }

    /** Puts the value (as text) under the key in the record and returns the next key. */
    public static String formatAndGet(String key, EventRecord record, Object value, String nextKey) {
        record.putParam(AppHelper.removeMarkers(key), String.valueOf(value));
        return AppHelper.removeMarkers(nextKey);
    }
}
