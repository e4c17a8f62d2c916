package app.privateroom3

import app.log.AppLogger
import app.text.removeMarkers as clean
import kotlinx.coroutines.Job

/** Cancels the pending call once the waiting continuation is cancelled. */
internal class RoomInfoCancelHandler(
    private val call: Job
) : (Throwable?) -> Unit {
    /**
     * The throwable is ignored, and the call is cancelled with a null cause either way.
     */
    override fun invoke(throwable: Throwable?) {
        AppLogger.logWarn("Pri(vat)eRo*om".clean(), "Get(Roo)mIn*fo +was, ca-nce.led".clean())
        call.cancel(null)
    }
}
