/*
 * Completes a suspended call from a Response2 callback. A successful response is decoded into
 * EmptyRequest and resumes the continuation. A decode error resumes it with that exception
 * instead. A failed response becomes a NetException, which is handed to ErrorDispatcher.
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

class InviteAudienceResponseHandler(private val cont: CancellableContinuation<ApiResponse<EmptyRequest>>) : (Response2) -> Unit {
        override fun invoke(response: Response2) {
            if (response.isSuccess) {
                val parsed = try {
                    // A null body skips decoding and gives null, which is replaced below by a
                    // default EmptyRequest.
                    response.body?.let { EmptyRequest.ADAPTER.decode(it) }
                } catch (e: Exception) {
                    cont.resumeWithException(e)
                    // Returning here keeps the resume below from running on a continuation that
                    // has already been completed.
                    return
                }
                cont.resume(ApiResponse(parsed ?: EmptyRequest(), response.headers, response.serverTime, response.seqId))
                // The success log comes after resume, so it shows the decoded value, or null when
                // the body was empty.
                if (LogConstants.enabled) AppLogger.logInfo(AppHelper.removeMarkers("Liv(eCo)re"), AppHelper.removeMarkers("Inv(ite)Aud*ien+ceG,ive-Sup.erL/uck0yGi1ft 2res3pon4se:5 ") + parsed)
            } else {
                AppLogger.logError(AppHelper.removeMarkers("Liv(eCo)re"), AppHelper.removeMarkers("Inv(ite)Aud*ien+ceG,ive-Sup.erL/uck0yGi1ft 2res3pon4se:5 ") + response)
                // This branch never resumes cont itself; it passes cont to
                // ErrorDispatcher.dispatch along with the exception.
                ErrorDispatcher.dispatch(NetException(response.netCode, response.netMessage, response.code, response.message, response.headers, response.body, response.seqId), cont)
            }
        }
    }
