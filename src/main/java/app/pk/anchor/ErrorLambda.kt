/*
 * Handles a failed connect request by logging the error's code and message twice: once to the
 * error log, and once to RoomLog tagged with the owner's room id.
 */
package app.pk.anchor

import app.audio2.Logger
import app.chatroom3.RoomLog
import app.result2.ErrorInfo
import app.text.AppHelper
import kotlin.jvm.internal.Lambda

class ErrorLambda(private val owner: PkRoomPanel) : Lambda<Unit>(1), Function1<ErrorInfo, Unit> {
    override fun invoke(error: ErrorInfo) {
        Logger.e(
            AppHelper.removeMarkers("Roo(mPK)Btn*Con+tro,lle-r"),
            AppHelper.removeMarkers("rej(ect)PK *onE+rro,r ") + error.code + " " + error.message
        )
        // Only the last argument carries the failure details. The error code and message are
        // joined into it.
        RoomLog.logInvited(
            0,
            AppHelper.removeMarkers("aga(in"),
            0,
            owner.roomViewModel.roomId,
            "cod(e=" + error.code + ",me(ssa)ge=" + error.message
        )
    }
}
