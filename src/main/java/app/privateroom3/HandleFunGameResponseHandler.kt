/*
 * Turns the network callback for one request into the result of a suspended call. On success it
 * decodes the body, wraps it with the response headers, server time and sequence id in an
 * ApiResponse, and resumes the waiting continuation. On failure it logs the response and passes a
 * NetException, together with that continuation, to ErrorBus.
 */
package app.privateroom3

import app.net3.ApiResponse
import app.privateroom3.EmptyMessage as HandleFunGameResultRsp
import app.error.ErrorBus
import app.log.AppLogger
import app.filter.LogConstants
import app.rpc.Response2 as Response
import app.text.removeMarkers as clean
import com.alnera.lib.wire.publish.NetException
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class HandleFunGameResponseHandler(
    private val continuation: CancellableContinuation<ApiResponse<HandleFunGameResultRsp>>
) : (Response) -> Unit {
    override fun invoke(response: Response) {
        if (response.isSuccess) {
            val body = response.body
            val decoded = try {
                // A null body gives null here and then a default-constructed message below, so an
                // empty success still resumes with a value.
                body?.let { HandleFunGameResultRsp.ADAPTER.decode(it) }
            } catch (e: Exception) {
                continuation.resumeWithException(e)
                // Returning here keeps the continuation, already resumed with the decode error,
                // from being resumed a second time.
                return
            }
            val api = ApiResponse(
                decoded ?: HandleFunGameResultRsp(),
                response.headers,
                response.serverTime,
                response.seqId
            )
            // The continuation resumes before the info log runs, and the log may print a null
            // decoded value.
            continuation.resume(api)
            if (LogConstants.enabled) {
                AppLogger.logInfo("Pri(vat)eRo*om".clean(), "Han(dle)Fun*Gam+eRe,sul-t r.esp/ons0e: ".clean() + decoded)
            }
        } else {
            // This branch never resumes the continuation itself; it hands it to ErrorBus.dispatch
            // along with both the net and the application codes and messages.
            AppLogger.logError("Pri(vat)eRo*om".clean(), "Han(dle)Fun*Gam+eRe,sul-t r.esp/ons0e: ".clean() + response)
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
