/*
 * Shows the lucky gift rank, swapping in an empty view when the rank is empty, and routes user
 * taps to RoomClickHandler. initView creates a fragment-scoped LuckyGiftViewModel and feeds the
 * rank request flow into its rankList. It then maps each list onto the state flag that toggles
 * between the list and the empty view. initData attaches the layout manager and the adapter
 * afterwards.
 */
package app.promo2

import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.gift2.LuckyRankAdapter
import app.home.LuckyGiftViewModel
import app.im.filter.BaseFragment
import app.live.service.LiveApi
import app.net4.EmptyFormBody
import app.ui.util.DialogUtils
import app.ui.util.ViewUtils
import app.viewmodel2.FlowViewModel
import com.alnera.video.vibe.R
import kotlinx.coroutines.CoroutineStart

class PromoListFragment : BaseFragment() {

    /**
     * The adapter is built on first access, and RoomClickHandler receives the id of the tapped
     * user.
     */
    private val adapterLazy = lazy {
        LuckyRankAdapter().apply {
            onUserClick = RoomClickHandler(this@PromoListFragment)
        }
    }

    private var viewModel: LuckyGiftViewModel? = null

    private var emptyView: ViewGroup? = null

    private var recyclerView: RecyclerView? = null

    override fun getLayoutId(): Int {
        return R.layout.rqg
    }

    override fun initView() {
        emptyView = rootView?.findViewById(R.id.n7y)
        recyclerView = rootView?.findViewById(R.id.oxb)
        val z = ViewModelProvider(this)[LuckyGiftViewModel::class.java]
        viewModel = z

        val promoFlow = LiveApi.getLiveRoomService().getLuckyGiftRank(EmptyFormBody.getEmptyFormBody())
        // Pairs the rank request flow with rankList. Errors go to ResetFlagAction, and collection
        // starts in viewModelScope with the default start mode.
        val result = app.viewmodel2.FlowViewModel(promoFlow, z.rankList)
        val starter = app.home.ResetFlagAction(z)
        result.observeError(null, starter)
        result.collectOn(z.viewModelScope, CoroutineStart.DEFAULT)

        DialogUtils.resetState(result)

        z.rankList.observe(this, { rankList ->
            if (rankList.isEmpty()) {
                viewModel?.state?.value = true
            } else {
                viewModel?.state?.value = false
                adapterLazy.value.setNewData(rankList)
            }
        })

        // A true value hides the list and shows the empty view, and false does the opposite.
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
        // Both calls are skipped if initView found no recycler view.
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        recyclerView?.adapter = adapterLazy.value
    }
}
