package util

import android.util.Log
import logprovider.LogManagers

/**
 * The application's logger: writes to the log manager's writers (logcat when no console writer is
 * set) and keeps the log directory and the
 * once-per-process header flag used at start-up.
 */
object AppLoggerBase {
    /** Directory of the app's own log files. */
    @JvmField
    var logDir: String? = null

    /** Whether the start header was already written in this process. */
    @JvmField
    var headerWritten: Boolean = false

    @JvmStatic
    fun get(): AppLoggerBase = this

    @JvmStatic
    fun log(tag: String, message: String?) {
        write(Log.INFO, tag, message.toString())
    }

    /** Same as [log]: an info-level line. */
    @JvmStatic
    fun info(tag: String, message: String?) {
        write(Log.INFO, tag, message.toString())
    }

    @JvmStatic
    fun d(tag: String, message: String?) {
        write(Log.DEBUG, tag, message.toString())
    }

    @JvmStatic
    fun w(tag: String, message: String?) {
        write(Log.WARN, tag, message.toString())
    }

    @JvmStatic
    fun e(tag: String, message: String?) {
        write(Log.ERROR, tag, message.toString())
    }

    @JvmStatic
    fun e(tag: String, message: String?, throwable: Throwable?) {
        write(Log.ERROR, tag, message.toString() + "\n" + Log.getStackTraceString(throwable))
    }

    private fun write(level: Int, tag: String, message: String) {
        val manager = LogManagers.get()
        if (manager.consoleWriter == null) {
            Log.println(level, tag, message)
        }
        manager.write(level, tag, message)
    }
}
