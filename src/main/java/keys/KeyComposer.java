package keys;

/**
 * Builds a key from a prefix and a number.
 */
public final class KeyComposer {
    private KeyComposer() {
    }

    public static String compose(String prefix, StringBuilder builder, int value) {
        builder.append(prefix);
        builder.append(value);
        return builder.toString();
    }
}
