/*
 * Completes a suspended call from a network response. On success the body is decoded as
 * EmptyMessage5 and the continuation resumes with an ApiResponse carrying it plus the headers,
 * server time and sequence id. On failure the response fields are copied into a NetException,
 * which ErrorDispatcher receives together with the continuation.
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
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class AgoraReportResponseHandler(
    private val continuation: CancellableContinuation<ApiResponse<EmptyMessage5>>,
) : (Response2) -> Unit {
    override fun invoke(p1: Response2) {
        val raw = p1
        if (raw.isSuccess()) {
            // If decoding throws, the continuation resumes with that exception and the handler
            // returns at once, so the success resume below is never also reached.
            val decoded = try {
                raw.body?.let { EmptyMessage5.ADAPTER.decode(it) }
            } catch (e: Exception) {
                continuation.resumeWithException(e)
                return
            }
            // A null body yields a default EmptyMessage5 instead of null. The info log runs only
            // after the caller has been resumed.
            continuation.resume(ApiResponse(decoded ?: EmptyMessage5(), raw.headers, raw.serverTime, raw.seqId))
            if (LogConstants.enabled) {
                AppLogger.logInfo("Pri(vat)eRo*om", "Ago(raR)epo*rt +res,pon-se:. ".removeMarkers() + decoded)
            }
        } else {
            AppLogger.logError("Pri(vat)eRo*om", "Ago(raR)epo*rt +res,pon-se:. ".removeMarkers() + raw)
            ErrorDispatcher.dispatch(
                NetException(
                    netCode = raw.netCode,
                    netMessage = raw.netMessage,
                    code = raw.code,
                    bizMessage = raw.message,
                    toast = raw.headers,
                    extraData = raw.body,
                    seqId = raw.seqId,
                ),
                continuation,
            )
        }
    }
}
