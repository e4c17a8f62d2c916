package app.live.pk

import format.StringBuilders
import logging.LogLines
import app.result2.ErrorInfo
import app.chatroom3.EventType
import app.chatroom3.RoomLog
import app.text.StringDecoder
import util.AppLoggerBase as AppLogger

object LogAgainErrorAction : (ErrorInfo) -> Unit {
    override fun invoke(it: ErrorInfo) {
        // Records the failed retry as result 0 in the room log. It then writes the code and
        // message to the app log under the tag.
        RoomLog.logRoomPresenceDetail(
            eventType = EventType.PK_AGAIN_START,
            result = 0,
            errorCode = it.code,
            errorMsg = it.message
        )
        val tag = StringDecoder.parsePackedTokenList("PKR(oom)Aga*inD+ial,og")
        val builder = StringBuilder()
        builder.append(StringDecoder.parsePackedTokenList("cli(ckA)gai*nPK+ er,ror-: c.ode/="))
        StringBuilders.appendField(builder, it.code, " me(ssa)ge=")
        LogLines.appendAndLog(builder, it.message, AppLogger, tag)
    }
}
