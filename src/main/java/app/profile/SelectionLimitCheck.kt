package app.profile

import app.coroutine.intrinsics.CommonUtils
import kotlinx.coroutines.CoroutineScope
import app.home.DeleteContentsTask
import com.alnera.video.vibe.lib_commons.model.ContentData
import app.ui.AppUtils as UiAppUtils
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class SelectionLimitCheck(
    private val host: ProfileFragment,
    private val selectedIds: List<String>,
    private val uploadIds: ArrayList<String>
) : () -> Unit {

    override fun invoke() {
        // The minimum-approved rule only applies to interviewees. Everyone else goes straight to
        // deletion.
        if (CommonUtils.isInterviewee()) {
            val approved = host.contentAdapter.data
                .filter { (it as ContentData).reviewStatus == "1" }
            val approvedCount = approved.size

            // An empty selection skips the check.
            if (selectedIds.size != 0) {
                // Removing the selection must leave at least the minimum number of approved items.
                // Only the approved items in the selection count against it.
                val remaining = approvedCount - approved.count { (it as ContentData).itemId in selectedIds }
                val minLimit = host.configLimit

                // For example, 5 approved, 2 of them selected and a limit of 4 leave 3, so the
                // dialog is shown and nothing is deleted.
                if (remaining < minLimit) {
                    UiAppUtils.showCountDialog(
                        host.context,
                        false,
                        minLimit,
                        DeselectAllItems(host)
                    )
                    // Nothing is deleted on this path.
                    return
                }
            }
        }

        val viewModel = host.infoViewModel
        val scope = viewModel.viewModelScope

        scope.launch(
            block = (DeleteContentsTask(uploadIds, viewModel, null) as suspend CoroutineScope.() -> Unit)
        )
    }
}
