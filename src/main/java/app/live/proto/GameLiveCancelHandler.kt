package app.live.proto

import app.filter.AppLogger
import app.text.StringDecoder.AppHelper
import kotlinx.coroutines.Job

/**
 * Cancellation handler of the GameLivePaging call: logs a warning and cancels the call job, whatever the cause.
 */
class GameLiveCancelHandler(private val call: Job) : (Throwable?) -> Unit {
        override fun invoke(cause: Throwable?) {
            AppLogger.logWarn(AppHelper.removeMarkers("Liv(eCo)re"), "GameLivePaging was cancelled")
            call.cancel()
        }
    }
