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

    public static void appendStringAndLabel(StringBuilder sb, Object value, String label) {
        appendString(sb, value, label);
    }

    public static void appendLabeledLong(String prefix, StringBuilder sb, long value, String label) {
        sb.append(AppHelper.removeMarkers(prefix));
        sb.append(value);
        sb.append(AppHelper.removeMarkers(label));
    }
}
