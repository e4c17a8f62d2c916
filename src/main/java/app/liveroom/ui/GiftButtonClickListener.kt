package app.liveroom.ui

import android.view.View
import android.widget.TextView
import app.eventbus.EventBus
import app.live.message.CmdNotificationMessage
import app.live.model.SendGiftEvent
import app.text.AppHelper
import app.tracking.LiveTracker
import com.alnera.video.vibe.lib_commons.model.SendGiftFromType

class GiftButtonClickListener(
    private val view: TextView,
    private val wp: NewUserTaskPanel
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Disabled first so repeat taps within 600 ms are ignored until the reenabler runs.
        view.isClickable = false

        val action = AppHelper.removeMarkers("cli(ck")
        val roomNo = wp.roomViewModel.getRoomNo()
        val roomMode = wp.roomViewModel.getRoomMode().toString()
        val tid = wp.roomViewModel.anchorUserId.value.toString()
        LiveTracker.reportNewUserTask(action, roomNo, roomMode, tid)
        // Unlike the task button's gift request, this one carries the user and room from the
        // latest tips message.
        EventBus.post(
            CmdNotificationMessage(
                8216,
                SendGiftEvent(
                    false, SendGiftFromType.InviteSendGift.getType(),
                    wp.targetUserId, wp.targetRoomId
                )
            )
        )
        view.postDelayed(GiftButtonReenabler(view), 600)
    }
}
