/*
 * Submits the trimmed search text to the view-model and shows a loading dialog while the request
 * runs. Any earlier dialog is closed first. Nothing is launched when the fragment has no activity
 * or the text is blank.
 */
package app.chat.history

import android.view.View
import androidx.lifecycle.viewModelScope
import app.dialog5.CommonDialogUtils
import app.home.FlowEmitter
import kotlinx.coroutines.launch

/**
 * Sends the query text and shows a progress dialog while waiting.
 */
class SubmitTextHandler(private val fragment: GroupCreateFragment) : (View) -> Unit {
    override fun invoke(p1: View) {
        // Clearing the old dialog before anything else keeps repeated taps from stacking loading
        // dialogs.
        fragment.progressDialog?.dismiss()
        fragment.progressDialog = null
        fragment.activity?.let { context ->
            val query = fragment.searchInput!!.text.toString().trim()
            if (query.isNotBlank()) {
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch(block = FlowEmitter(query, viewModel, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
                fragment.progressDialog = CommonDialogUtils.showLoadingDialog(context, false, 46).apply {
                    show()
                }
            }
        }
    }
}
