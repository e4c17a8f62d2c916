package app.privateroom3

import app.filter.AppLogger
import app.text.removeMarkers
import kotlinx.coroutines.Job

/**
 * Runs when the heartbeat coroutine (HeartbeatFlow) is cancelled: logs a warning and cancels the
 * network Job.
 */
public class CancelHandler(
    private val call: Job
) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        AppLogger.logWarn(removeMarkers("Pri(vat)eRo*om"), "Heartbeat was cancelled")
        call.cancel(null)
    }
}
