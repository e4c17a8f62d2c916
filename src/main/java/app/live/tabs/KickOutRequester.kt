/*
 * Sends a kick request through LiveApi for the card's user in the current live room, and wires the
 * resulting flow back to the card. The flow is collected in the room view model's scope. The
 * success and failure observers follow the card's lifecycle and share one start time for their
 * duration reports.
 */
package app.live.tabs

import app.net.createBufferedFlow as toLiveData
import app.logging.ServiceFactory
import app.live.api.LiveApi
import app.ui.util.DialogUtils
import app.text.AppHelper
import androidx.lifecycle.viewModelScope

class KickOutRequester(
    private val dialog: UserInfoCardFragment
) : () -> Unit {

    override fun invoke() {
        val captureTime = System.currentTimeMillis()
        val dlg = dialog
        // Throws if roomViewModel is unset when invoked.
        val vm = dlg.roomViewModel!!
        val roomId = vm.roomInfo.value?.liveId ?: AppHelper.decode("")
        val targetUserId = dlg.userInfo?.getUid() ?: AppHelper.decode("")
        ServiceFactory.create(LiveApi::class.java, true, true)
            .manageLive(AppHelper.decode("kic(k"), roomId, targetUserId)
            .toLiveData()
            .also { liveData ->
                liveData.collectOn(
                    vm.viewModelScope,
                    kotlinx.coroutines.CoroutineStart.DEFAULT
                )
                liveData.observeData(
                    dlg,
                    KickOutSuccessCallback(captureTime, dlg)
                )
                liveData.observeError(
                    dlg,
                    KickOutFailureCallback(captureTime, dlg)
                )
                // requireContext throws if the card is detached at this point.
                DialogUtils.handleContextResult(
                    liveData,
                    dlg.requireContext(),
                    null
                )
            }
    }
}
