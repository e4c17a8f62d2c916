package logs;

import app.text.AppHelper;
import util.AppLoggerBase;

/**
 * Outlined "append and log" helpers.
 */
public final class LogHelper {
    private LogHelper() {
    }

    /** Appends the text and the flag and logs the line. */
    public static void logFlag(String text, StringBuilder sb, boolean value, String tag) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        AppLoggerBase.log(tag, sb.toString());
    }
}
