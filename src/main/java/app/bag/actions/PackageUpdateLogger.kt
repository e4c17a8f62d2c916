package app.bag.actions

import app.audio2.Logger
import app.result2.ErrorInfo

/**
 * Failure handler of the bag's switch request: logs the error's code and message; the switch
 * state stays as it was.
 */
object PackageUpdateLogger : Function1<ErrorInfo, Unit> {
    override fun invoke(error: ErrorInfo) {
        Logger.e("PackageUpdateLogger", "updatePackageConfig error: code=${error.code},message=${error.message}")
    }
}
