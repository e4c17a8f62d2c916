/*
 * A cancellation callback that logs a warning and cancels the call Job it was built with.
 */
package app.live.proto

import app.filter.AppLogger
import app.text.StringDecoder.AppHelper
import kotlinx.coroutines.Job

class InviteAudienceCancelHandler(private val call: Job) : (Throwable?) -> Unit {
        override fun invoke(cause: Throwable?) {
            // This warning is written whether or not LogConstants.enabled is set.
            AppLogger.logWarn(AppHelper.removeMarkers("Liv(eCo)re"), AppHelper.removeMarkers("Inv(ite)Aud*ien+ceG,ive-Sup.erL/uck0yGi1ft 2was3 ca4nce5led"))
            call.cancel()
        }
    }
