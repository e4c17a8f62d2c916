package app.socket;

import app.analytics2.EventRecord;
import app.audio2.Logger;
import app.text.AppHelper;

import java.util.List;
import java.util.Map;

/**
 * Shared StringBuilder/record helpers used by toString and log code: each appends a value and
 * then the (marked) text that follows it, or puts a value under a key and hands back the next key.
 */
public final class FieldFormatter2 {
    private FieldFormatter2() {
    }

    /** Appends value, then the following text. */
    public static void appendField(StringBuilder sb, Object value, String text) {
        sb.append(value);
        sb.append(AppHelper.removeMarkers(text));
    }

    /** Appends value, then the following text. */
    public static void appendTexts(StringBuilder sb, Object value, String text) {
        appendField(sb, value, text);
    }

    /** Appends value, then the following label. */
    public static void appendWithLabel(StringBuilder sb, Object value, String label) {
        appendField(sb, value, label);
    }

    /** Appends value, then the following text. */
    public static void appendString(StringBuilder sb, Object value, String text) {
        appendField(sb, value, text);
    }

    /** Appends value, then the following text. */
    public static void appendValue(StringBuilder sb, Object value, String text) {
        appendField(sb, value, text);
    }

    /** Appends value, then the following text. */
    public static void appendPair(StringBuilder sb, Object value, String text) {
        appendField(sb, value, text);
    }

    /** Appends the leading text, the number, then the trailing text. */
    public static void appendLongWithText(String before, StringBuilder sb, long value, String after) {
        sb.append(AppHelper.removeMarkers(before));
        sb.append(value);
        sb.append(AppHelper.removeMarkers(after));
    }

    /** Appends the leading text, the number, then the trailing text. */
    public static void appendLong(String before, StringBuilder sb, long value, String after) {
        appendLongWithText(before, sb, value, after);
    }

    /** Appends the leading label, the number, then the trailing text. */
    public static void appendLabeledLong(String label, StringBuilder sb, long value, String after) {
        appendLongWithText(label, sb, value, after);
    }

    /** Puts value under key and returns the next key. */
    public static String putAndNextKey(Object value, Map<String, Object> data, String key, String nextKey) {
        data.put(key, value);
        return AppHelper.removeMarkers(nextKey);
    }

    /** Puts the number (as text) under key in the event record and returns the next key. */
    public static String putLong(long value, EventRecord record, String key, String nextKey) {
        record.putParam(key, String.valueOf(value));
        return AppHelper.removeMarkers(nextKey);
    }

    /**
     * Further append helpers reached as FieldFormatter2.MessageLogFilter.
     */
    public static final class MessageLogFilter {
        private MessageLogFilter() {
        }

        /** Appends value, then the following text. */
        public static void append(StringBuilder sb, Object value, String text) {
            appendField(sb, value, text);
        }

        /** Appends value, then the following text. */
        public static void appendField(StringBuilder sb, Object value, String text) {
            FieldFormatter2.appendField(sb, value, text);
        }

        /** Appends value, then the following text. */
        public static void appendTexts(StringBuilder sb, Object value, String text) {
            FieldFormatter2.appendField(sb, value, text);
        }

        /** Appends value, then the following text. */
        public static void appendQuoted(StringBuilder sb, Object value, String text) {
            FieldFormatter2.appendField(sb, value, text);
        }

        /** Appends the leading text, the number, then the trailing text. */
        public static void appendLongWithText(String before, StringBuilder sb, long value, String after) {
            FieldFormatter2.appendLongWithText(before, sb, value, after);
        }

        /** Appends value and adds the built text to the list. */
        public static void appendAndCollect(StringBuilder sb, Object value, List<String> list) {
            sb.append(value);
            list.add(sb.toString());
        }

        /** Appends the message and logs the built text as an error under tag. */
        public static void appendAndLog(StringBuilder sb, Object message, Logger logger, String tag) {
            sb.append(message);
            logger.e(tag, sb.toString());
        }
    }
}
