package app.util;

/**
 * StringBuilder steps that log and toString code shares: append a boolean and the text after it.
 */
public final class BooleanAppender {
    private BooleanAppender() {
    }

    /** Appends value and then suffix; returns the builder. */
    public static StringBuilder append(StringBuilder builder, boolean value, String suffix) {
        return builder.append(value).append(suffix);
    }

    public static StringBuilder appendFlag(StringBuilder builder, boolean value, String suffix) {
        return append(builder, value, suffix);
    }

    public static StringBuilder appendBoolean(StringBuilder builder, boolean value, String suffix) {
        return append(builder, value, suffix);
    }

    /** Appends prefix and then value; returns the whole text. */
    public static String appendBoolean(String prefix, StringBuilder builder, boolean value) {
        return builder.append(prefix).append(value).toString();
    }
}
