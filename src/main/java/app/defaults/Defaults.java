/*
 * Holds one mutable static text default, computed once at class initialization.
 */
package app.defaults;

public final class Defaults {

    public static String defaultText = app.text.AppHelper.removeMarkers("");
}
