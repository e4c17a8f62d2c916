/*
 * Routes each incoming chat room message by its session id. A match on ChatRoomManager2.roomId
 * goes to the pending room, and a match on GameLauncher.defaultPath goes to the session state.
 * Messages for any other room are offered to ChatRoomManager.messageQueue, and a MessagePollWorker
 * coroutine is launched on ChatRoomManager.scope when no live job exists.
 */
package app.chatroom2

import kotlinx.coroutines.CoroutineScope
import app.audio2.Logger
import app.game.GameLauncher
import app.text.AppHelper
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import kotlinx.coroutines.launch

internal object ChatMessageHandler : (List<ChatRoomMessage>) -> Unit {
    override fun invoke(messages: List<ChatRoomMessage>) {
        for (message in messages) {
            val sessionId = message.sessionId
            if (sessionId == ChatRoomManager2.roomId) {
                val pendingRoom = ChatRoomManager.pendingRoom
                pendingRoom?.onRoomEvent(0, null, message, 0, null, null)
            } else if (sessionId == GameLauncher.defaultPath) {
                val sessionState = ChatRoomManager.sessionState
                sessionState?.onEntered(message, 0, null)
            } else {
                // Messages for other rooms are dropped with an error log while enteredRooms is
                // empty.
                if (ChatRoomManager.enteredRooms.isEmpty()) {
                    Logger.error(AppHelper.decode("xhs(-Ch)atR*oom+Man,age-r"), AppHelper.decode("not( en)ter* ro+om"))
                } else {
                    ChatRoomManager.messageQueue.offer(message)
                    val currentCallback = ChatRoomManager.currentCallback
                    // restart the worker unless one is still running
                    if (currentCallback == null || currentCallback.isCancelled || currentCallback.isCompleted || !currentCallback.isActive) {
                        // A finished or inactive job is cancelled before it is replaced, so
                        // currentCallback refers to the newly launched worker.
                        ChatRoomManager.currentCallback?.cancel(null)
                        ChatRoomManager.currentCallback = ChatRoomManager.scope.launch(block = (MessagePollWorker(2, null) as suspend CoroutineScope.() -> Unit))
                    }
                }
            }
        }
    }
}
