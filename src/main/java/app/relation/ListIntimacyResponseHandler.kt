/*
 * Completes a suspended caller's continuation from a Response2. On success, it decodes the
 * optional body into IntimacyListResponse and resumes with an ApiResponse carrying the headers,
 * server time and sequence id. On failure, it logs the response and wraps its codes, messages,
 * headers, body and sequence id in a NetException for ErrorDispatcher.
 */
package app.relation

import app.error.ErrorDispatcher
import app.filter.AppLogger
import app.filter.LogConstants
import app.net3.ApiResponse
import app.rpc.Response2
import app.text.AppHelper
import com.alnera.lib.wire.publish.NetException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

internal class ListIntimacyResponseHandler(
    private val cont: CancellableContinuation<ApiResponse<IntimacyListResponse>>
) : (Response2) -> Unit {
    override fun invoke(response: Response2) {
        if (response.isSuccess) {
            // A decode failure resumes the continuation with the exception and returns, so it
            // cannot also be resumed with a value.
            val body = try {
                response.body?.let { IntimacyListResponse.ADAPTER.decode(it) }
            } catch (e: Exception) {
                cont.resumeWithException(e)
                return
            }
            cont.resume(
                ApiResponse(
                    body = body ?: IntimacyListResponse(),
                    headers = response.headers,
                    timestamp = response.serverTime,
                    sequenceId = response.seqId
                )
            )
            // This runs after resume and only when LogConstants.enabled is set.
            if (LogConstants.enabled) {
                AppLogger.info(
                    AppHelper.h("Rel(ati)on"),
                    AppHelper.h("Lis(tIn)tim*acy+ re,spo-nse.: ") + body
                )
            }
        } else {
            AppLogger.error(
                AppHelper.h("Rel(ati)on"),
                AppHelper.h("Lis(tIn)tim*acy+ re,spo-nse.: ") + response
            )
            // The continuation is handed to ErrorDispatcher, and this branch does not resume it
            // itself.
            ErrorDispatcher.dispatch(
                NetException(
                    response.netCode,
                    response.netMessage,
                    response.code,
                    response.message,
                    response.headers,
                    response.body,
                    response.seqId
                ),
                cont
            )
        }
    }
}
