package app.logflag;

import app.audio2.Logger;

/**
 * Outlined "append a flag and log" helpers.
 */
public final class FlagLog {
    private FlagLog() {
    }

    /** Appends the flag to the builder and logs the line at debug level through logger. */
    public static void log(StringBuilder sb, boolean value, Logger logger, String tag) {
        sb.append(value);
        logger.debug(tag, sb.toString());
    }

    /** Appends the flag to the builder and logs the line at debug level. */
    public static void appendAndLog(StringBuilder sb, boolean value, String tag) {
        log(sb, value, Logger.INSTANCE, tag);
    }
}
