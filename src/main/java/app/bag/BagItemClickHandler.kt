package app.bag

import android.view.View
import androidx.lifecycle.viewModelScope
import app.bag.actions.ModelErrorReporter
import app.bag.actions.WearingUpdater
import app.live.service.LiveApi
import app.net.Requests
import app.text.AppHelper
import app.ui.util.handleFragmentResult
import Async.DispatchType

class BagItemClickHandler(
    private val view: BagPreviewFragment
) : (View) -> Unit {
    // Wears the selected bag item and reports the outcome back to the fragment.
    override fun invoke(p1: View) {
        // The click does nothing once the fragment is detached from its activity.
        val activity = view.activity ?: return
        val viewModel = view.viewModel
        val type = view.bagType ?: AppHelper.removeMarkers("")
        // With no selected item, the request is sent with an empty item id.
        val itemId = viewModel.selectedItem.value?.itemId ?: AppHelper.removeMarkers("")
        val request = Requests.wrap(LiveApi.service.useBagItem(type, itemId, null))
        request.selectorObserver.observe(null, WearingUpdater(viewModel))
        request.errorObserver.observe(null, ModelErrorReporter)
        request.launchIn(viewModel.viewModelScope, DispatchType.DEFAULT)
        // These handlers take the fragment as owner, unlike the model-side observers above, which
        // are registered with no owner.
        request.selectorObserver.observe(view, ToastAndDisableHandler(view))
        request.errorObserver.observe(view, ErrorCodeHandler(view))
        request.handleFragmentResult(activity)
    }
}
