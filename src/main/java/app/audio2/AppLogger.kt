package app.audio2

/**
 * App-wide logger under a second name: every call goes to [Logger], which writes to logcat.
 */
object AppLogger {

    /** The log folder, as [Logger] gives it. */
    @JvmField
    val tagPrefix: String = Logger.tagPrefix

    /** The log folder, the first path that log collectors report. */
    @JvmField
    val lastMessage: String = Logger.lastMessage

    /** This logger under the names its callers use for it. */
    @JvmField
    val ErrorLogger: AppLogger = this

    @JvmField
    val ERROR_LOGGER: AppLogger = this

    @JvmStatic
    fun d(tag: String?, msg: Any?) = Logger.d(tag, msg)

    @JvmStatic
    fun debug(tag: String?, msg: Any?) = Logger.debug(tag, msg)

    @JvmStatic
    fun log(tag: String?, msg: Any?) = Logger.log(tag, msg)

    @JvmStatic
    fun write(tag: String?, msg: Any?) = Logger.log(tag, msg)

    @JvmStatic
    fun i(tag: String?, msg: Any?) = Logger.i(tag, msg)

    @JvmStatic
    fun info(tag: String?, msg: Any?) = Logger.info(tag, msg)

    @JvmStatic
    fun logInfo(tag: String?, msg: Any?) = Logger.logInfo(tag, msg)

    @JvmStatic
    @JvmOverloads
    fun e(tag: String?, msg: Any?, tr: Throwable? = null) = Logger.e(tag, msg, tr)

    @JvmStatic
    @JvmOverloads
    fun error(tag: String?, msg: Any?, tr: Throwable? = null) = Logger.error(tag, msg, tr)
}
