/*
 * Cancellation callback that drops the request's pending-call entry and cancels the job, ignoring
 * the cause.
 */
package app.request

import app.callback2.RpcRegistry
import kotlinx.coroutines.Job

class TimeoutCancelHandler(
    private val requestId: Long,
    private val job: Job
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        RpcRegistry.pendingCalls.remove(requestId)
        job.cancel()
    }
}
