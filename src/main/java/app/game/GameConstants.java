/*
 * Holds a default type of zero, set in the static initializer.
 */
package app.game;

import app.text.AppHelper;

public final class GameConstants {
    public static final int defaultType;

    static {
        defaultType = 0;
        AppHelper.removeMarkers("");
    }
}
