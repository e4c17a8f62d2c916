/*
 * Builds a kick-out observer bound to KickOutHandler, serving as the initializer for
 * ChatRoomManager's lazy kickOutObserver.
 */
package app.chatroom2

import app.chatroom.ChatRoomKickOutObserver

object KickOutObserverFactory : () -> ChatRoomKickOutObserver {
    override fun invoke(): ChatRoomKickOutObserver {
        return ChatRoomKickOutObserver(KickOutHandler)
    }
}
