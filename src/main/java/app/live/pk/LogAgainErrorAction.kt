/*
 * Reports a failed PK-again start by logging it to the room log with the error code and message,
 * then writing a tagged error line.
 */
package app.live.pk

import app.socket.FieldFormatter2 as StringBuilders
import app.logging.LogHelper as LogLines
import app.result2.ErrorInfo
import app.chatroom3.EventType
import app.chatroom3.RoomLog
import app.text.StringDecoder
import util.AppLoggerBase as AppLogger

object LogAgainErrorAction : (ErrorInfo) -> Unit {
    override fun invoke(it: ErrorInfo) {
        RoomLog.logRoomPresenceDefaults(false, EventType.PK_AGAIN_START, 0, it.code, null, it.message, 17)
        // The tag and the message prefix are packed strings decoded at call time.
        val tag = StringDecoder.parsePackedTokenList("PKR(oom)Aga*inD+ial,og")
        val builder = StringBuilder()
        builder.append(StringDecoder.parsePackedTokenList("cli(ckA)gai*nPK+ er,ror-: c.ode/="))
        // The builder collects the prefix, the code and the message before it goes to LogLines
        // with AppLogger and the tag.
        StringBuilders.appendField(builder, it.code, " me(ssa)ge=")
        LogLines.appendAndLog(builder, it.message, AppLogger, tag)
    }
}
