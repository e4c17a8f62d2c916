/*
 * Opens the recharge reward popup when eligible. It uses the party scene when the room mode is 2
 * and the live-room pay scene for a null or any other mode.
 */
package app.liveroom.ui

import android.view.View
import com.alnera.video.vibe.lib_commons.model.pay.EventScene

class PayClickCallback(val owner: RoomSwitchPresenter) : (View) -> Unit {
    override fun invoke(view: View) {
        val roomMode = owner.roomViewModel!!.roomMode.value
        val scene = if (roomMode == null || roomMode != 2) EventScene.LiveRoomPay else EventScene.PartyPartOpen
        RechargeRewardPanel.RewardPopupLauncher.showIfEligible(owner.host, scene)
    }
}
