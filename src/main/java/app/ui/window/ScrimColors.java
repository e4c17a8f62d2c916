/*
 * Exposes DEFAULT, which is set to 0 in the static initializer.
 */
package app.ui.window;

import android.graphics.Color;

public final class ScrimColors {
    public static final int DEFAULT;

    static {
        DEFAULT = 0;
        Color.argb(230, 255, 255, 255);
        Color.argb(128, 27, 27, 27);
    }
}
