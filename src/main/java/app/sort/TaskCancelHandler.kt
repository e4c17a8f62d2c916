/*
 * Shared resume-cancellation callback that only logs the cause as an error under a fixed tag and
 * message.
 */
package app.sort

import app.filter.AppLogger
import app.text.AppHelper

object TaskCancelHandler : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        AppLogger.logErrorWithCause(
            AppHelper.decode("Tas(kMa)nag*er"),
            AppHelper.decode("tas(k c)anc*el!"),
            cause,
        )
    }
}
