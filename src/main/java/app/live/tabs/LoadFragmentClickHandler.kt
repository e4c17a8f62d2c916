package app.live.tabs

import android.view.View
import app.async.Async
import app.viewmodel2.FlowViewModel
import androidx.lifecycle.lifecycleScope
import app.net4.EmptyFormBody
import app.service3.ServiceHolder
import app.ui.util.DialogUtils

internal class LoadFragmentClickHandler(
    private val owner: LiveWallFragment,
) : (View) -> Unit {

    /**
     * Builds the request flow and observes its result with RecordPermissionCallback. It then
     * starts collecting in the fragment's lifecycle scope.
     */
    override fun invoke(v: View) {
        val tracker = owner.liveStateLazy
        val dialog = FlowViewModel.createBufferedFlow(
            ServiceHolder.getService().withFormBody(
                EmptyFormBody.getEmptyFormBody()
            )
        )
        dialog.dispatcher.observe(
                tracker.fragment,
                RecordPermissionCallback(tracker)
            )
        dialog.collectOn(
            lifecycleScope = tracker.fragment.lifecycleScope,
            dispatchType = kotlinx.coroutines.CoroutineStart.DEFAULT,
        )
        // The loading dialog is skipped for a removing or detached fragment. resetState runs in
        // both cases.
        if (!tracker.fragment.isRemoving && !tracker.fragment.isDetached) {
            DialogUtils.showLoadingDialog(
                dialog,
                tracker.fragment,
                tracker.fragment.context,
                true,
                null,
            )
        }
        DialogUtils.resetState(dialog)
    }
}
