package levels;

import app.text.AppHelper;

/**
 * Outlined line of a marked text and a level.
 */
public final class LevelText {
    private LevelText() {
    }

    public static String build(String text, StringBuilder sb, int level) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(level);
        return sb.toString();
    }
}
