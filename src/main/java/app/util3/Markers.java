/*
 * Holds one string constant, produced by AppHelper.removeMarkers when the class loads.
 */
package app.util3;

import app.text.AppHelper;

public final class Markers {
    public static final String marker = AppHelper.removeMarkers("_CO(ROU)TIN*E");
}
