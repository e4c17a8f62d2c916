/*
 * Logs a close-room cancel event with a marked tag, the anchor's id (or the current user's id when
 * that is null) and the current user's id.
 */
package app.live4

import app.text.removeMarkers
import app.analytics3.EventTracker
import app.user.UserManager

class ReportUserIdsAction(
    private val presenter: AnchorLiveEndController
) : Function0<Unit> {
    override fun invoke() {
        val tag = "cli(ck".removeMarkers()

        EventTracker.logLiveCloseRoomCancel(tag,
            presenter.roomViewModel.anchorUserId.value ?: UserManager.getUid(),
            UserManager.getUid()
        )
    }

}
