/*
 * For a non-null match-time result, sets the shared countdown status, shows a toast, posts a
 * notification event, starts the host's countdown and logs a PK_AGAIN_START entry. A null result
 * does nothing.
 */
package app.live.pk

import com.alnera.video.vibe.R
import app.eventbus.EventBus as AppEventBus
import app.live.message.NotificationCmdEvent
import app.live.model.MatchTimeInfo
import app.chatroom3.EventType
import app.chatroom3.RoomLog
import app.audio2.ToastUtils as ToastHelper

class ShowRetryToastAction(private val host: PkCountdownDialog) : (MatchTimeInfo?) -> Unit {
    override fun invoke(it: MatchTimeInfo?) {
        it?.let {
            // status is a static field on PkCountdownDialog, so the value 5 is seen by every
            // instance.
            PkCountdownDialog.status = 5
            ToastHelper.showShortToast(host.getString(R.string.vlq))
            AppEventBus.post(NotificationCmdEvent(69633, 5))
            host.startCountdown()
            // Passes 1 where LogAgainErrorAction passes 0 with an error code and message.
            RoomLog.logRoomPresenceDefaults(false, EventType.PK_AGAIN_START, 1, null, null, null, 57)
        }
    }
}
