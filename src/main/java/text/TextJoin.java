package text;

import app.text.AppHelper;
import util.AppLoggerBase;

/**
 * Outlined string joins: marked text and values appended to a builder.
 */
public final class TextJoin {
    private TextJoin() {
    }

    /** Text, first flag, second text, second flag, as one string. */
    public static String joinFlags(String text, StringBuilder sb, boolean first, String next, boolean second) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(first);
        sb.append(AppHelper.removeMarkers(next));
        sb.append(second);
        return sb.toString();
    }

    /** Logs the text followed by the value. */
    public static void logValue(String text, StringBuilder sb, Object value, String tag) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        AppLoggerBase.log(tag, sb.toString());
    }

    /** The text followed by the value. */
    public static String concat(String text, StringBuilder sb, Object value) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        return sb.toString();
    }
}
