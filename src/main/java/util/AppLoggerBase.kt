package util

import android.util.Log

/**
 * The application's logger: writes through android.util.Log and keeps the log directories and the
 * once-per-process header flag used at start-up.
 */
object AppLoggerBase {
    /** Directory of the app's own log files. */
    @JvmField
    var logDir: String? = null

    /** Directory of third-party SDK log files. */
    @JvmField
    var thirdLogDir: String? = null

    /** Whether the start header was already written in this process. */
    @JvmField
    var headerWritten: Boolean = false

    @JvmStatic
    fun get(): AppLoggerBase = this

    @JvmStatic
    fun log(tag: String, message: String?) {
        Log.i(tag, message.toString())
    }

    @JvmStatic
    fun d(tag: String, message: String?) {
        Log.d(tag, message.toString())
    }

    @JvmStatic
    fun w(tag: String, message: String?) {
        Log.w(tag, message.toString())
    }

    @JvmStatic
    fun e(tag: String, message: String?) {
        Log.e(tag, message.toString())
    }

    @JvmStatic
    fun e(tag: String, message: String?, throwable: Throwable?) {
        Log.e(tag, message.toString(), throwable)
    }
}
