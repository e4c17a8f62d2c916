/*
 * Resumes a pending question-group call from the network response. A successful response is
 * decoded into QuestionGroupRsp and wrapped with headers, server time and sequence id. A failed
 * response is logged and converted into a NetException, and ErrorDispatcher.dispatch receives that
 * exception together with the continuation.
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

public class ListenerQuestionResponseCallback(
    private val cont: CancellableContinuation<ApiResponse<QuestionGroupRsp>>
) : (Response2) -> Unit {
    override fun invoke(response: Response2) {
        if (response.isSuccess()) {
            val body = response.body
            val decoded = try {
                // A missing body decodes to null and is replaced by an empty QuestionGroupRsp
                // below; if the adapter throws, the continuation resumes with that exception and
                // nothing else runs.
                body?.let { QuestionGroupRsp.ADAPTER.decode(it) }
            } catch (e: Exception) {
                cont.resumeWith(Result.failure(e))
                return
            }
            val wrappedResponse = ApiResponse(
                decoded ?: QuestionGroupRsp(),
                response.headers,
                response.serverTime,
                response.seqId
            )
            val result = Result.success(wrappedResponse)
            // Resuming happens before the info log, so the log line is written after the waiting
            // coroutine has already been released.
            cont.resumeWith(result)
            if (LogConstants.enabled) {
                val tag = AppLogger.logger
                AppLogger.logInfo(removeMarkers("Pri(vat)eRo*om"), removeMarkers("Lis(tWi)ner*Que+sti,onG-rou.p r/esp0ons1e: ") + decoded)
            }
        } else {
            val tag = AppLogger.logger
            AppLogger.logError(removeMarkers("Pri(vat)eRo*om"), removeMarkers("Lis(tWi)ner*Que+sti,onG-rou.p r/esp0ons1e: ") + response)
            val exception = NetException(response.netCode, response.netMessage, response.code, response.message, response.headers, response.body, response.seqId)
            ErrorDispatcher.dispatch(exception, cont)
        }
    }
}
