/*
 * Runs when an Initiate continuation is cancelled: it ignores the cause, logs a warning and
 * cancels the network call's Job.
 */
package app.privateroom3

import app.filter.AppLogger
import app.text.removeMarkers
import kotlinx.coroutines.Job

public class InitiateCancelHandler(
    private val call: Job
) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        val tag = AppLogger.logger
        AppLogger.logWarn(removeMarkers("Pri(vat)eRo*om"), removeMarkers("Ini(tia)te *was+ ca,nce-led"))
        call.cancel(null)
    }
}
