package app.filter

/**
 * The network layer's log facade: each level goes through [AppLogger] (tag prefix, the app's
 * Logger service); [isEnabled] is the network debug switch ([LogConstants.enabled]).
 */
object AppLog {

    /** True while network debug logging is switched on. */
    @JvmStatic
    val isEnabled: Boolean
        get() = LogConstants.enabled

    @JvmStatic
    fun d(tag: String, msg: String) = AppLogger.logDebug(tag, msg)

    @JvmStatic
    fun logDebug(tag: String, msg: String) = AppLogger.logDebug(tag, msg)

    @JvmStatic
    fun i(tag: String, msg: String) = AppLogger.logInfo(tag, msg)

    @JvmStatic
    fun info(tag: String, msg: String) = AppLogger.logInfo(tag, msg)

    @JvmStatic
    fun logInfo(tag: String, msg: String) = AppLogger.logInfo(tag, msg)

    @JvmStatic
    fun w(tag: String, msg: String) = AppLogger.logWarn(tag, msg)

    @JvmStatic
    fun warn(tag: String, msg: String) = AppLogger.logWarn(tag, msg)

    @JvmStatic
    fun logWarn(tag: String, msg: String) = AppLogger.logWarn(tag, msg)

    @JvmStatic
    fun logWarning(tag: String, msg: String) = AppLogger.logWarn(tag, msg)

    @JvmStatic
    fun e(tag: String, msg: String) = AppLogger.logError(tag, msg)

    @JvmStatic
    fun error(tag: String, msg: String) = AppLogger.logError(tag, msg)

    @JvmStatic
    fun logError(tag: String, msg: String) = AppLogger.logError(tag, msg)
}
