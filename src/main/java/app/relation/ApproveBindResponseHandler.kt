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

/**
 * Response callback for the approve-bind request: resumes the continuation with the decoded
 * RelationInfoMessage, or hands a NetException to ErrorBus.
 */
internal class ApproveBindResponseHandler(
    private val cont: CancellableContinuation<ApiResponse<RelationInfoMessage>>
) : (Response2) -> Unit {
    override fun invoke(response: Response2) {
        if (response.isSuccess()) {
            // A missing body resumes with a default RelationInfoMessage(), never null.
            val body = try {
                response.body?.let { RelationInfoMessage.ADAPTER.decode(it) }
            } catch (e: Exception) {
                cont.resumeWithException(e)
                return
            }
            cont.resume(ApiResponse(body ?: RelationInfoMessage(), response.headers, response.serverTime, response.seqId))
            if (LogConstants.enabled) {
                AppLogger.logInfo(AppHelper.decode("Rel(ati)on"), AppHelper.decode("Rel(ati)on.*App+rov,eBi-ndR.ela/tio0n") + " " + body)
            }
        } else {
            AppLogger.logError(AppHelper.decode("Rel(ati)on"), AppHelper.decode("Rel(ati)on.*App+rov,eBi-ndR.ela/tio0n") + " " + response)
            ErrorBus.dispatch(
                NetException(
                    response.netCode,
                    response.netMessage,
                    response.code,
                    response.message,
                    response.headers,
                    response.body,
                    response.seqId
                ), cont
            )
        }
    }
}
