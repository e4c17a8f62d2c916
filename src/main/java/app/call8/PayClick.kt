/*
 * Handles the missed-call pay button: it flags the dialog as paid, then either shows a recharge
 * reward popup or starts a call to the missed anchor and closes the dialog.
 */
package app.call8

import android.view.View
import app.call.startCall
import app.config8.PageSource
import app.liveroom.ui.RechargeRewardPanel
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.pay.EventScene

class PayClick(private val fragment: MissedCallDialog) : (View) -> Unit {
    override fun invoke(v: View) {
        fragment.payClicked = true
        // A fragment with no activity stops here, with payClicked already set.
        val activity = fragment.activity ?: return
        // When the reward popup is shown, the missed-call dialog stays open and no call starts.
        if (!RechargeRewardPanel.RewardPopupLauncher.showIfEligible(
                activity,
                EventScene.LiveRoomPay
            )
        ) {
            val missedCall = fragment.getMissedCall()
            startCall(
                activity = activity,
                targetUid = missedCall?.anchorUid ?: AppHelper.decode(""),
                scene = EventScene.MISSED_CALL,
                pageSource = PageSource.Normal,
                callback = MissedCallReporter(fragment),
                extra5 = fragment.getMissedCall()?.callRebateMinute ?: 0
            )
            fragment.dismiss()
        }
    }
}
