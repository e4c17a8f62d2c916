/*
 * Holds a log tag made of a fixed prefix and a marker-stripped suffix.
 */
package app.util7;

import app.text.AppHelper;

public final class LogTags {
    public static final String TAG = "GE#".concat(AppHelper.removeMarkers("Mon(ito)rIm*age+Vie,w"));
}
