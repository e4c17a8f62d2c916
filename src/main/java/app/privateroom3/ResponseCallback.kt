/*
 * Completes a suspended heartbeat call from a Response2: a successful body is decoded and resumed
 * as an ApiResponse carrying headers, server time and sequence id, while a failure becomes a
 * NetException passed with the continuation to ErrorDispatcher.
 */
package app.privateroom3

import app.error.ErrorDispatcher
import app.filter.AppLogger
import app.filter.LogConstants
import app.net3.ApiResponse
import app.rpc.Response2
import app.text.removeMarkers
import com.alnera.lib.wire.publish.NetException
import kotlinx.coroutines.CancellableContinuation

/**
 * Hands one heartbeat response (HeartbeatFlow) back to the suspended caller as a HeartbeatResponse;
 * a failed response goes to ErrorDispatcher as a NetException.
 */
public class ResponseCallback(
    private val cont: CancellableContinuation<ApiResponse<HeartbeatResponse>>
) : (Response2) -> Unit {
    override fun invoke(response: Response2) {
        if (response.isSuccess()) {
            // If decoding throws, the caller is resumed with that exception and the method
            // returns, so no success result or log follows.
            val decoded = try {
                response.body?.let { HeartbeatResponse.ADAPTER.decode(it) }
            } catch (e: Exception) {
                cont.resumeWith(Result.failure(e))
                return
            }
            // A null body gives null here, which falls back to an empty HeartbeatResponse().
            cont.resumeWith(
                Result.success(
                    ApiResponse(decoded ?: HeartbeatResponse(), response.headers, response.serverTime, response.seqId)
                )
            )
            if (LogConstants.enabled) {
                AppLogger.logInfo(removeMarkers("Pri(vat)eRo*om"), "Heartbeat response: $decoded")
            }
        } else {
            // Failures are logged whether or not LogConstants.enabled is set.
            AppLogger.logError(removeMarkers("Pri(vat)eRo*om"), "Heartbeat response: $response")
            val exception = NetException(response.netCode, response.netMessage, response.code, response.message, response.headers, response.body, response.seqId)
            // This path does not resume the continuation itself; it hands it to
            // ErrorDispatcher.dispatch.
            ErrorDispatcher.dispatch(exception, cont)
        }
    }
}
