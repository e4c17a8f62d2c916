package builders;

import app.text.AppHelper;

/**
 * Outlined builder appends of marked text and values.
 */
public final class BuilderHelper {
    private BuilderHelper() {
    }

    /** Appends the text, the flag and the next text. */
    public static void appendFlag(String text, StringBuilder sb, boolean value, String next) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        sb.append(AppHelper.removeMarkers(next));
    }
}
