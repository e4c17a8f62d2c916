/*
 * Completes the suspended recommended-title request from the network callback. A successful
 * response is decoded as RecommendTitleListRsp and resumes the continuation inside an ApiResponse.
 * A failed one is logged in full and turned into a NetException for ErrorBus.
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

internal class RecommendTitlesResponseHandler(
    private val continuation: CancellableContinuation<ApiResponse<RecommendTitleListRsp>>
) : (Response) -> Unit {
    override fun invoke(response: Response) {
        if (response.isSuccess) {
            val body = response.body
            val decoded = try {
                // With no body the result is null and a default RecommendTitleListRsp is used, so
                // success always carries a value.
                body?.let { RecommendTitleListRsp.ADAPTER.decode(it) }
            } catch (e: Exception) {
                continuation.resumeWithException(e)
                // The early return prevents a second resume after the decode error has been
                // delivered.
                return
            }
            val api = ApiResponse(
                decoded ?: RecommendTitleListRsp(),
                response.headers,
                response.serverTime,
                response.seqId
            )
            // Resume sits outside the try, so an exception it throws is not treated as a decode
            // error.
            continuation.resume(api)
            if (LogConstants.enabled) {
                AppLogger.logInfo("Pri(vat)eRo*om".clean(), "Get(Rec)omm*end+Tit,leL-ist. re/spo0nse1: ".clean() + decoded)
            }
        } else {
            AppLogger.logError("Pri(vat)eRo*om".clean(), "Get(Rec)omm*end+Tit,leL-ist. re/spo0nse1: ".clean() + response)
            // On failure the handler does not resume the continuation itself; it passes it with
            // the exception to ErrorBus.dispatch.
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
