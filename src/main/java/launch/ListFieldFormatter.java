package launch;

/**
 * Joins three pieces of text in order.
 */
public final class ListFieldFormatter {
    private ListFieldFormatter() {
    }

    public static String combine(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }
}
