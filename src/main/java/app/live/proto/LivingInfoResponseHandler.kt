/*
 * Resumes a suspended LiveStatus call from a Response2 callback. On success, the body is decoded
 * and wrapped with the headers, serverTime and seqId. A decode exception resumes the continuation
 * with that exception. On failure, a NetException is built and handed to ErrorDispatcher.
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

class LivingInfoResponseHandler(private val cont: CancellableContinuation<ApiResponse<LiveStatus>>) : (Response2) -> Unit {
        override fun invoke(response: Response2) {
            if (response.isSuccess) {
                val parsed = try {
                    // When the body is null, nothing is decoded and a default LiveStatus is used
                    // instead.
                    response.body?.let { LiveStatus.ADAPTER.decode(it) }
                } catch (e: Exception) {
                    cont.resumeWithException(e)
                    // Returning keeps the continuation from being resumed a second time.
                    return
                }
                cont.resume(ApiResponse(parsed ?: LiveStatus(), response.headers, response.serverTime, response.seqId))
                if (LogConstants.enabled) AppLogger.logInfo(AppHelper.removeMarkers("Liv(eCo)re"), AppHelper.removeMarkers("Get(Liv)ing*Inf+oBy,UID- re.spo/nse0: ") + parsed)
            } else {
                // Unlike the success log, this error log is always written.
                AppLogger.logError(AppHelper.removeMarkers("Liv(eCo)re"), AppHelper.removeMarkers("Get(Liv)ing*Inf+oBy,UID- re.spo/nse0: ") + response)
                // cont is handed to ErrorDispatcher.dispatch together with the exception; this
                // code does not resume it directly.
                ErrorDispatcher.dispatch(NetException(response.netCode, response.netMessage, response.code, response.message, response.headers, response.body, response.seqId), cont)
            }
        }
    }
