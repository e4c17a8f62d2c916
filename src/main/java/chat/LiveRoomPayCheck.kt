/*
 * When the recharge reward popup is not shown for the LiveRoomPay scene, this checks whether calls
 * are allowed and, if they are, sets the call origin and starts a video call. When the popup is
 * shown, nothing else happens.
 */
package chat

import app.liveroom.ui.RechargeRewardPanel
import app.session2.AppUtils as CallPermission
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.pay.EventScene

internal class LiveRoomPayCheck(private val chatRoom: ChatFragment) : Function0<Unit> {
    override fun invoke() {
        if (!RechargeRewardPanel.RewardPopupLauncher.showIfEligible(
                chatRoom.requireActivity(), EventScene.LiveRoomPay
            )
        ) {
            chatRoom.run {
                if (!CallPermission.isCallAllowed()) {
                    return@run
                }
                setCallFrom()
                startVideoCall(AppHelper.removeMarkers(""))
            }
        }
    }
}
