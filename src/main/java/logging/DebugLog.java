package logging;

import android.util.Log;

import app.text.AppHelper;

/**
 * Outlined "append and log" helpers at debug level.
 */
public final class DebugLog {
    private DebugLog() {
    }

    /** Appends the text and the value and logs the line at debug level. */
    public static void appendAndLog(String text, StringBuilder sb, Object value, String tag) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        Log.d(tag, sb.toString());
    }

    /** Appends the text and the value and logs the line at debug level. */
    public static void appendLongAndLog(String text, StringBuilder sb, Object value, String tag) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        Log.d(tag, sb.toString());
    }
}
