/*
 * Completes a suspended ToolboxSwitchList call from a Response2 callback. A successful body is
 * decoded and returned with the headers, serverTime and seqId. A decode exception resumes the
 * continuation with that exception. A failed response is wrapped in a NetException and passed to
 * ErrorDispatcher along with the continuation.
 */
package app.live.proto

import app.error.ErrorBus.ErrorDispatcher
import app.filter.AppLogger
import app.filter.LogConstants
import app.net3.ApiResponse
import app.rpc.Response2
import app.text.StringDecoder.AppHelper
import com.alnera.lib.wire.publish.NetException
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ToolboxEntryResponseHandler(private val cont: CancellableContinuation<ApiResponse<ToolboxSwitchList>>) : (Response2) -> Unit {
        override fun invoke(response: Response2) {
            if (response.isSuccess) {
                val parsed = try {
                    // A null body means nothing is decoded, so a default ToolboxSwitchList is
                    // used.
                    response.body?.let { ToolboxSwitchList.ADAPTER.decode(it) }
                } catch (e: Exception) {
                    cont.resumeWithException(e)
                    // The early return stops the success resume from running after
                    // resumeWithException.
                    return
                }
                cont.resume(ApiResponse(parsed ?: ToolboxSwitchList(), response.headers, response.serverTime, response.seqId))
                if (LogConstants.enabled) AppLogger.logInfo(AppHelper.removeMarkers("Liv(eCo)re"), AppHelper.removeMarkers("Get(Liv)eTo*olb+oxV,isi-ble.Ent/ry 0res1pon2se:3 ") + parsed)
            } else {
                // This error log runs even when LogConstants.enabled is false.
                AppLogger.logError(AppHelper.removeMarkers("Liv(eCo)re"), AppHelper.removeMarkers("Get(Liv)eTo*olb+oxV,isi-ble.Ent/ry 0res1pon2se:3 ") + response)
                // Here cont is not resumed directly; ErrorDispatcher.dispatch receives it along
                // with the NetException.
                ErrorDispatcher.dispatch(NetException(response.netCode, response.netMessage, response.code, response.message, response.headers, response.body, response.seqId), cont)
            }
        }
    }
