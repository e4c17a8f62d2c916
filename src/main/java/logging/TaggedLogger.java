/*
 * Binds a LogPrinter to a fixed tag and sub-tag, so callers pass only the message. Each method
 * forwards with a constant Android priority: 6, 2, 3 or 4.
 */
package logging;

public final class TaggedLogger {

    public final LogPrinter printer;
    public final String tag;
    public final String subTag;

    public TaggedLogger(LogPrinter printer, String tag, String subTag) {
        this.printer = printer;
        this.tag = tag;
        this.subTag = subTag;
    }

    public final void error(Object message) {
        printer.log(tag, subTag, 6, message);
    }

    public final void verbose(Object message) {
        printer.log(tag, subTag, 2, message);
    }

    public final void debug(Object message) {
        printer.log(tag, subTag, 3, message);
    }

    /** Priority 4, android.util.Log's INFO. */
    public final void info(Object message) {
        printer.log(tag, subTag, 4, message);
    }
}
