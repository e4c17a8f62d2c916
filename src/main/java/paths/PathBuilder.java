package paths;

import app.text.AppHelper;

/**
 * Outlined builder appends: a value followed by marked text.
 */
public final class PathBuilder {
    private PathBuilder() {
    }

    /** Appends the value and then the next text. */
    public static void append(StringBuilder sb, Object value, String next) {
        sb.append(value);
        sb.append(AppHelper.removeMarkers(next));
    }

    /** Appends the text, the duration and the next text. */
    public static void appendDuration(String text, StringBuilder sb, long duration, String next) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(duration);
        sb.append(AppHelper.removeMarkers(next));
    }

    /** Appends the marked path segment and the separator, and gives back the whole path built so far. */
    public static String joinPath(String segment, StringBuilder sb, String separator) {
        sb.append(AppHelper.removeMarkers(segment));
        sb.append(separator);
        return sb.toString();
    }
}
