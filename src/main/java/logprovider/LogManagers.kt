package logprovider

import logconfig.LogConfig
import logimpl.ConsoleLogWriter
import logimpl.FileLogWriter

/**
 * The app log manager: its config and the writers the lines go to.
 */
class LogManagers private constructor() {
    @Volatile
    var config: LogConfig? = null

    @Volatile
    var fileWriter: FileLogWriter? = null

    @Volatile
    var consoleWriter: ConsoleLogWriter? = null

    /** Hands a line to every writer. */
    fun write(level: Int, tag: String, message: String) {
        fileWriter?.write(level, tag, message)
        consoleWriter?.write(level, tag, message)
    }

    companion object {
        private val instance = LogManagers()

        @JvmStatic
        fun get(): LogManagers = instance
    }
}
