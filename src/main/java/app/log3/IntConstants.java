/*
 * Holds a single shared integer constant, zero.
 */
package app.log3;

public final class IntConstants {
    public static final int ZERO = 0;
}
