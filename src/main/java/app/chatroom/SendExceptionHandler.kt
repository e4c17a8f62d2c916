/*
 * Handles an exception thrown while sending a chat room message. It logs a warning with the
 * throwable's message, builds an error event with code 3 through
 * ChatRoomController.createErrorEvent, attaches a RoomState for the owner's pendingType, and
 * passes the event to the listener's onSuccess2 when a listener is set.
 */
package app.chatroom

import app.audio2.Logger
import app.chat.RoomState

class SendExceptionHandler(
    private val owner: ChatRoomController
) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        val tag = app.text.StringDecoder.AppHelper.removeMarkers("Nim(Cha)tRo*om")
        val message = app.text.StringDecoder.AppHelper.removeMarkers("sen(dCh)atR*oom+Mes,sag-e e.xce/pti0on 1mes2sag3e :4 ") + throwable?.message
        Logger.warn(tag, message)
        val msg = app.text.StringDecoder.AppHelper.removeMarkers("sen(dCh)atR*oom+Mes,sag-e e.xce/pti0on")
        val holder = ChatRoomController.createErrorEvent(3, msg, throwable)
        val state = RoomState(owner.pendingType)
        holder.value = state
        owner.listener?.onSuccess2(holder)
    }

}
