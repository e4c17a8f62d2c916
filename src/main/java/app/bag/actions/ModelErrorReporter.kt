package app.bag.actions

import app.audio2.Logger
import app.result2.ErrorInfo

/**
 * Failure handler of the bag's wear request: logs the error's code and message; the items keep
 * their wearing state.
 */
object ModelErrorReporter : Function1<ErrorInfo, Unit> {
    override fun invoke(error: ErrorInfo) {
        Logger.e("ModelErrorReporter", "wearItem error: code=${error.code},message=${error.message}")
    }
}
