/*
 * Adapts a Job to a Throwable-taking callback that cancels it, ignoring the cause.
 */
package app.socket

import kotlinx.coroutines.Job

class JobCanceller(
    job: Job
) : (Throwable?) -> Unit {

    private val job: Job = job // 需要取消的 Job

    /**
     * 回调触发时取消 [job]，[cause] 不被使用。
     */
    override fun invoke(cause: Throwable?) {
        job.cancel(null)
    }
}
