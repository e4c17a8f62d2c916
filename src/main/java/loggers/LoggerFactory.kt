package loggers

import util.AppLoggerBase

/**
 * Hands out the app logger.
 */
object LoggerFactory {
    @JvmStatic
    fun get(): AppLoggerBase = AppLoggerBase
}
