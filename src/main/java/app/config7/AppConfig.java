/*
 * App-wide settings: two strings passed through removeMarkers, a mutable enabled switch that
 * starts true, and -1 as the index for none.
 */
package app.config7;

import app.text.StringDecoder;

public final class AppConfig {

    public static final String EMPTY_TEXT = StringDecoder.removeMarkers("");

    public static final String EMPTY_LABEL = StringDecoder.removeMarkers("");
    /**
     * Not final, so any code may change it at run time.
     */
    public static boolean enabled = true;
    public static final int INVALID_INDEX = -1;
}
