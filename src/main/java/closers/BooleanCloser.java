package closers;

/**
 * toString helper: appends the last boolean field's value and the closing character, then gives the text.
 */
public final class BooleanCloser {
    private BooleanCloser() {
    }

    public static String close(StringBuilder builder, boolean value, char close) {
        builder.append(value);
        builder.append(close);
        return builder.toString();
    }
}
