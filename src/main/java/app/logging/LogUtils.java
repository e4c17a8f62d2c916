package app.logging;

import android.util.Log;

import app.text.AppHelper;

/**
 * Outlined "append and log" helpers.
 */
public final class LogUtils {
    private LogUtils() {
    }

    /** Appends the text and the value and logs the line. */
    public static void appendAndLog(String text, StringBuilder sb, Object value, String tag) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        Log.i(tag, sb.toString());
    }

    /** Logs msg under tag. */
    public static void log(Object tag, String msg) {
        Log.i(String.valueOf(tag), String.valueOf(msg));
    }
}
