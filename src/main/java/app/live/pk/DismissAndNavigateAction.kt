/*
 * Handles the PK room dialog's match-time result by closing its content dialog and then, for a
 * non-null result, switching to the match dialog.
 */
package app.live.pk

import app.eventbus.EventBus as AppEventBus
import app.live.message.NotificationCmdEvent
import app.live.model.MatchTimeInfo
import app.chatroom3.EventType
import app.chatroom3.RoomLog

class DismissAndNavigateAction(private val host: PkRoomDialogFragment) : (MatchTimeInfo?) -> Unit {
    override fun invoke(it: MatchTimeInfo?) {
        host.contentDialog?.dismiss()
        // A null result leaves the host open, and only the content dialog is closed.
        it?.let { match ->
            AppEventBus.post(NotificationCmdEvent(69633, 2))
            PkMatchDialog.PkMatchDialogLauncher.show(host.activity, match.matchTime)
            RoomLog.logRoomPresenceDefaults(false, EventType.PK_START, 1, null, null, null, 57)
            host.dismiss()
        }
    }
}
