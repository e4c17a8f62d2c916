/*
 * On a successful emoji send, runs the given action, then records the same mic emoji analytics
 * event as ReportErrorAction with a success text in place of the failure text.
 */
package app.live.mic3

import app.analytics3.Analytics
import app.live.model.EmojiInfo
import app.live.room.LiveRoomController
import app.text.AppHelper
import app.coroutine.intrinsics.CommonUtils
import androidx.recyclerview.widget.wb
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class ReportSuccessAction(
    val action: () -> Unit,
    val job: EmojiInfo,
    val owner: MelraRaPartyController
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(ignored: Any?) {
        // The action runs before reporting, so an exception thrown from it skips the analytics
        // event.
        action()
        val clickStr = AppHelper.removeMarkers("cli(ck")
        val successStr = AppHelper.removeMarkers("suc(ces)s")
        val scopeName = job.name
        val room = owner as LiveRoomController
        // Null room params give the text null for room type and live id, and the removeMarkers
        // fallback for the last argument.
        val modeVal = room.roomParams?.roomType.toString()
        val userRoleStr = AppHelper.removeMarkers(
            if (CommonUtils.isInterviewee()) "anc(hor" else "use(r"
        )
        val liveIdVal = room.roomParams?.liveId.toString()
        val idRefVal = room.roomParams?.let { wb.`is`(it) }
        Analytics.EventTracker.logMicEmoji(
            clickStr,
            successStr,
            scopeName,
            modeVal,
            userRoleStr,
            liveIdVal,
            idRefVal ?: AppHelper.removeMarkers("")
        )
    }
}
