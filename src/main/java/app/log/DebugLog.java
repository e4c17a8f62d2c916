package app.log;

import android.util.Log;

import app.text.AppHelper;

/**
 * Outlined "append and log" helper at debug level.
 */
public final class DebugLog {
    private DebugLog() {
    }

    /** Appends the text and the value and logs the line at debug level. */
    public static void log(String text, StringBuilder sb, Object value, String tag) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        Log.d(tag, sb.toString());
    }
}
