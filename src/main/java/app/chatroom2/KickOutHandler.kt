/*
 * Logs the reason name of a kick-out event and forwards the event with event type 1 to a single
 * handler. That handler is the pending room when the room id matches ChatRoomManager2.roomId or
 * GameLauncher.defaultPath, and currentRoom otherwise.
 */
package app.chatroom2

import app.audio2.Logger
import app.game.GameLauncher
import app.text.AppHelper
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent

internal object KickOutHandler : (ChatRoomKickOutEvent) -> Unit {
    override fun invoke(event: ChatRoomKickOutEvent) {
        val reason = event.reason.name
        Logger.info(AppHelper.decode("xhs(-Ch)atR*oom+Man,age-r"), AppHelper.decode("kic(kOu)tEv*ent+,re,aso-n :. ") + reason)
        val roomId = event.roomId
        if (roomId == ChatRoomManager2.roomId) {
            val pendingRoom = ChatRoomManager.pendingRoom
            pendingRoom?.onRoomEvent(0, null, null, 1, event, null)
            // Returning early stops currentRoom from also receiving an event for these room ids.
            return
        }
        if (roomId == GameLauncher.defaultPath) {
            val pendingRoom2 = ChatRoomManager.pendingRoom
            pendingRoom2?.onRoomEvent(0, null, null, 1, event, null)
            return
        }
        val currentRoom = ChatRoomManager.currentRoom
        currentRoom?.onRoomEvent(0, null, null, 1, event, null)
    }
}
