/*
 * Sends tagged log lines to a Logger service that is looked up once, on first use, and then shared
 * by every logging call. Each call first passes its tag through withTagPrefix, which puts a prefix
 * in front of it, and then forwards the tag and message to the matching Logger level.
 */
package app.filter

import app.api4.Logger
import app.locator.ResourceHelper
import app.text.AppHelper

internal object AppLogger {
    /**
     * PUBLICATION mode lets the lookup run more than once under contention, but every caller sees
     * the first value that was stored.
     */
    val logger by lazy(LazyThreadSafetyMode.PUBLICATION) {
        ResourceHelper.requireService(Logger::class.java)
    }

    /** Whether network logging is on ([LogConstants.enabled]). */
    val isEnabled: Boolean
        get() = LogConstants.enabled

    @JvmStatic
    fun logError(logTag: String, message: String) {
        logger.e(withTagPrefix(logTag), message)
    }

    @JvmStatic
    fun logErrorWithCause(logTag: String, message: String, throwable: Throwable?) {
        logger.e(withTagPrefix(logTag), message, throwable)
    }

    @JvmStatic
    fun logDebug(logTag: String, message: String) {
        logger.d(withTagPrefix(logTag), message)
    }

    @JvmStatic
    fun logInfo(logTag: String, message: String) {
        logger.i(withTagPrefix(logTag), message)
    }

    fun logWarn(logTag: String, message: String) {
        logger.w(withTagPrefix(logTag), message)
    }

    /** Same as [logInfo]. */
    fun info(logTag: String, message: String) = logInfo(logTag, message)

    /** Same as [logWarn]. */
    fun warn(logTag: String, message: String) = logWarn(logTag, message)

    /** Same as [logError]. */
    fun error(logTag: String, message: String) = logError(logTag, message)

    /**
     * The prefix depends on LogConstants.enabled at the time of each call. A null tag is replaced
     * by a marker-stripped default, so the result is never null.
     */
    fun withTagPrefix(logTag: String?): String {
        val prefix = if (LogConstants.enabled) {
            AppHelper.removeMarkers("[Ra(yNe)t]")
        } else {
            AppHelper.removeMarkers("[Ne(t]")
        }
        return prefix + (logTag ?: AppHelper.removeMarkers(""))
    }
}
