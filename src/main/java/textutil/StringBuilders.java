package textutil;

/**
 * StringBuilder helpers: starts a builder holding a text followed by a separator.
 */
public final class StringBuilders {
    private StringBuilders() {
    }

    public static StringBuilder withSeparator(String text, char separator) {
        StringBuilder sb = new StringBuilder(text);
        sb.append(separator);
        return sb;
    }
}
