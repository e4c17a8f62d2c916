package debug;

import android.util.Log;

/**
 * The string-building steps that the project's Java files hand a fresh or started StringBuilder to: each appends
 * its pieces in the order given and returns the text; the log forms then write that text under the caller's tag.
 */
public final class DebugLog {
    private DebugLog() {
    }

    private static String build(StringBuilder sb, Object... parts) {
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /** The builder's text, then the separator, then the value. */
    public static String join(String separator, StringBuilder sb, Object value) {
        return build(sb, separator, value);
    }

    public static String appendAndBuild(String separator, StringBuilder sb, Object value) {
        return build(sb, separator, value);
    }

    public static String buildKey(String prefix, StringBuilder sb, Object value) {
        return build(sb, prefix, value);
    }

    /** The builder's text, the prefix, then each further piece in turn. */
    public static String concat(String prefix, StringBuilder sb, Object... values) {
        sb.append(prefix);
        return build(sb, values);
    }

    public static String buildMessage(String prefix, StringBuilder sb, Object... values) {
        sb.append(prefix);
        return build(sb, values);
    }

    public static String buildTag(String prefix, StringBuilder sb, Object value) {
        return build(sb, prefix, value);
    }

    /** Builds prefix + value and writes it to the log under the tag. */
    public static void log(String prefix, StringBuilder sb, Object value, String tag) {
        Log.i(tag, build(sb, prefix, value));
    }

    public static void logEntry(String prefix, StringBuilder sb, Object value, String tag) {
        Log.i(tag, build(sb, prefix, value));
    }

    public static void logValue(String prefix, StringBuilder sb, Object value, String tag) {
        Log.i(tag, build(sb, prefix, value));
    }

    public static void appendAndLog(String prefix, StringBuilder sb, Object value, String tag) {
        Log.i(tag, build(sb, prefix, value));
    }

    public static void appendAndPrint(String prefix, StringBuilder sb, Object value, String tag) {
        Log.i(tag, build(sb, prefix, value));
    }
}
