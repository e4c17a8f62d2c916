package app.builder;

import app.text.AppHelper;

/**
 * StringBuilder outlines for data-class toString: append the last value and the closing text
 * (markers removed), then give the whole text.
 */
public final class StringFieldAppender {
    private StringFieldAppender() {
    }

    public static String appendAndBuild(StringBuilder sb, Object value, String close) {
        sb.append(value);
        sb.append(AppHelper.removeMarkers(close));
        return sb.toString();
    }

    public static String appendStringAndBuild(StringBuilder sb, Object value, String close) {
        return appendAndBuild(sb, value, close);
    }

    public static String appendLongAndBuild(StringBuilder sb, long value, String close) {
        return appendAndBuild(sb, value, close);
    }
}
