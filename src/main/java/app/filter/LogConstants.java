package app.filter;

import app.text.AppHelper;

public final class LogConstants {
    public static boolean enabled = false;
    public static final int NO_VALUE = -1;

    static {
        AppHelper.removeMarkers("");
        AppHelper.removeMarkers("");
    }
}
