/*
 * On an error, closes the PK room dialog's content dialog and logs a failed PK start with the
 * error's code and message.
 */
package app.live.pk

import app.result2.ErrorInfo
import app.chatroom3.EventType
import app.chatroom3.RoomLog

class DismissAndReportStartAction(private val host: PkRoomDialogFragment) : (ErrorInfo) -> Unit {
    override fun invoke(it: ErrorInfo) {
        host.contentDialog?.dismiss()
        RoomLog.logRoomPresenceDefaults(false, EventType.PK_START, 0, it.code, null, it.message, 17)
    }
}
