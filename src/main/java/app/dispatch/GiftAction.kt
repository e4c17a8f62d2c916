package app.dispatch

import app.eventbus.EventBus
import app.live.model.EmojiInfo
import app.model3.TaggedValue

/**
 * Item action of the room's big-emoji grids, chosen by [kind] (7: RoomTabsPanel's emoji tabs, the
 * only kind its caller sets).
 *
 * Worked out from RoomTabsPanel, which sets it as each tab adapter's itemAction, and from
 * MelraRaPartyController.liveRoomEvent: a TaggedValue with code 4150 and an EmojiInfo payload is
 * what sends a big emoji (LiveApi.sendBigEmoji, while the user holds a seat) and updates the seat.
 * So a tapped emoji is posted on the room's bus under that code.
 */
class GiftAction(@JvmField val owner: Any, @JvmField val kind: Int) : (EmojiInfo) -> Unit {
    override fun invoke(emoji: EmojiInfo) {
        when (kind) {
            7 -> EventBus.postEvent(TaggedValue(4150, emoji))
        }
    }
}
