/*
 * Holds one icon size, 24, set once when the class loads.
 */
package app.style;

public final class Sizes {
    public static final float iconSize;

    static {
        iconSize = 24f;
    }
}
