package app.strings;

/**
 * StringBuilder steps that log and toString code shares: append a value and the text after it.
 */
public final class StringFieldAppender {
    private StringFieldAppender() {
    }

    /** Appends value and suffix and returns the whole text. */
    public static String append(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /** Appends prefix, value and suffix and returns the builder. */
    public static StringBuilder append(String prefix, StringBuilder builder, Object value, String suffix) {
        return builder.append(prefix).append(value).append(suffix);
    }

    public static String appendAll(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String appendAndBuild(StringBuilder builder, Object value, String suffix) {
        return append(builder, value, suffix);
    }
}
