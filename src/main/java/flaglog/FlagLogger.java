package flaglog;

import app.text.AppHelper;
import util.AppLoggerBase;

/**
 * Outlined "append a flag and log the line" helpers.
 */
public final class FlagLogger {
    private FlagLogger() {
    }

    /** Appends the flag and logs the line. */
    public static void appendAndLog(StringBuilder sb, boolean value, String tag) {
        sb.append(value);
        AppLoggerBase.log(tag, sb.toString());
    }

    /** Appends the text and the flag and logs the line. */
    public static void log(String text, StringBuilder sb, boolean value, String tag) {
        sb.append(AppHelper.removeMarkers(text));
        appendAndLog(sb, value, tag);
    }
}
