package app.strings;

/**
 * StringBuilder steps of toString code: append a field's value and the text after it.
 */
public final class StringAppender {
    private StringAppender() {
    }

    /** Appends value and then suffix; returns the builder. */
    public static StringBuilder append(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix);
    }

    public static StringBuilder appendWith(StringBuilder builder, Object value, String suffix) {
        return append(builder, value, suffix);
    }

    public static StringBuilder appendBoolean(StringBuilder builder, boolean value, String suffix) {
        return builder.append(value).append(suffix);
    }
}
