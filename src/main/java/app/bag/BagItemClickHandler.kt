/*
 * Handles a click on the use button by sending a wear request for the fragment's bag type and
 * selected item. It sends the results of the buffered request to view-model observers and to
 * observers bound to the fragment.
 */
package app.bag

import android.view.View
import androidx.lifecycle.viewModelScope
import app.bag.actions.ModelErrorReporter
import app.bag.actions.WearingUpdater
import app.live.service.LiveApi
import app.net.createBufferedFlow
import app.text.AppHelper
import app.ui.util.DialogUtils
import kotlinx.coroutines.CoroutineStart as DispatchType

class BagItemClickHandler(
    private val view: BagPreviewFragment
) : (View) -> Unit {
    // Wears the selected bag item and reports the outcome back to the fragment.
    override fun invoke(p1: View) {
        // Stops before any request when the fragment has no activity.
        val activity = view.activity ?: return
        val viewModel = view.viewModel
        val type = view.bagType ?: AppHelper.removeMarkers("")
        val itemId = viewModel.selectedItem.value?.itemId ?: AppHelper.removeMarkers("")
        val request = LiveApi.getLiveRoomService().wearItem(type, itemId, null).createBufferedFlow()
        request.dataLiveData.observe(null, WearingUpdater(viewModel))
        request.errorLiveData.observe(null, ModelErrorReporter)
        // Collection runs in the view model's coroutine scope, so its lifetime follows the view
        // model rather than the fragment's view.
        request.collectOn(viewModel.viewModelScope, DispatchType.DEFAULT)
        request.dataLiveData.observe(view, ToastAndDisableHandler(view))
        request.errorLiveData.observe(view, ErrorCodeHandler(view))
        DialogUtils.handleFragmentResult(request, activity)
    }
}
