/*
 * Acts as a callback that logs a warning when invoked and then cancels the held Job, ignoring the
 * throwable it receives.
 */
package app.relation

import app.filter.AppLogger
import app.text.AppHelper
import kotlinx.coroutines.Job

internal class ListIntimacyCancelHandler(
    private val call: Job
) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        AppLogger.warn(
            AppHelper.h("Rel(ati)on"),
            AppHelper.h("Lis(tIn)tim*acy+ wa,s c-anc.ele/d")
        )
        call.cancel(null)
    }
}
