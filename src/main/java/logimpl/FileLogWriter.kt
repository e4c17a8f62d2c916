package logimpl

/**
 * Writes the app log to a file; its implementation is registered with RalraTia.
 */
interface FileLogWriter {
    fun setup(level: Int, debug: Boolean, logDir: String?, fileName: String?)

    fun write(level: Int, tag: String, message: String)
}
