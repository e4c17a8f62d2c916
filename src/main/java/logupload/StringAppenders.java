package logupload;

import app.text.AppHelper;

/**
 * StringBuilder outlines used when log lines and toString texts are built: values are appended as
 * they are, labels with their markers removed, and the close variants give the finished text.
 */
public final class StringAppenders {
    private StringAppenders() {
    }

    public static void append(StringBuilder sb, Object value, String label) {
        sb.append(value);
        sb.append(AppHelper.removeMarkers(label));
    }

    public static void appendField(StringBuilder sb, Object value, String label) {
        append(sb, value, label);
    }

    public static void appendValue(StringBuilder sb, Object value, String label) {
        append(sb, value, label);
    }

    public static void appendTime(StringBuilder sb, Object value, String label) {
        append(sb, value, label);
    }

    /** Appends label, value, second label, second value. */
    public static void appendFlags(String label, StringBuilder sb, Object value, String label2, Object value2) {
        sb.append(AppHelper.removeMarkers(label));
        sb.append(value);
        sb.append(AppHelper.removeMarkers(label2));
        sb.append(value2);
    }

    public static void appendBooleans(String label, StringBuilder sb, Object value, String label2, Object value2) {
        appendFlags(label, sb, value, label2, value2);
    }

    public static void appendStateChange(String label, StringBuilder sb, Object value, String label2, Object value2) {
        appendFlags(label, sb, value, label2, value2);
    }

    public static String appendFloatAndChar(StringBuilder sb, float value, char close) {
        sb.append(value);
        sb.append(close);
        return sb.toString();
    }

    public static String appendAndBuild(StringBuilder sb, Object value, char close) {
        sb.append(value);
        sb.append(close);
        return sb.toString();
    }
}
