package app.privateroom3

import app.log.AppLogger
import app.text.removeMarkers as clean
import kotlinx.coroutines.Job

/** Cancels the pending call once the waiting continuation is cancelled. */
internal class HandleFunGameCancelHandler(
    private val call: Job
) : (Throwable?) -> Unit {
    /**
     * The cause is dropped, and the Job is always cancelled with a null cause.
     */
    override fun invoke(throwable: Throwable?) {
        AppLogger.logWarn("Pri(vat)eRo*om".clean(), "Han(dle)Fun*Gam+eRe,sul-t w.as /can0cel1ed".clean())
        call.cancel(null)
    }
}
