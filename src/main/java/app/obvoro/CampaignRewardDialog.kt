/*
 * Shows a wrap-content dialog built from the campaign reward view model's saved params. It fills a
 * rank label and a grid of reward items, and adds a confirm button that closes the dialog. All
 * views are filled once in onInitViews from `viewModel.params`.
 */
package app.obvoro

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.RewardAdapter
import app.audio2.setClickListener
import app.storage.dpToPxRounded
import app.text.removeMarkers
import app.ui6.BaseDialogFragment
import ui.pager.GridEdgeSpacingDecoration
import com.alnera.video.vibe.R
import kotlinx.coroutines.launch

class CampaignRewardDialog : BaseDialogFragment() {
    override val width: Int get() = ViewGroup.LayoutParams.WRAP_CONTENT

    override val height: Int get() = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun getLayoutRes(): Int = R.layout.d9z

    private val viewModel: CampaignRewardViewModel by viewModels()

    override fun onInitViews() {
        // The flag lives in the view model, so it outlasts the fragment's view; the block runs
        // only while it is still false.
        if (!viewModel.loaded) {
            viewModel.viewModelScope.launch {
                viewModel.loaded = true
            }
        }
        view?.findViewById<TextView>(R.id.gk1)?.run {
            // The rank number is appended as plain text after the prefix, so a default rank shows
            // as the prefix followed by 0.
            text = removeMarkers("Top( ") + viewModel.params.rank
        }
        view?.findViewById<RecyclerView>(R.id.otg)?.run {
            val list = viewModel.params.items
            val rewardAdapter = RewardAdapter()
            rewardAdapter.setNewData(list)
            adapter = rewardAdapter
            // The column count follows the item count, clamped to 1..3. For example, 0 items give
            // 1 column, 2 items give 2, and 5 items give 3 columns over two rows.
            layoutManager = GridLayoutManager(requireContext(), list.size.coerceIn(1, 3))
            // Spacing is 8dp converted to whole pixels.
            addItemDecoration(GridEdgeSpacingDecoration(8.dpToPxRounded()))
        }
        view?.findViewById<View>(R.id.tvConfirm)?.setClickListener {
            dismiss()
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
