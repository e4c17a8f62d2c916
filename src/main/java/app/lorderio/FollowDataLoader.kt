package app.lorderio

import androidx.lifecycle.viewModelScope
import app.lazy.MediaUtils
import app.service3.ServiceHolder
import app.text.AppHelper
import app.ui.util.DialogUtils
import kotlinx.coroutines.CoroutineStart
import kotlin.jvm.internal.Lambda

/**
 * The confirm callback of the leave-membership dialog that ConfirmDismissClick opens on a
 * [RoomProfileDialog]: shows the fragment's loading dialog and sends the member unfollow
 * request (LiveApi.unfollowRoom, the counterpart of the followRoom call LordeRioJoinDialog
 * makes) for the fragment's room. A result goes to [UnfollowClick], an error to
 * [DismissDialogOnEvent]. The confirm result passed in is not read.
 */
internal class FollowDataLoader(
    private val fragment: RoomProfileDialog
) : Lambda<Unit>(1), (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        fragment.apply {
            contentDialog?.show()
            val request = MediaUtils.createBufferedFlow(
                ServiceHolder.getService().unfollowRoom(getRoomId(), AppHelper.removeMarkers("mem(ber"))
            )
            // Collection runs in the view model's scope, as the profile card request does.
            request.collectOn(viewModel.viewModelScope, CoroutineStart.DEFAULT)
            request.dataLiveData.observe(this, UnfollowClick(this))
            request.errorLiveData.observe(this, DismissDialogOnEvent(this))
            DialogUtils.resetState(request)
        }
    }
}
