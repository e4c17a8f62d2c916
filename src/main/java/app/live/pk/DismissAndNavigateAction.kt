package app.live.pk

import app.eventbus.EventBus as AppEventBus
import app.live.message.NotificationCmdEvent
import app.live.model.MatchTimeInfo
import app.chatroom3.EventType
import app.chatroom3.RoomLog

class DismissAndNavigateAction(private val host: PkRoomDialogFragment) : (MatchTimeInfo?) -> Unit {
    override fun invoke(it: MatchTimeInfo?) {
        host.contentDialog?.dismiss()
        // A null match only closes the content dialog. The host stays open and nothing is logged.
        it?.let { match ->
            AppEventBus.post(NotificationCmdEvent(69633, 2))
            PkMatchDialog.show(host.activity, match.matchTime)
            RoomLog.logRoomPresenceDetail(eventType = EventType.PK_START, result = 1)
            host.dismiss()
        }
    }
}
