package graphics;

/**
 * Throws the argument errors of the graphics code.
 */
public final class GraphicsChecks {
    private GraphicsChecks() {
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
