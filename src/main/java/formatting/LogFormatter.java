package formatting;

/**
 * Builds keys from a prefix and a number, and closes a builder with a final character.
 */
public final class LogFormatter {
    private LogFormatter() {
    }

    public static String appendIndex(String prefix, StringBuilder builder, int value) {
        builder.append(prefix);
        builder.append(value);
        return builder.toString();
    }

    public static String appendNumber(String prefix, StringBuilder builder, int value) {
        builder.append(prefix);
        builder.append(value);
        return builder.toString();
    }

    public static String buildKey(String prefix, StringBuilder builder, int value) {
        builder.append(prefix);
        builder.append(value);
        return builder.toString();
    }

    public static String concat(String prefix, StringBuilder builder, int value) {
        builder.append(prefix);
        builder.append(value);
        return builder.toString();
    }

    public static String format(String prefix, StringBuilder builder, int value) {
        builder.append(prefix);
        builder.append(value);
        return builder.toString();
    }

    public static String formatKey(String prefix, StringBuilder builder, int value) {
        builder.append(prefix);
        builder.append(value);
        return builder.toString();
    }

    public static String indexedKey(String prefix, StringBuilder builder, int value) {
        builder.append(prefix);
        builder.append(value);
        return builder.toString();
    }

    public static String join(String prefix, StringBuilder builder, int value) {
        builder.append(prefix);
        builder.append(value);
        return builder.toString();
    }

    public static String joinIndex(String prefix, StringBuilder builder, int value) {
        builder.append(prefix);
        builder.append(value);
        return builder.toString();
    }

    public static String joinWithIndex(String prefix, StringBuilder builder, int value) {
        builder.append(prefix);
        builder.append(value);
        return builder.toString();
    }

    public static String finishWith(StringBuilder builder, Object value, char end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }
}
