/*
 * Shows the lucky gift history in a list with a header, swapping in an empty view when the history
 * is empty. initView creates a fragment-scoped LuckyGiftViewModel and feeds the history request
 * flow into its historyList. It then maps each list onto the view model's state flag, which
 * toggles between the list and the empty view. initData runs afterwards and attaches the layout
 * manager, the adapter and the header.
 */
package app.promo2

import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.gift2.LuckyHistoryAdapter
import app.home.LuckyGiftViewModel
import app.home.ResetFlagAction
import app.im.filter.BaseFragment
import app.live.service.LiveApi
import app.net4.EmptyFormBody
import app.ui.util.ViewUtils
import app.viewmodel2.StateHolder
import app.viewmodel2.FlowViewModel
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R

class PromoCardsFragment : BaseFragment() {

    /**
     * The header view is inflated without a parent and attached to the adapter in initData.
     */
    private val inflatedView = lazy {
        val inflater = LayoutInflaterHolder.get(requireContext())
        inflater.inflate(R.layout.s1n, null, false)
    }

    private val adapter = lazy(AdapterFactory)

    private var viewModel: LuckyGiftViewModel? = null

    private var recyclerView: RecyclerView? = null

    private var emptyView: ViewGroup? = null

    object AdapterFactory : () -> LuckyHistoryAdapter {
        override fun invoke(): LuckyHistoryAdapter {
            return LuckyHistoryAdapter()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.rq3
    }

    override fun initView() {
        recyclerView = rootView?.findViewById(R.id.olu)
        emptyView = rootView?.findViewById(R.id.olz)
        // historyList and the state flag live in this view model, scoped to this fragment rather
        // than to the activity.
        val z = ViewModelProvider(this)[LuckyGiftViewModel::class.java]
        viewModel = z
        val historyFlow = LiveApi.getLiveRoomService().getLuckyGiftHistory(EmptyFormBody.getEmptyFormBody())
        // Pairs the history request flow with historyList. Errors go to ResetFlagAction, and
        // collection is tied to viewModelScope, which is cancelled when the view model is cleared.
        val result = app.viewmodel2.FlowViewModel(historyFlow, z.historyList)
        val starter = app.home.ResetFlagAction(z)
        result.observeError(null, starter)
        app.viewmodel2.StateHolder.collectIn(result, z.viewModelScope)

        z.historyList.observe(this, { historyList ->
            if (historyList.isEmpty()) {
                // An empty list only sets the flag. The adapter keeps whatever rows it already
                // had.
                viewModel?.state?.value = true
            } else {
                viewModel?.state?.value = false
                adapter.value.setNewData(historyList)
            }
        })
        // A true value hides the list and shows the empty view, and false does the reverse.
        viewModel?.state?.observe(this, { isStateTrue ->
            if (isStateTrue) {
                recyclerView?.let { ViewUtils.hide(it) }
                emptyView?.let { ViewUtils.show(it) }
            } else {
                recyclerView?.let { ViewUtils.show(it) }
                emptyView?.let { ViewUtils.hide(it) }
            }
        })
    }

    override fun initData() {
        // This relies on initView having set recyclerView. If it is null, these calls are skipped
        // silently.
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        recyclerView?.adapter = adapter.value
        adapter.value.addHeaderView(inflatedView.value)
    }
}
