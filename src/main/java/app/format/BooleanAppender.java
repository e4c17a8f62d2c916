package app.format;

import app.text.StringDecoder;

/**
 * toString helpers: append a boolean field's value and then the next field's marked label.
 */
public final class BooleanAppender {

    private BooleanAppender() {
    }

    /** builder + value + next label; returns the builder. */
    public static StringBuilder append(StringBuilder builder, boolean value, String nextLabel) {
        return builder.append(value).append(StringDecoder.removeMarkers(nextLabel));
    }

    public static StringBuilder appendBoolean(StringBuilder builder, boolean value, String nextLabel) {
        return append(builder, value, nextLabel);
    }

    public static StringBuilder appendField(StringBuilder builder, boolean value, String nextLabel) {
        return append(builder, value, nextLabel);
    }

    public static StringBuilder appendValue(StringBuilder builder, boolean value, String nextLabel) {
        return append(builder, value, nextLabel);
    }
}
