package booleanlog;

import android.util.Log;

import app.text.AppHelper;

/**
 * Outlined "append a flag and log" helper at debug level (the shape of logging.DebugLog's helpers, for a boolean).
 */
public final class BooleanDebugLog {
    private BooleanDebugLog() {
    }

    /** Appends the text and the flag and logs the line at debug level under the tag. */
    public static void appendBooleanAndLog(String text, StringBuilder sb, boolean value, String tag) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        Log.d(tag, sb.toString());
    }
}
