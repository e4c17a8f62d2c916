/*
 * Handles the task card's action button. It locks the button, acts on the current task's type,
 * logs the tap through logTaskEvent and unlocks the button after 600 ms. Take-mic and follow-room
 * tasks pass codes 4199 and 4201 to K3.up. Give-gift tasks post an 8216 notification with a
 * SendGiftEvent from NewUserTask.
 */
package app.liveroom.ui

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.K3
import app.eventbus.EventBus
import app.live.message.NotificationCmdAck as CmdNotificationMessage
import app.live.model.ShowGiftEventInfo as SendGiftEvent
import app.room.model.NewUserPartyRoomTaskCode
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.SendGiftFromType

class TaskButtonClickListener(
    private val view: TextView,
    private val wp: NewUserTaskPanel
) : View.OnClickListener {
    override fun onClick(v: View?) {
        view.isClickable = false

        // With no current task, neither an action nor a log happens, but the button is still
        // re-enabled.
        wp.currentTask?.let {
            when (it.type) {
                NewUserPartyRoomTaskCode.NEW_USER_PARTY_ROOM_TASK_CODE_TAKE_MIC -> {
                    K3.up(4199, null)
                }
                NewUserPartyRoomTaskCode.NEW_USER_PARTY_ROOM_TASK_CODE_GIVE_GIFT -> {
                    EventBus.post(
                        CmdNotificationMessage(
                            8216,
                            SendGiftEvent(
                                true,
                                SendGiftFromType.NewUserTask.type
                            )
                        )
                    )
                }
                NewUserPartyRoomTaskCode.NEW_USER_PARTY_ROOM_TASK_CODE_FOLLOW_ROOM -> {
                    K3.up(4201, null)
                }
                else -> {}
            }
            wp.logTaskEvent(
                AppHelper.removeMarkers("go"),
                wp.currentTask?.id ?: AppHelper.removeMarkers("")
            )
        }

        // This runs on every path, so the lock always ends.
        view.postDelayed(TaskButtonReenabler(view), 600)
    }
}
