/*
 * Handles a failed chat room send. It logs the sub code, fills a ResultHolder with code 3, the sub
 * code and a message, attaches a RoomState for the owner's pendingType, and passes the holder to
 * the listener's onStart3, which is skipped when listener is null.
 */
package app.chatroom

import app.audio2.Logger
import app.chat.RoomState
import app.net.result.ResultHolder

class SendFailureHandler(
    private val owner: ChatRoomController
) : (Int) -> Unit {
    override fun invoke(subCode: Int) {
        val tag = app.text.StringDecoder.AppHelper.removeMarkers("Nim(Cha)tRo*om")
        val message = app.text.StringDecoder.AppHelper.removeMarkers("sen(dCh)atR*oom+Mes,sag-e f.ail/ , 0cod1e i2s :3 ") .plus(subCode)
        Logger.info(tag, message)
        val msg = app.text.StringDecoder.AppHelper.removeMarkers("sen(dCh)atR*oom+Mes,sag-e f.ail")
        val holder = ResultHolder<RoomState>()
        // This is the same code 3 that the exception path passes to createErrorEvent; the received
        // sub code is kept in its own field.
        holder.code = 3
        holder.subCode = subCode
        holder.message = msg
        val state = RoomState(owner.pendingType)
        holder.value = state
        owner.listener?.onStart3(holder)
    }
}
