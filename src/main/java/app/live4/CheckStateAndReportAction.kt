/*
 * Optionally starts a status coroutine on the controller's lifecycle scope, then logs a close-room
 * cancel event carrying the anchor and current user ids.
 */
package app.live4

import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.lifecycleScope
import app.session2.AppUtils
import app.text.removeMarkers
import app.analytics3.EventTracker
import app.user.UserManager
import kotlinx.coroutines.launch

class CheckStateAndReportAction(
    private val forceRefresh: Boolean,
    private val presenter: AnchorLiveEndController
) : Function0<Unit> {
    override fun invoke() {
        // The coroutine starts only when the version check passes, no forced refresh was asked for
        // and the room is not switching; the event below is logged in every case.
        if (AppUtils.isSupportedVersion() && !forceRefresh &&
            !presenter.roomViewModel.isSwitching
        ) {
            presenter.lifecycleOwner.lifecycleScope.launch(block = (ContinueStatusLogCoroutine(presenter, null) as suspend CoroutineScope.() -> Unit))
        }
        val tag = "cli(ck".removeMarkers()

        // A null anchor id falls back to the current user's id.
        EventTracker.logLiveCloseRoomCancel(tag,
            presenter.roomViewModel.anchorUserId.value ?: UserManager.getUid(),
            UserManager.getUid()
        )
    }
}
