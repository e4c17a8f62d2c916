/*
 * Builds an online-status observer bound to RoomStatusHandler, serving as the initializer for
 * ChatRoomManager's lazy onlineStatusObserver.
 */
package app.chatroom2

import app.chatroom.ChatRoomStatusObserver

object OnlineStatusObserverFactory : () -> ChatRoomStatusObserver {
    override fun invoke(): ChatRoomStatusObserver {
        return ChatRoomStatusObserver(RoomStatusHandler)
    }
}
