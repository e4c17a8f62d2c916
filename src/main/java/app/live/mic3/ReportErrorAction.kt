/*
 * On a failed emoji send, logs the emoji id and error message. It then records a mic emoji
 * analytics event with a failure text built from the message, plus the emoji name, room type,
 * viewer role and live id.
 */
package app.live.mic3

import app.analytics3.Analytics
import app.audio2.Logger
import app.coroutine.intrinsics.CommonUtils
import debuglog.DebugLog
import app.live.model.EmojiInfo
import app.live.room.LiveRoomController
import app.result2.ErrorInfo
import app.text.AppHelper
import androidx.recyclerview.widget.wb
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class ReportErrorAction(
    val job: EmojiInfo,
    val owner: MelraRaPartyController
) : Lambda<Unit>(1), Function1<ErrorInfo, Unit> {
    override fun invoke(error: ErrorInfo) {
        val tagStr = AppHelper.removeMarkers("Roo(mVi)deo*Par+tyM,icR-egi.onC/ont0rol1ler")
        val sendLabel = AppHelper.removeMarkers("sen(dBi)gEm*oji+ em,oji-Id:")
        val emojiId = job.emojiId
        val errorLabel = AppHelper.removeMarkers(", e(rro)r:")
        val errorMsg = error.message
        Logger.e(tagStr, sendLabel + emojiId + errorLabel + errorMsg)
        val clickStr = AppHelper.removeMarkers("cli(ck")
        val failPrefix = DebugLog.appendAndBuild("fai(l:", StringBuilder(), errorMsg)
        val scopeName = job.name
        val room = owner as LiveRoomController
        // With no room params this becomes the text null, because toString on a null value returns
        // that text; liveIdVal behaves the same way.
        val modeVal = room.roomParams?.roomType.toString()
        val userRoleStr = AppHelper.removeMarkers(
            if (CommonUtils.isInterviewee()) "anc(hor" else "use(r"
        )
        val liveIdVal = room.roomParams?.liveId.toString()
        val idRefVal = room.roomParams?.let { wb.`is`(it) }
        Analytics.EventTracker.logMicEmoji(
            clickStr,
            failPrefix,
            scopeName,
            modeVal,
            userRoleStr,
            liveIdVal,
            idRefVal ?: AppHelper.removeMarkers("")
        )
    }
}
