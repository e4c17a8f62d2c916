package logging;

/**
 * The tracker's shared log printer and its plain log call. Worked out from the attribution jobs
 * (AttributionJob, AttributionJobHandler, ClickJobHandler, ClickQueueJob, DeeplinkJobHandler build
 * their TaggedLogger from getPrinter()) and from AttributionTracker and the jobs' "Sending / Completed
 * get_attribution" lines, which go through log(logger, message): those are progress lines meant to be
 * seen, so they print at info level (4), which LogPrinter shows without forced logging, unlike the
 * loggers' verbose and debug calls.
 */
public final class Defaults {
    private static final LogPrinter printer = new LogPrinter();

    private Defaults() {
    }

    /** The one printer of the process, shared by every tracker logger. */
    public static LogPrinter getPrinter() {
        return printer;
    }

    /** Prints message through logger's printer, under its tag and sub-tag, at info level. */
    public static void log(TaggedLogger logger, Object message) {
        logger.printer.log(logger.tag, logger.subTag, 4, message);
    }
}
