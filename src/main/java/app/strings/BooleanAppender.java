package app.strings;

/**
 * StringBuilder step of toString code: append a boolean and the text after it.
 */
public final class BooleanAppender {
    private BooleanAppender() {
    }

    /** Appends value and then suffix; returns the builder. */
    public static StringBuilder append(StringBuilder builder, boolean value, String suffix) {
        return app.util.BooleanAppender.append(builder, value, suffix);
    }
}
