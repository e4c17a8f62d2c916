package app.logging;

import android.util.Log;


/**
 * Logs the payment SDK lines under the given logger tag.
 */
public final class SdkLog {
    private SdkLog() {
    }

    /** Logs msg under tag at debug level. */
    public static void debug(Object tag, String msg) {
        Log.d(String.valueOf(tag), String.valueOf(msg));
    }

    /** Logs msg under tag. */
    public static void info(Object tag, String msg) {
        Log.i(String.valueOf(tag), String.valueOf(msg));
    }

    /** Logs msg under tag as a warning. */
    public static void warn(Object tag, String msg) {
        Log.w(String.valueOf(tag), String.valueOf(msg));
    }

    /** Logs msg under tag as an error. */
    public static void error(Object tag, String msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }
}
