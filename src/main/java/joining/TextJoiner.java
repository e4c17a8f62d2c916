package joining;

/**
 * Joins three pieces of text in order.
 */
public final class TextJoiner {
    private TextJoiner() {
    }

    public static String join(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }
}
