/*
 * Cancellation handler shaped as (Throwable?) -> Unit: whatever the cause, it logs a warning and
 * cancels the held Job.
 */
package app.relation

import app.filter.AppLogger
import app.text.AppHelper
import kotlinx.coroutines.Job

class IntimacyRewardStatusCancelHandler(private val call: Job) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        AppLogger.logWarn(
            AppHelper.decode("Rel(ati)on"),
            AppHelper.decode("Get(Int)ima*cyI+MRe,war-dSt.atu/s w0as 1can2cel3ed")
        )
        call.cancel()
    }
}
