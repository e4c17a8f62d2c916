/*
 * Pages through the view model's recommendedGroups when ChoiceDialog's next button is clicked.
 * pageIndex and selectedGroupIds live on GameViewModel, so this state outlives the click.
 */
package app.live.menu

import android.view.View
import androidx.lifecycle.viewModelScope
import app.privateroom.GroupReplaceLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NextClickListener(private val dialog: ChoiceDialog) : (View) -> Unit {
    override fun invoke(clickedView: View) {
        val viewModel = dialog.viewModel
        val channelId = dialog.channelId
        // Show the next loaded page if there is one, otherwise start over and load again
        val nextIndex = viewModel.pageIndex + 1
        // A null list counts as size 0, so it goes straight to a reload; with 3 pages and
        // pageIndex 2, nextIndex is 3 and the reload starts.
        if (nextIndex < (viewModel.recommendedGroups?.size ?: 0)) {
            val index = ++viewModel.pageIndex
            viewModel.recommendedGroups?.get(index)?.let { page ->
                viewModel.groupsSignal.post(page.pairs)
                // The ids are appended and never cleared here, so they build up across pages.
                viewModel.selectedGroupIds.addAll(page.getFirstValues())
            }
        } else {
            viewModel.pageIndex = 0
            viewModel.viewModelScope.launch(block = GroupReplaceLoader(channelId, viewModel, true, null) as suspend CoroutineScope.() -> Unit)
        }
    }
}
