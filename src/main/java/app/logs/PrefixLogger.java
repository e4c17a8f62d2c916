package app.logs;

import android.util.Log;

import app.text.AppHelper;

/**
 * Logs a labelled value under a tag.
 */
public final class PrefixLogger {
    private PrefixLogger() {
    }

    /** Logs the text followed by the value. */
    public static void log(String text, Object value, String tag) {
        Log.i(tag, AppHelper.removeMarkers(text) + value);
    }
}
