package app.logging;

import android.util.Log;

import app.text.AppHelper;

/**
 * Logs an error line built from a label and an exception.
 */
public final class ErrorLogHelper {
    private ErrorLogHelper() {
    }

    /** Appends the text and the value (usually an exception) and logs the line as an error. */
    public static void logError(String text, StringBuilder sb, Object value, Object logger, String tag) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(value);
        Log.e(tag, sb.toString());
    }
}
