package app.logcount;

import app.audio2.Logger;

/**
 * Outlined "append a count and log" helper.
 */
public final class CountLog {
    private CountLog() {
    }

    /** Appends the count to the builder and logs the line at debug level through logger. */
    public static void log(StringBuilder sb, int value, Logger logger, String tag) {
        sb.append(value);
        logger.debug(tag, sb.toString());
    }
}
