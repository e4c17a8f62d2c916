package unnamed;

import app.text.AppHelper;
import util.AppLoggerBase;

/**
 * Outlined "append the text and the value, then log the line".
 */
public final class ActivityLogHelper {
    private ActivityLogHelper() {
    }

    public static void log(String text, StringBuilder sb, int value, String tag) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        AppLoggerBase.log(tag, sb.toString());
    }
}
