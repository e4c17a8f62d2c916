package app.textkit;

import app.text.AppHelper;

/**
 * Joins a label, a value, a second label and a second value into the given StringBuilder.
 */
public final class StringJoins {
    private StringJoins() {
    }

    /**
     * label + value + secondLabel + secondValue; the two labels go through removeMarkers.
     */
    public static String join(String label, StringBuilder sb, Object value, String secondLabel, Object secondValue) {
        sb.append(AppHelper.removeMarkers(label));
        sb.append(value);
        sb.append(AppHelper.removeMarkers(secondLabel));
        sb.append(secondValue);
        return sb.toString();
    }
}
