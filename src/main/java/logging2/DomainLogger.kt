/*
 * Sends error, info, debug and warning messages to a Logger service looked up through
 * ResourceHelper, and puts a fixed prefix in front of every tag.
 */
package logging2

import app.api4.Logger
import app.locator.ResourceHelper
import app.text.AppHelper

object DomainLogger {

    /**
     * In PUBLICATION mode several threads may run the lookup on first use, but only one of the
     * results is kept.
     */
    val logger: Logger by lazy(LazyThreadSafetyMode.PUBLICATION) {
        ResourceHelper.requireService(Logger::class.java)
    }

    @JvmStatic
    fun error(tag: String?, msg: String) {
        logger.e(withPrefix(tag), msg)
    }

    @JvmStatic
    fun info(tag: String?, msg: String) {
        logger.i(withPrefix(tag), msg)
    }

    @JvmStatic
    fun debug(tag: String?, msg: String) {
        logger.d(withPrefix(tag), msg)
    }

    @JvmStatic
    fun w(tag: String?, msg: String) {
        logger.w(withPrefix(tag), msg)
    }

    fun withPrefix(tag: String?): String {
        // A null tag is replaced, so the logger always receives a non-null tag string.
        return AppHelper.removeMarkers("[Do(mai)nOp*tLo+g]") + (tag ?: AppHelper.removeMarkers(""))
    }
}
