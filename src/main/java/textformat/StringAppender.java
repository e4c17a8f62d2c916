package textformat;

import app.text.AppHelper;

/**
 * StringBuilder outlines for data-class toString: each appends a value, then a label with its
 * markers removed.
 */
public final class StringAppender {
    private StringAppender() {
    }

    public static void appendString(StringBuilder sb, Object value, String label) {
        sb.append(value);
        sb.append(AppHelper.removeMarkers(label));
    }

    public static void appendValue(StringBuilder sb, Object value, String label) {
        appendString(sb, value, label);
    }

    /** Appends the last value and the closing character, then gives the whole text. */
    public static String appendAndClose(StringBuilder sb, Object value, char close) {
        sb.append(value);
        sb.append(close);
        return sb.toString();
    }

    public static String appendLast(StringBuilder sb, Object value, char close) {
        return appendAndClose(sb, value, close);
    }

    public static String appendAndBuild(StringBuilder sb, Object value, char close) {
        return appendAndClose(sb, value, close);
    }

    public static void appendWithChild(StringBuilder sb, Object value, String label) {
        appendString(sb, value, label);
    }

    /** Appends value, label, second value, second label. */
    public static void build(StringBuilder sb, Object value, String label, Object value2, String label2) {
        appendString(sb, value, label);
        appendString(sb, value2, label2);
    }

    public static void appendStringAndLabel(StringBuilder sb, Object value, String label) {
        appendString(sb, value, label);
    }

    public static void appendLabeledLong(String prefix, StringBuilder sb, long value, String label) {
        sb.append(AppHelper.removeMarkers(prefix));
        sb.append(value);
        sb.append(AppHelper.removeMarkers(label));
    }
}
