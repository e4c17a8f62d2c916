package logging;

import android.util.Log;

import app.text.AppHelper;

/**
 * Outlined "append and log" helpers.
 */
public final class LogHelper {
    private LogHelper() {
    }

    /** Appends the value to the line and logs it. */
    public static void appendAndLog(StringBuilder sb, Object value, Object logger, String tag) {
        sb.append(value);
        Log.i(tag, sb.toString());
    }

    /** Appends the text and the value and logs the line. */
    public static void appendAndLog(String text, StringBuilder sb, Object value, Object logger, String tag) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        Log.i(tag, sb.toString());
    }

    /** Logs the text followed by the value. */
    public static void log(String text, Object value, String tag) {
        Log.i(tag, AppHelper.removeMarkers(text) + value);
    }
}
