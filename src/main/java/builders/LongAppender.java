package builders;

import app.text.AppHelper;

/**
 * StringBuilder outlines for toString texts that end in a long: the close variants append the value
 * and the closing character and give the finished text.
 */
public final class LongAppender {
    private LongAppender() {
    }

    public static String appendAndClose(StringBuilder sb, long value, char close) {
        sb.append(value);
        sb.append(close);
        return sb.toString();
    }

    public static String appendAndFinish(StringBuilder sb, long value, char close) {
        return appendAndClose(sb, value, close);
    }

    public static String appendLongWithSuffix(StringBuilder sb, long value, char close) {
        return appendAndClose(sb, value, close);
    }

    /** Appends the value, then the label with its markers removed. */
    public static void appendLong(StringBuilder sb, Object value, String label) {
        sb.append(value);
        sb.append(AppHelper.removeMarkers(label));
    }
}
