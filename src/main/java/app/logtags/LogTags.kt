package app.logtags

import app.audio2.Logger
import app.text.AppHelper

/**
 * Log-line helpers that log a message and hand back a tag or value for the caller.
 */
object LogTags {
    /**
     * Logs message (through removeMarkers) at debug level under tag, and returns result through removeMarkers.
     */
    @JvmStatic
    fun logAndGet(message: String, logger: Logger, tag: String, result: String): String {
        logger.debug(tag, AppHelper.removeMarkers(message))
        return AppHelper.removeMarkers(result)
    }
}
