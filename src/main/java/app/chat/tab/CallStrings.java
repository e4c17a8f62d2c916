/*
 * Holds one shared label string, cleaned of its markers once when the class loads.
 */
package app.chat.tab;

import app.text.AppHelper;

public final class CallStrings {
    public static final String cancelLabel = AppHelper.removeMarkers("Can(cel");
}
