package app.logtext;

import app.text.StringDecoder;

/**
 * Outlined "append text and a long, return the line" helper.
 */
public final class LongMessage {
    private LongMessage() {
    }

    public static String build(String text, StringBuilder sb, long value) {
        sb.append(StringDecoder.removeMarkers(text));
        sb.append(value);
        return sb.toString();
    }
}
