/*
 * Runs after a chat room message is sent successfully. It fires the owner's success event, logs
 * the message, and then launches a coroutine on the main dispatcher that checks the message's
 * callback extension for a toast.
 */
package app.chatroom

import app.audio2.Logger
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class SuccessAction(
    private val owner: ChatRoomController,
    private val message: ChatRoomMessage
) : () -> Unit {
    override fun invoke() {
        val chatMessage = message
        chatMessage.callbackExtension
        owner.sendSuccessEvent()
        Logger.d(app.text.StringDecoder.AppHelper.removeMarkers("Nim(Cha)tRo*om"), app.text.StringDecoder.AppHelper.removeMarkers("sen(dCh)atR*oom+Mes,sag-e s.ucc/ess0, ").plus(chatMessage))
        MainScope().launch {
            app.chatroom.processCallbackExtension(chatMessage)
        }
    }
}
