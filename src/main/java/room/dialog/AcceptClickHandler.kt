/*
 * Handles an accept tap on a request row. It shows the fragment's loading dialog and sends a mic
 * approval for the tapped user to the service. It then connects the resulting flow's data and
 * error streams to toast, dismiss and logging handlers and records an analytics event. It does
 * nothing when the fragment has no parent view model.
 */
package room.dialog

import androidx.lifecycle.viewModelScope
import app.analytics3.EventTracker
import app.live.model.UserInfo4 as InviteMessage
import app.net.createBufferedFlow
import app.report5.AgreeErrorLogger
import app.service3.ServiceHolder
import app.text.AppHelper
import app.ui.util.withAutoReset
import analytics2.GarveFenUtils
import app.chatroom3.LiveRoomReporter
import kotlinx.coroutines.CoroutineStart

class AcceptClickHandler(val fragment: RoomMicDialogFragment) : (InviteMessage) -> Unit {
    override fun invoke(request: InviteMessage) {
        fragment.parentViewModel?.let { authViewModel ->
            fragment.dialog?.show()
            // When the request has no uid, removeMarkers of an empty string is sent in its place;
            // userId and the report source are passed as given.
            val micRequest = ServiceHolder.getService().approveMicAction(
                fragment.roomId,
                request.uid ?: AppHelper.removeMarkers(""),
                request.userId,
                LiveRoomReporter.fromSource
            ).createBufferedFlow()
            val errorState = micRequest.errorLiveData
            errorState.observe(null, AgreeErrorLogger)
            // Collection runs in the parent view model's scope, while the two observers below are
            // bound to this fragment's lifecycle.
            micRequest.collectOn(authViewModel.viewModelScope, CoroutineStart.DEFAULT)
            micRequest.dataLiveData.observe(fragment, ApplyFailureHandler(fragment))
            errorState.observe(fragment, DismissHandler(fragment))
            micRequest.withAutoReset()

            EventTracker.logReceiveApplicationPage(
                AppHelper.removeMarkers("agr(ee"),
                fragment.theme,
                GarveFenUtils.getUserRoleKey(),
                fragment.role,
                fragment.roomModeType.toString()
            )
        }
    }
}
