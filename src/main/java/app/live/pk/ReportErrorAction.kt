/*
 * On an invite error, closes the content dialog, records the error in the invited room log and the
 * error log, then dismisses the invite dialog.
 */
package app.live.pk

import app.socket.FieldFormatter2 as StringBuilders
import app.result2.ErrorInfo
import app.chatroom3.RoomLog
import app.text.StringDecoder
import util.AppLoggerBase as AppLogger

class ReportErrorAction(private val host: PkInviteDialog) : (ErrorInfo) -> Unit {
    override fun invoke(it: ErrorInfo) {
        host.contentDialog?.dismiss()
        val source = StringDecoder.parsePackedTokenList("fir(st")
        val anchorUid = host.anchorInfo?.anchorUid
        // The detail text joins the decoded code label, the code, a message label and the message,
        // in that order.
        val builder = StringBuilder()
        builder.append(StringDecoder.parsePackedTokenList("cod(e="))
        StringBuilders.appendField(builder, it.code, ",me(ssa)ge=")
        // anchorUid is null when anchorInfo is absent and is passed on unchanged.
        RoomLog.logInvited(0, source, 0, anchorUid, builder.append(it.message).toString())
        AppLogger.e(
            StringDecoder.parsePackedTokenList("PKR(oom)Inv*ite+Dia,log"),
            StringDecoder.parsePackedTokenList("rej(ect)PK *onE+rro,r ") + it.code + " " + it.message
        )
        host.dismiss()
    }
}
