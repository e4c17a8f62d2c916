package app.relation

import app.filter.AppLogger
import app.text.AppHelper
import kotlinx.coroutines.Job

/**
 * Cancellation callback for the approve-bind request: cancels the in-flight call when the waiting
 * continuation is cancelled.
 */
internal class ApproveBindCancelHandler(
    private val call: Job
) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        AppLogger.logWarn(AppHelper.decode("Rel(ati)on"), AppHelper.decode("Rel(ati)on.*App+rov,eBi-ndR.ela/tio0n"))
        call.cancel(null)
    }
}
