package app.profile

import app.coroutine.intrinsics.CommonUtils
import kotlinx.coroutines.CoroutineScope
import app.home.DeleteContentsTask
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
            val approvedCount = host.getContentAdapter().getItems()
                .filter { it.getReviewStatus() == "1" }
                .size

            // An empty selection skips the check.
            if (selectedIds.size != 0) {
                // Removing the selection must leave at least the minimum number of approved items.
                val remaining = approvedCount - selectedIds.size
                val minLimit = host.getMinPassLimit()

                // For example, 5 approved, 2 selected and a limit of 4 leave 3, so the dialog is
                // shown and nothing is deleted.
                if (remaining < minLimit) {
                    UiAppUtils.showCountDialog(
                        host.getHostContext(),
                        false,
                        minLimit,
                        DeselectAllItems(host)
                    )
                    // Nothing is deleted on this path.
                    return
                }
            }
        }

        val viewModel = host.getInfoViewModel()
        val scope = viewModel.viewModelScope

        scope.launch(
            block = (DeleteContentsTask(uploadIds, viewModel, null) as suspend CoroutineScope.() -> Unit)
        )
    }
}
