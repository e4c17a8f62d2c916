package format;

/**
 * StringBuilder outline for data-class toString: appends the last value and the closing
 * character, then gives the whole text.
 */
public final class BuilderFinisher {
    private BuilderFinisher() {
    }

    public static String finish(StringBuilder sb, Object value, char close) {
        sb.append(value);
        sb.append(close);
        return sb.toString();
    }

    public static String appendLongAndFinish(StringBuilder sb, long value, char close) {
        return finish(sb, value, close);
    }

    public static String appendEnd(StringBuilder sb, Object value, char close) {
        return finish(sb, value, close);
    }
}
