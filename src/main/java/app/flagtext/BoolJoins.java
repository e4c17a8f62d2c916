package app.flagtext;

import app.text.AppHelper;

/**
 * Joins two labelled boolean flags into the given StringBuilder.
 */
public final class BoolJoins {
    private BoolJoins() {
    }

    /**
     * label + flag + secondLabel + secondFlag; the two labels go through removeMarkers.
     */
    public static String join(String label, StringBuilder sb, boolean flag, String secondLabel, boolean secondFlag) {
        sb.append(AppHelper.removeMarkers(label));
        sb.append(flag);
        sb.append(AppHelper.removeMarkers(secondLabel));
        sb.append(secondFlag);
        return sb.toString();
    }
}
