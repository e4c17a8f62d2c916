/*
 * Logs a warning and cancels the wrapped Job when invoked, ignoring the Throwable it receives.
 */
package app.privateroom3

import app.filter.AppLogger
import app.text.removeMarkers
import kotlinx.coroutines.Job

class AgoraReportCancelHandler(
    private val call: Job,
) : (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) {
        AppLogger.logWarn("Pri(vat)eRo*om", "Ago(raR)epo*rt +was, ca-nce.led".removeMarkers())
        call.cancel(null)
    }
}
