/*
 * Closes the invite dialog's content dialog, logs a status entry for its anchor uid, then
 * dismisses the invite dialog.
 */
package app.live.pk

import app.chatroom3.RoomLog
import app.text.StringDecoder

class ReportAnchorErrorAction(private val host: PkInviteDialog) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        host.contentDialog?.dismiss()
        RoomLog.logStatus(StringDecoder.parsePackedTokenList("fir(st"), 0, host.anchorInfo?.anchorUid)
        host.dismiss()
    }
}
