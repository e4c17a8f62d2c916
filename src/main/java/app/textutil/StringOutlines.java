package app.textutil;

import app.text.AppHelper;

/**
 * Finishes a StringBuilder's text with a closing part.
 */
public final class StringOutlines {
    private StringOutlines() {
    }

    /**
     * The builder's text followed by end (through removeMarkers).
     */
    public static String build(String end, StringBuilder sb) {
        sb.append(AppHelper.removeMarkers(end));
        return sb.toString();
    }
}
