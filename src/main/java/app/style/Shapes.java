/*
 * Holds the small and large corner values, 4 and 48, and defaultShape, which is the Primary
 * ColorSchemeKeyTokens entry.
 */
package app.style;

import androidx.compose.material3.tokens.ColorSchemeKeyTokens;

/**
 * Shape tokens.
 */
public final class Shapes {

    public static final float smallCorner;

    public static final float largeCorner;

    public static final ColorSchemeKeyTokens defaultShape = ColorSchemeKeyTokens.Primary;

    static {
        smallCorner = 4f;
        largeCorner = 48f;
    }
}
