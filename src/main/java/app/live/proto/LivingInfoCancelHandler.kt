/*
 * Logs a warning when the coroutine is cancelled, then cancels the call Job it holds.
 */
package app.live.proto

import app.filter.AppLogger
import app.text.StringDecoder.AppHelper
import kotlinx.coroutines.Job

class LivingInfoCancelHandler(private val call: Job) : (Throwable?) -> Unit {
        /**
         * The warning does not check LogConstants.enabled.
         */
        override fun invoke(cause: Throwable?) {
            AppLogger.logWarn(AppHelper.removeMarkers("Liv(eCo)re"), AppHelper.removeMarkers("Get(Liv)ing*Inf+oBy,UID- wa.s c/anc0ele1d"))
            call.cancel()
        }
    }
