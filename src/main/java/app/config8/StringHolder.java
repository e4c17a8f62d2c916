package app.config8;

import app.text.AppHelper;

public final class StringHolder {
    /**
     * Not final: computed once at class load, but any caller may reassign it.
     */
    public static String emptyValue = AppHelper.removeMarkers("");

    /** Hands its argument (a hidden string) back unchanged. */
    public static String decode(String text) {
        return text;
    }
}
