/*
 * Holds one non-final static string set through AppHelper.removeMarkers.
 */
package app.strings;

import app.text.AppHelper;

public final class StringConstants {
    public static String EMPTY = AppHelper.removeMarkers("");
}
