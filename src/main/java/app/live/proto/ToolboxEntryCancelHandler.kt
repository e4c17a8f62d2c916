/*
 * A cancellation callback that logs a warning and then cancels the call Job passed to it.
 */
package app.live.proto

import app.filter.AppLogger
import app.text.StringDecoder.AppHelper
import kotlinx.coroutines.Job

class ToolboxEntryCancelHandler(private val call: Job) : (Throwable?) -> Unit {
        override fun invoke(cause: Throwable?) {
            // This warning is logged regardless of LogConstants.enabled.
            AppLogger.logWarn(AppHelper.removeMarkers("Liv(eCo)re"), AppHelper.removeMarkers("Get(Liv)eTo*olb+oxV,isi-ble.Ent/ry 0was1 ca2nce3led"))
            call.cancel()
        }
    }
