package keys;

/**
 * Builds a key from a prefix and a number.
 */
public final class KeyFormat {
    private KeyFormat() {
    }

    public static String buildKey(String prefix, StringBuilder builder, int value) {
        builder.append(prefix);
        builder.append(value);
        return builder.toString();
    }
}
