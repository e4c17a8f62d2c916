/*
 * Invoked when the Report continuation is cancelled; it logs a warning and cancels the in-flight
 * call's Job, ignoring the cause.
 */
package app.privateroom3

import app.filter.AppLogger
import app.text.removeMarkers
import kotlinx.coroutines.Job

public class ReportCancelHandler(
    private val call: Job
) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        val tag = AppLogger.logger
        AppLogger.logWarn(removeMarkers("Pri(vat)eRo*om"), removeMarkers("Rep(ort) wa*s c+anc,ele-d"))
        call.cancel(null)
    }
}
