/*
 * Builds prefixed log tags and routes messages to Logger at debug, info or error level. Every tag
 * built here starts with the same fixed prefix. LogTag also trims the caller's part so that prefix
 * plus name stays within 23 characters.
 */
package app.audio2;

import app.text.StringDecoder;

public final class Logs {
    public static final LogTag errorTag = new LogTag(StringDecoder.removeMarkers("Err(or"));

    public static final class TagLogger {
        public static void logWithTag(LogTag logTag, String str) {
            Logger.info(logTag.tag, str);
        }
    }

    public static final class LogTag {
        /**
         * Room left for the caller's part once the prefix is counted inside the 23-character
         * limit.
         */
        public static final int MAX_LENGTH = 23 - StringDecoder.removeMarkers("UM_").length();
        public final String tag;

        public LogTag(String str) {
            int length = str.length();
            int i = MAX_LENGTH;
            String removeMarkers = StringDecoder.removeMarkers("UM_");
            // Longer names are cut to MAX_LENGTH; shorter ones keep their full length.
            if (length - i > 0) {
                str = str.substring(0, i);
            }
            this.tag = new StringBuilder().append(removeMarkers).append(str).toString();
        }

        @Override // java.lang.Object
        public final String toString() {
            return this.tag;
        }
    }

    /** Receives a tagged log line. */
    public interface Sink {
        void log(LogTag tag, String message);
    }

    /** Prints a log line to a channel. */
    public interface Printer {
        void print(Object channel, String message);
    }

    /** Same as logDebug. */
    public static void d(String str) {
        logDebug(str);
    }

    public static void logDebug(String str) {
        // Uses one fixed tag rather than a caller-supplied one.
        Logger.INSTANCE.d(StringDecoder.removeMarkers("UM_").concat("iZ"), str);
    }

    public static void logError(String str, String str2) {
        // Unlike LogTag, this and logMessage prefix the caller's tag without trimming it.
        Logger.INSTANCE.e(StringDecoder.removeMarkers("UM_") + str, str2);
    }

    public static void logMessage(String str, String str2) {
        Logger.info(StringDecoder.removeMarkers("UM_") + str, str2);
    }

    public static void logThrowable(Throwable th) {
        // Only the localized message is logged, not the stack trace; that message may be null.
        Logger.INSTANCE.e(errorTag.tag, th.getLocalizedMessage());
    }
}
