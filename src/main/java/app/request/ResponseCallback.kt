/*
 * Completes a suspended request when its result arrives. The pending-call entry is removed, then
 * the continuation is resumed if it is still active, with a handler that logs if resumption is
 * cancelled.
 */
package app.request

import app.callback2.RpcRegistry
import app.callback2.ResultListener
import app.filter.AppLogger
import app.rpc.Response2
import app.text.AppHelper
import kotlinx.coroutines.CancellableContinuation

class ResponseCallback(
    private val requestId: Long,
    private val continuation: CancellableContinuation<Response2>,
    private val owner: RequestExecutor
) : ResultListener {

    override fun onResult(result: Response2) {
        // Removal happens even when the continuation is no longer active, so a late result still
        // clears its entry.
        RpcRegistry.pendingCalls.remove(requestId)
        continuation.let { cont ->
            if (cont.isActive) {
                cont.resume(result, RequestCancelHandler(owner))
            }
        }
    }

    private class RequestCancelHandler(
        private val owner: RequestExecutor
    ) : (Throwable?) -> Unit {
        override fun invoke(cause: Throwable?) {
            AppLogger.logErrorWithCause(
                owner.tag,
                AppHelper.decode("req(ues)tBy*Per+sis,ten-tCo.nne/cti0on 1res2ume3 !"),
                cause
            )
        }
    }
}
