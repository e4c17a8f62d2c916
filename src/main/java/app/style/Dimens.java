/*
 * Holds one text dimension, set to 3 when the class loads.
 */
package app.style;

public final class Dimens {
    public static final float textDimension;

    static {
        textDimension = 3f;
    }
}
