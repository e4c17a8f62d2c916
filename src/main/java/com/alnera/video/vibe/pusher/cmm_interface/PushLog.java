package com.alnera.video.vibe.pusher.cmm_interface;

/**
 * A log utility class that forwards messages to a configurable
 * `IPushLog` implementation. Debug messages are printed only
 * if the `isDebug` flag is set to `true`.
 */
public final class PushLog {

    // Static instance of the logger stored as a log writer
    private static IPushLog log = null;

    // Flag to enable or disable debug log outputs
    private static boolean isDebug = false;

    // Singleton instance declaration
    public static final PushLog INSTANCE = new PushLog();

    /**
     * Only INSTANCE exists; all state is static and shared.
     */
    private PushLog() {
    }

    // === Accessor Methods ===

    // Retrieve the current IPushLog implementation instance.
    public IPushLog getLog() {
        return log;
    }

    /**
     * Sets the current log mechanism to the provided `log` instance.
     * @param value The implementation of IPushLog used to handle log outputs.
     */
    public void setLog(IPushLog value) {
        // Both log and isDebug are static, so one setter call changes output for every caller.
        // Passing null silences all levels.
        log = value;
    }

    // Check whether the isDebug flag is set to true or false.
    public boolean isDebug() {
        return isDebug;
    }

    /**
     * Sets the isDebug flag.
     * @param value True to enable debug log outputs, false to disable.
     */
    public void setDebug(boolean value) {
        isDebug = value;
    }

    // === Logging Methods ===

    /**
     * Prints a debug log message with the specified tag.
     * @param tag   The tag used to categorize or identify the log message.
     * @param value The content of the log message to be printed.
     */
    public void d(String tag, String value) {
        // Debug output needs both the flag and a log; if either is missing, the message is dropped
        // without notice.
        if (isDebug && log != null) {
            log.d(tag, value);
        }
    }

    /**
     * Prints an error log message with the specified tag.
     * @param tag   The tag used to categorize or identify the log message.
     * @param value The content of the log message to be printed.
     */
    public void e(String tag, String value) {
        // Error output ignores isDebug and is dropped only while no log is set.
        if (log != null) {
            log.e(tag, value);
        }
    }

    /**
     * Prints an info log message with the specified tag.
     * @param tag   The tag used to categorize or identify the log message.
     * @param value The content of the log message to be printed.
     */
    public void i(String tag, String value) {
        // Info output, like error output, ignores isDebug.
        if (log != null) {
            log.i(tag, value);
        }
    }

    /**
     * Logs an error message along with a throwable for additional context.
     * @param tag   The tag used to categorize or identify the log message.
     * @param value The content of the log message to be printed.
     * @param e     The throwable whose string form is appended to the
     *              provided log value.
     */
    public void e(String tag, String value, Throwable e) {
        if (log != null) {
            // The throwable's toString is appended after a comma. For example, "join failed" and
            // an exception give "join failed,java.lang.IllegalStateException: msg". A null e
            // appends "null".
            log.e(tag, value + "," + e);
        }
    }

}
