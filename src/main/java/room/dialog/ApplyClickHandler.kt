/*
 * Handles an invite tap on a request row. It shows the loading dialog and asks the service to
 * invite the tapped user to the mic. A data result goes to ApplySuccessHandler, which marks the
 * request invited, and errors go to a logger and a dismiss handler. Two analytics events follow.
 * It does nothing without a parent view model.
 */
package room.dialog

import androidx.lifecycle.viewModelScope
import app.analytics3.EventTracker
import app.live.model.UserInfo4 as InviteMessage
import app.net.createBufferedFlow
import app.report5.InviteErrorLogger
import app.service3.ServiceHolder
import app.text.AppHelper
import app.ui.util.withAutoReset
import analytics2.GarveFenUtils
import kotlinx.coroutines.CoroutineStart

class ApplyClickHandler(val fragment: RoomMicDialogFragment) : (InviteMessage) -> Unit {
    override fun invoke(request: InviteMessage) {
        fragment.parentViewModel?.let { authViewModel ->
            fragment.dialog?.show()
            val micRequest = ServiceHolder.getService()
                .inviteToMic(fragment.roomId, request.uid ?: AppHelper.removeMarkers(""))
                .createBufferedFlow()
            val errorState = micRequest.errorLiveData
            errorState.observe(null, InviteErrorLogger)
            // The error logger is attached before collection starts, the fragment-bound observers
            // after it, and withAutoReset is applied last.
            micRequest.collectOn(authViewModel.viewModelScope, CoroutineStart.DEFAULT)
            micRequest.dataLiveData.observe(fragment, ApplySuccessHandler(request, fragment))
            errorState.observe(fragment, DismissOnResultHandler(fragment))
            micRequest.withAutoReset()

            EventTracker.logInvitedTakeMic(
                AppHelper.removeMarkers("0"),
                GarveFenUtils.getUserRoleKey(),
                fragment.role,
                fragment.roomModeType.toString()
            )

            EventTracker.logReceiveApplicationPage(
                AppHelper.removeMarkers("inv(ite"),
                fragment.theme,
                GarveFenUtils.getUserRoleKey(),
                fragment.role,
                fragment.roomModeType.toString()
            )
        }
    }
}
