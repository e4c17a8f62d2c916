/*
 * Posts a notification command on the event bus asking for a gift to be chosen while editing an
 * action, carrying the action number.
 */
package app.gift.ui

import app.eventbus.EventBus
import app.live.message.NotificationCmdAck
import app.live.model.ShowGiftEventInfo
import com.alnera.video.vibe.lib_commons.model.SendGiftFromType

object EditGiftSender : (Int) -> Unit {
    override fun invoke(action: Int) {
        val giftInfo = ShowGiftEventInfo(
            false,
            SendGiftFromType.SelectGiftForActionEdit.type,
            null,
            null,
            null,
            action
        )
        // Command code 8216 is the same one GiftClickReceiverRef posts, but here it uses the edit
        // source type and no gift id or group.
        val ack = NotificationCmdAck(8216, giftInfo)
        EventBus.post(ack)
        return
    }
}
