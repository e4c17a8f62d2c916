package app.privateroom3

import app.log.AppLogger
import app.text.removeMarkers as clean
import kotlinx.coroutines.Job

/** Cancels the pending call once the waiting continuation is cancelled. */
internal class RecommendTitlesCancelHandler(
    private val call: Job
) : (Throwable?) -> Unit {
    /**
     * The cancellation cause is not forwarded. The call is always cancelled with a null cause.
     */
    override fun invoke(throwable: Throwable?) {
        AppLogger.logWarn("Pri(vat)eRo*om".clean(), "Get(Rec)omm*end+Tit,leL-ist. wa/s c0anc1ele2d".clean())
        call.cancel(null)
    }
}
