package app.bag.actions

import app.audio2.Logger
import app.result2.ErrorInfo

/**
 * Failure handler of the bag list request: logs the error's code and message; the list stays as
 * it was.
 */
object PackageErrorReporter : Function1<ErrorInfo, Unit> {
    override fun invoke(error: ErrorInfo) {
        Logger.e("PackageErrorReporter", "getUserPackage error: code=${error.code},message=${error.message}")
    }
}
