/*
 * On click, asks the service to verify live status and observes the result with
 * RecordPermissionCallback on the tracker's fragment. It starts collection in that fragment's
 * lifecycle scope. A loading dialog is shown only if the fragment is neither removing nor
 * detached, and the dialog state is reset afterwards in every case.
 */
package app.live.tabs

import android.view.View
import app.net.createBufferedFlow
import androidx.lifecycle.lifecycleScope
import app.net4.EmptyFormBody
import app.service3.ServiceHolder
import app.ui.util.DialogUtils

internal class LoadFragmentClickHandler(
    private val owner: LiveWallFragment,
) : (View) -> Unit {

    override fun invoke(v: View) {
        val tracker = owner.liveStateLazy
        val dialog = ServiceHolder.getService().verifyLive(
                EmptyFormBody.getEmptyFormBody()
            ).createBufferedFlow()
        dialog.dataLiveData.observe(
                tracker.fragment,
                RecordPermissionCallback(tracker)
            )
        dialog.collectOn(
            tracker.fragment.lifecycleScope,
            kotlinx.coroutines.CoroutineStart.DEFAULT,
        )
        // The fragment check guards only the dialog, not the request.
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
