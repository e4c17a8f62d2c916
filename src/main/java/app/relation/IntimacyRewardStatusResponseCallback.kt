/*
 * Completes a cancellable continuation from one Response2 reply to an intimacy reward status
 * request. On success the body is decoded into IntimacyRewardStatusResponse, or a default instance
 * if there is no body, and the continuation is resumed with it, wrapped in an ApiResponse with the
 * reply's headers, serverTime and seqId. On failure the reply is logged and handed to ErrorBus as
 * a NetException.
 */
package app.relation

import app.error.ErrorBus
import app.filter.AppLogger
import app.filter.LogConstants
import app.net3.ApiResponse
import app.rpc.Response2
import app.text.AppHelper
import com.alnera.lib.wire.publish.NetException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class IntimacyRewardStatusResponseCallback(private val cont: CancellableContinuation<ApiResponse<IntimacyRewardStatusResponse>>) :
    (Response2) -> Unit {
    override fun invoke(wt: Response2) {
        if (wt.isSuccess()) {
            // A decode exception resumes cont with that exception, and the return keeps the
            // success path from resuming cont again.
            val data = try {
                if (wt.body != null) IntimacyRewardStatusResponse.ADAPTER.decode(wt.body!!) else null
            } catch (e: Exception) {
                cont.resumeWithException(e)
                return
            }
            cont.resume(
                ApiResponse(
                    data ?: IntimacyRewardStatusResponse(),
                    wt.headers,
                    wt.serverTime,
                    wt.seqId
                )
            )
            if (LogConstants.enabled) {
                AppLogger.logInfo(
                    AppHelper.decode("Rel(ati)on"),
                    AppHelper.decode("Get(Int)ima*cyI+MRe,war-dSt.atu/s r0esp1ons2e: ") + data
                )
            }
        } else {
            AppLogger.logError(
                AppHelper.decode("Rel(ati)on"),
                AppHelper.decode("Get(Int)ima*cyI+MRe,war-dSt.atu/s r0esp1ons2e: ") + wt
            )
            // cont is passed along, so how the waiting coroutine finishes after an error depends
            // on ErrorBus.dispatch.
            ErrorBus.dispatch(
                NetException(
                    wt.netCode,
                    wt.netMessage,
                    wt.code,
                    wt.message,
                    wt.headers,
                    wt.body,
                    wt.seqId
                ), cont
            )
        }
    }
}
