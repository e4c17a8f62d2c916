/*
 * When the recharge reward panel is neither destroyed nor paid, sets the debug flag and reloads
 * rewards with argument 1, whatever the throwable is.
 */
package app.liveroom.ui

import app.storage.AppUtils

class FunctionEntrance(val owner: RechargeRewardPanel) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        if (!owner.destroyed2 && !owner.paySucceeded) {
            AppUtils.debugEnabled = true
            owner.viewModel.loadRewards(1)
        }
    }
}
