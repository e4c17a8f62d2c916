package app.support;

import android.util.Log;

/**
 * Log helper of the pay SDK code: writes through android.util.Log under a {@link LogTag}.
 */
public final class Logger {
    /** Debug lines are written only while this is set. */
    public static boolean debugLogging = true;

    private Logger() {
    }

    public static void logDebug(LogTag tag, String message) {
        if (debugLogging) {
            Log.d(tag.name, String.valueOf(message));
        }
    }

    public static void logInfo(LogTag tag, String message) {
        Log.i(tag.name, String.valueOf(message));
    }

    public static void logError(LogTag tag, String message) {
        Log.e(tag.name, String.valueOf(message));
    }

    /** A failure the user is told about as well; logged as an error. */
    public static void logFailure(LogTag tag, String message) {
        Log.e(tag.name, String.valueOf(message));
    }

    /** The tag a class logs under. */
    public static final class LogTag {
        public final String name;

        public LogTag(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
