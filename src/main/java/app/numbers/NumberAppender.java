package app.numbers;

/**
 * StringBuilder outline for data-class toString: appends the last number and the closing
 * character, then gives the whole text.
 */
public final class NumberAppender {
    private NumberAppender() {
    }

    public static String close(StringBuilder sb, Object value, char close) {
        sb.append(value);
        sb.append(close);
        return sb.toString();
    }
}
