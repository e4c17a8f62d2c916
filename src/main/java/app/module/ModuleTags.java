/*
 * Holds a listener log tag built from a fixed prefix and a marker-stripped suffix.
 */
package app.module;

import app.text.AppHelper;

public final class ModuleTags {
    public static final String LISTENER_TAG = "GE#".concat(AppHelper.removeMarkers("IGa(zeL)ist*ene+r"));
}
