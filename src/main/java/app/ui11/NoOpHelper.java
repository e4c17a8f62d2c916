/*
 * Holds one static method with an empty body; calling it does nothing.
 */
package app.ui11;

public final class NoOpHelper {
    public static void noop() {}
}
