/*
 * Cancellation handler for the question-group request: when invoked, it logs a warning and cancels
 * the call's Job, ignoring the cause it receives.
 */
package app.privateroom3

import app.filter.AppLogger
import app.text.removeMarkers
import kotlinx.coroutines.Job

public class ListenerQuestionCancelHandler(
    private val call: Job
) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        val tag = AppLogger.logger
        AppLogger.logWarn(removeMarkers("Pri(vat)eRo*om"), removeMarkers("Lis(tWi)ner*Que+sti,onG-rou.p w/as 0can1cel2ed"))
        call.cancel(null)
    }
}
