package logimpl

/**
 * Writes the app log to the console; its implementation is registered with RalraTia.
 */
interface ConsoleLogWriter {
    fun setup()

    fun write(level: Int, tag: String, message: String)
}
