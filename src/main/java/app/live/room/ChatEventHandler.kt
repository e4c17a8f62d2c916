package app.live.room

import app.live.core.RoomLoader
import app.text.StringDecoder

/**
 * The chat room event callback of [LiveRoomController2], given to ChatRoomManager.dispatchRoomEvent
 * in its onComplete. The floating room shows no message list, so message items (types 0 and 1)
 * and member changes (types 2 to 4) are not shown there. A mic-seat event (type 5, room event kind
 * 14) reloads the room's mic list, so the controller's own seat and the seats' remote audio follow
 * the change (MicListObserver).
 */
class ChatEventHandler(private val owner: LiveRoomController2) : (Int, Any?, Any?) -> Unit {
    override fun invoke(type: Int, item: Any?, state: Any?) {
        if (type != 5) return
        val roomInfo = owner.roomHolder?.roomInfo ?: return
        RoomLoader.loadRoom(roomInfo.liveId ?: StringDecoder.decode(""), true, MicListObserver(owner))
    }
}
