package logging

import android.util.Log

/**
 * App-wide logger: writes through android.util.Log under the given tag (a String or a [LogTag]).
 */
object Logger {

    /**
     * This logger, for callers that reach it through an accessor.
     */
    @JvmStatic
    val instance: Logger
        get() = this

    /**
     * The logger used on error paths; the same one.
     */
    @JvmStatic
    val errorLogger: Logger
        get() = this

    /**
     * A log tag; prints as its name.
     */
    class LogTag(@JvmField val name: String) {
        override fun toString(): String = name
    }

    @JvmStatic
    @JvmOverloads
    fun d(tag: Any?, msg: String?, tr: Throwable? = null) {
        Log.d(tag.toString(), msg.toString(), tr)
    }

    @JvmStatic
    @JvmOverloads
    fun i(tag: Any?, msg: String?, tr: Throwable? = null) {
        Log.i(tag.toString(), msg.toString(), tr)
    }

    @JvmStatic
    @JvmOverloads
    fun w(tag: Any?, msg: String?, tr: Throwable? = null) {
        Log.w(tag.toString(), msg.toString(), tr)
    }

    @JvmStatic
    @JvmOverloads
    fun e(tag: Any?, msg: String?, tr: Throwable? = null) {
        Log.e(tag.toString(), msg.toString(), tr)
    }

    @JvmStatic
    fun debug(tag: Any?, msg: String?) = d(tag, msg)

    @JvmStatic
    fun info(tag: Any?, msg: String?) = i(tag, msg)

    @JvmStatic
    fun warn(tag: Any?, msg: String?) = w(tag, msg)

    @JvmStatic
    fun error(tag: Any?, msg: String?) = e(tag, msg)

    @JvmStatic
    fun logInfo(tag: Any?, msg: String?) = i(tag, msg)

    @JvmStatic
    fun logWarn(tag: Any?, msg: String?) = w(tag, msg)

    @JvmStatic
    fun logError(tag: Any?, msg: String?) = e(tag, msg)

    /**
     * Logs msg at debug level under tag.
     */
    @JvmStatic
    fun log(tag: Any?, msg: String?) = d(tag, msg)

    /**
     * Logs msg at info level under tag.
     */
    @JvmStatic
    fun print(tag: Any?, msg: String?) = i(tag, msg)
}
