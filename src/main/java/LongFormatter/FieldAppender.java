package LongFormatter;

import app.text.AppHelper;

/**
 * String-building helpers that append a value and a hidden-string label (handed through
 * AppHelper.removeMarkers) to a StringBuilder.
 */
public final class FieldAppender {
    private FieldAppender() {
    }

    /** Appends the prefix, the class and the suffix, and gives the whole text. */
    public static String appendAll(String prefix, StringBuilder sb, Class<?> cls, String suffix) {
        sb.append(AppHelper.removeMarkers(prefix));
        sb.append(cls);
        sb.append(AppHelper.removeMarkers(suffix));
        return sb.toString();
    }

    /** Same as appendAll. */
    public static String appendWithClass(String prefix, StringBuilder sb, Class<?> cls, String suffix) {
        return appendAll(prefix, sb, cls, suffix);
    }

    /** Appends the value, then the following label. */
    public static void appendField(StringBuilder sb, Object value, String label) {
        sb.append(value);
        sb.append(AppHelper.removeMarkers(label));
    }
}
