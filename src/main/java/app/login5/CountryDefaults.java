/*
 * One mutable static String, set once from AppHelper.removeMarkers at class load.
 */
package app.login5;

import app.text.AppHelper;

public final class CountryDefaults {
    public static String defaultCode = AppHelper.removeMarkers("");
}
