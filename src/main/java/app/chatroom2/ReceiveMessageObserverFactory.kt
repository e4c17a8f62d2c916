/*
 * Builds a chat room message observer bound to ChatMessageHandler, serving as the initializer for
 * ChatRoomManager's lazy receiveMessageObserver.
 */
package app.chatroom2

import app.chatroom.ChatRoomMessageObserver

object ReceiveMessageObserverFactory : () -> ChatRoomMessageObserver {
    override fun invoke(): ChatRoomMessageObserver {
        return ChatRoomMessageObserver(ChatMessageHandler)
    }
}
