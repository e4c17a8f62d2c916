/*
 * Bridges the room-info network callback to the waiting coroutine. Success decodes the body into
 * RoomInfoMessage and resumes the continuation inside an ApiResponse. Failure logs the response
 * and dispatches a NetException with the continuation to ErrorBus.
 */
package app.privateroom3

import app.net3.ApiResponse
import app.error.ErrorBus
import app.log.AppLogger
import app.filter.LogConstants
import app.rpc.Response2 as Response
import app.text.removeMarkers as clean
import com.alnera.lib.wire.publish.NetException
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class RoomInfoResponseHandler(
    private val continuation: CancellableContinuation<ApiResponse<RoomInfoMessage>>
) : (Response) -> Unit {
    override fun invoke(response: Response) {
        if (response.isSuccess) {
            val body = response.body
            val decoded = try {
                // A missing body produces null, which falls back to a default RoomInfoMessage
                // below.
                body?.let { RoomInfoMessage.ADAPTER.decode(it) }
            } catch (e: Exception) {
                continuation.resumeWithException(e)
                // Without this return the code would go on to resume the continuation again.
                return
            }
            val api = ApiResponse(
                decoded ?: RoomInfoMessage(),
                response.headers,
                response.serverTime,
                response.seqId
            )
            // The caller resumes before the optional log line, which may show null.
            continuation.resume(api)
            if (LogConstants.enabled) {
                AppLogger.logInfo("Pri(vat)eRo*om".clean(), "Get(Roo)mIn*fo +res,pon-se:. ".clean() + decoded)
            }
        } else {
            AppLogger.logError("Pri(vat)eRo*om".clean(), "Get(Roo)mIn*fo +res,pon-se:. ".clean() + response)
            // The continuation is not resumed here; ErrorBus.dispatch receives it together with
            // the NetException.
            ErrorBus.dispatch(
                NetException(
                    response.netCode,
                    response.netMessage,
                    response.code,
                    response.message,
                    response.headers,
                    response.body,
                    response.seqId
                ),
                continuation
            )
        }
    }
}
