/*
 * Handles a successful invite request: closes the inner content dialog, records a status entry
 * with the anchor uid, then dismisses the invite dialog.
 */
package app.live.pk

import app.chatroom3.RoomLog
import app.text.removeMarkers

class InviteResultHandler(private val mContext: PkInviteDialog) : Function1<Unit, Unit> {
    override fun invoke(it: Unit) {
        mContext.contentDialog?.dismiss()
        RoomLog.logStatus(removeMarkers("fir(st"), 1, mContext.anchorInfo?.anchorUid)
        mContext.dismiss()
    }

}
