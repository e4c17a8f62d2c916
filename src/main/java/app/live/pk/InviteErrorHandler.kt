/*
 * Handles a failed invite request: closes the inner content dialog, closes or keeps the invite
 * dialog depending on the error code, and then logs the code and message both to the app log and
 * to the room log.
 */
package app.live.pk

import app.audio2.AppLogger
import app.chatroom3.RoomLog
import app.result2.ErrorInfo
import app.text.removeMarkers

/**
 * PK邀请请求 错误回调
 */
class InviteErrorHandler(private val mContext: PkInviteDialog) : Function1<ErrorInfo, Unit> {
    override fun invoke(error: ErrorInfo) {
        mContext.contentDialog?.dismiss()
        val code = error.code
        // The code is compared as a string. Exactly "400" leaves the invite dialog open, and any
        // other code closes it.
        if (code != "400") {
            mContext.dismiss()
        }
        AppLogger.e(
            removeMarkers("PKR(oom)Inv*ite+Dia,log"),
            "${removeMarkers("acc(ept)PK *onE+rro,r ")}${code} ${error.message}"
        )
        RoomLog.logInvited(1, removeMarkers("fir(st"), 0, mContext.anchorInfo?.anchorUid, "cod(e=${code},me(ssa)ge=${error.message}")
    }
}
