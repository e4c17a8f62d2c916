package app.logging;

import android.util.Log;

import app.text.AppHelper;

/**
 * Outlined "append and log" helpers at debug level.
 */
public final class DebugLog {
    private DebugLog() {
    }

    /** Logs the text followed by the value. */
    public static void logConcat(String text, Object value, Object logger, String tag) {
        Log.i(tag, AppHelper.removeMarkers(text) + value);
    }

    /** Appends the text and the value and logs the line at debug level. */
    public static void logFlag(String text, StringBuilder sb, Object value, String tag) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        Log.d(tag, sb.toString());
    }
}
