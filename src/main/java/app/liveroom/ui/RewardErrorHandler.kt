/*
 * Handles completion with an optional throwable by checking only the owner's paySucceeded flag.
 * When payment has not succeeded, it records a tracking event and launches RoomCloseJob in the
 * owner's lifecycle scope.
 */
package app.liveroom.ui

import app.text.AppHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ui.popup2.CommonUtils

class RewardErrorHandler(private val owner: RechargeRewardPanel) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        // The throwable is never read, so a successful payment suppresses both the event and the
        // job, even when an error is passed.
        if (!owner.paySucceeded) {
            owner.trackEvent(AppHelper.removeMarkers("rec(har)ge_*rew+ard,_pa-y"), AppHelper.removeMarkers("end(ToL)imi*t"))
            CommonUtils.toLifecycleScope(owner.lifecycleOwner).launch(block = (RoomCloseJob(owner, null) as suspend CoroutineScope.() -> Unit))
        }
    }
}
