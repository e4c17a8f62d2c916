/*
 * When invoked, and only while the owning room dialog is still attached and not being removed,
 * shows the owner's content dialog and sends an unfollow request for the owner's room. The request
 * is wrapped in a buffered flow collected on the channel view model's scope. Its data goes to
 * UnfollowClick and its errors go to DismissDialogOnEvent, both bound to the same owner, and then
 * the flow's state is reset.
 */
package app.lorderio

import android.app.Dialog
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineStart as DispatchType
import app.chat.feedback.ChannelViewModel
import app.lazy.MediaUtils
import app.service3.ServiceHolder
import app.text.AppHelper
import app.ui.util.DialogUtils
import app.viewmodel2.FlowViewModel

class DialogOpenObserver(private val owner: RoomProfileDialog) : (Dialog?) -> Unit {
    override fun invoke(dialog: Dialog?) {
        if (!owner.isDetached && !owner.isRemoving) {
            owner.contentDialog?.show()
            // The owner's viewModel must be a ChannelViewModel here, or this cast throws.
            val value = owner.viewModel as ChannelViewModel
            val roomId = owner.getRoomId()
            val type = AppHelper.removeMarkers("mem(ber")
            val memberFlow: FlowViewModel<*> = MediaUtils.createBufferedFlow(ServiceHolder.getService().unfollowRoom(roomId, type))
            memberFlow.collectOn(value.viewModelScope, DispatchType.DEFAULT)
            val dataListener = UnfollowClick(owner)
            memberFlow.dataLiveData.observe(null, dataListener)
            val errorListener = DismissDialogOnEvent(owner)
            memberFlow.errorLiveData.observe(null, errorListener)
            DialogUtils.resetState(memberFlow)
        }
    }
}
