package keys;

/**
 * Builds a key from a prefix and a number.
 */
public final class KeyBuilder {
    private KeyBuilder() {
    }

    public static String build(String prefix, StringBuilder builder, int value) {
        builder.append(prefix);
        builder.append(value);
        return builder.toString();
    }

    public static String buildKey(String prefix, StringBuilder builder, int value) {
        return build(prefix, builder, value);
    }
}
