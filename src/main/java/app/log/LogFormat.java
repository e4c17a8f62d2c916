package app.log;

import android.util.Log;

import app.text.AppHelper;

/**
 * Outlined "append and log" helpers.
 */
public final class LogFormat {
    private LogFormat() {
    }

    /** Appends the text and the value (usually an error) and logs the line as an error. */
    public static void logError(String text, StringBuilder sb, Object value, Object logger, String tag) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        Log.e(tag, sb.toString());
    }

    /** Appends the value to the line and logs it. */
    public static void appendAndLog(StringBuilder sb, Object value, String tag) {
        sb.append(value);
        Log.i(tag, sb.toString());
    }
}
