package app.bag.actions

import app.audio2.Logger
import app.result2.ErrorInfo

/**
 * Failure handler of the bag screen's package config request (BagTabsFragment.initViews): logs the
 * error's code and message; the auto-wear switch keeps its state. Worked out from that caller and
 * its sibling handlers here (PackageErrorReporter, PackageUpdateLogger).
 */
object ConfigMessageLogger : Function1<ErrorInfo, Unit> {
    override fun invoke(error: ErrorInfo) {
        Logger.e("ConfigMessageLogger", "getPackageConfig error: code=${error.code},message=${error.message}")
    }
}
