package app.format;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

import app.analytics2.EventRecord;
import app.text.StringDecoder;

/**
 * Log line and event-parameter helpers: append marked labels and values to a builder, log a
 * labelled error, or put one parameter into an event record and hand back the next key.
 */
public final class LogFormatter {

    private LogFormatter() {
    }

    private static String label(String text) {
        return StringDecoder.removeMarkers(text);
    }

    private static String trace(Throwable error) {
        StringWriter out = new StringWriter();
        if (error != null) {
            error.printStackTrace(new PrintWriter(out));
        }
        return out.toString();
    }

    /** label + value. */
    public static String format(String text, StringBuilder builder, Object value) {
        return builder.append(label(text)).append(value).toString();
    }

    /** Logs label + the error's stack trace under tag as an error. */
    public static String format(String text, StringBuilder builder, Throwable error, Object logger, String tag) {
        return logError(text, builder, error, logger, tag);
    }

    /** Puts value under key in the record and returns the next key. */
    public static String format(String key, EventRecord record, Object value, String nextKey) {
        return putParamThenKey(key, record, value, nextKey);
    }

    public static String logError(String text, StringBuilder builder, Throwable error, Object logger, String tag) {
        String message = builder.append(label(text)).append(trace(error)).toString();
        Log.e(tag, message);
        return message;
    }

    public static String log(String text, StringBuilder builder, Throwable error, Object logger, String tag) {
        return logError(text, builder, error, logger, tag);
    }

    public static String appendErrorAndLog(String text, StringBuilder builder, Throwable error, Object logger, String tag) {
        return logError(text, builder, error, logger, tag);
    }

    /** Logs label + value under tag. */
    public static String appendAndLog(String text, StringBuilder builder, Object value, Object logger, String tag) {
        String message = builder.append(label(text)).append(value).toString();
        Log.i(tag, message);
        return message;
    }

    /** label + value, as text. */
    public static String appendInt(String text, StringBuilder builder, int value) {
        return builder.append(label(text)).append(value).toString();
    }

    /** Appends label + value + the next label and returns the builder for the next value. */
    public static StringBuilder appendInt(String text, StringBuilder builder, int value, String next) {
        return builder.append(label(text)).append(value).append(label(next));
    }

    public static StringBuilder appendLabeledInt(String text, StringBuilder builder, int value, String next) {
        return appendInt(text, builder, value, next);
    }

    /** label1 + value1 + label2 + value2. */
    public static StringBuilder appendLabeled(String text, StringBuilder builder, Object value, String next, Object nextValue) {
        return builder.append(label(text)).append(value).append(label(next)).append(nextValue);
    }

    /** builder + separator + value, as text. */
    public static String appendAndBuild(String separator, StringBuilder builder, Object value) {
        return builder.append(label(separator)).append(value).toString();
    }

    /** Puts value under key in the record and returns the next key. */
    public static String putParamThenKey(String key, EventRecord record, Object value, String nextKey) {
        record.putParam(label(key), value == null ? null : String.valueOf(value));
        return label(nextKey);
    }

    public static String formatKey(String key, EventRecord record, Object value, String nextKey) {
        return putParamThenKey(key, record, value, nextKey);
    }

    public static String formatParam(String key, EventRecord record, Object value, String nextKey) {
        return putParamThenKey(key, record, value, nextKey);
    }

    public static String formatField(String key, EventRecord record, Object value, String nextKey) {
        return putParamThenKey(key, record, value, nextKey);
    }

    public static String putAndDecode(String key, EventRecord record, Object value, String nextKey) {
        return putParamThenKey(key, record, value, nextKey);
    }

    public static String putStringParam(String key, EventRecord record, Object value, String nextKey) {
        return putParamThenKey(key, record, value, nextKey);
    }
}
