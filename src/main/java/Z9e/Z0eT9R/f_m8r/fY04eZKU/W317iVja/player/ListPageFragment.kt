/*
 * Shows a paged list of blocked users with pull-to-refresh, load-more paging and a per-row unblock
 * action. BlockListViewModel publishes page results, block-list updates and request failures on
 * three LiveData streams, and onPreCreate maps each one onto the adapter, the refresh spinner or
 * the load-more footer. The user's actions in onViewReady flow back as getBlockedUserList or
 * requestUnBlockUser calls. The view model, the swipe layout and the adapter are lateinit, so they
 * must be assigned before onPreCreate runs.
 */
package Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui6.BaseActivity
import app.ui.adapter.BlockedUserAdapter
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.BlockInfo
import com.alnera.video.vibe.lib_commons.model.RefreshInfo
import com.alnera.video.vibe.lib_commons.model.RequestFailInfo
import com.alnera.video.vibe.lib_commons.model.ResponseWrapper
import app.dialog5.CommonDialogUtils
import app.home.BlockListViewModel
import app.recycler.BaseAdapter as BaseListAdapter
import app.vibe.ui.ViewLazyFactory
import app.audio2.ToastUtils

class ListPageFragment : BaseActivity() {

    companion object {
        const val INITIAL_PAGE = 0
    }

    lateinit var recyclerView: RecyclerView
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var blockedUserAdapter: BlockedUserAdapter
    lateinit var titleBarView: View
    val loadingDialog by lazy { CommonDialogUtils.showLoadingDialog(this, false, 62) }
    /**
     * Resolved lazily from titleBarView, so the first access must come after titleBarView is
     * assigned, as it is in onPostInit.
     */
    val callAnimViews by ViewLazyFactory.create { titleBarView }
    lateinit var viewModel: BlockListViewModel


    override fun onPreCreate() {
        // Each emission replaces the whole adapter list, whether it came from a refresh or a
        // load-more, and hasMore decides whether the footer stays open or closes.
        viewModel.liveData.observe(this) { value ->
            val refreshInfo = value as RefreshInfo
            swipeRefreshLayout.isRefreshing = false
            blockedUserAdapter.setNewData(refreshInfo.list)
            if (refreshInfo.hasMore) {
                blockedUserAdapter.loadMoreComplete()
            } else {
                blockedUserAdapter.loadMoreEnd(false)
            }
        }

        // The dialog is dismissed on any outcome, but rows are replaced only on success, so a
        // failed update keeps the current list.
        viewModel.refreshBlocksLiveData.observe(this) { value ->
            val blocksWrapper = value as ResponseWrapper<*>
            loadingDialog.dismiss()
            if (blocksWrapper.isSuccess) {
                // This cast is unchecked, so element types are not verified here.
                blockedUserAdapter.setNewData(blocksWrapper.data as List<Nothing>?)
            }
        }

        // A refresh failure only stops the spinner, while a load-more failure updates the footer.
        viewModel.failLiveData.observe(this) { value ->
            val failInfo = value as RequestFailInfo
            ToastUtils.showShortToast(failInfo.errMsg)
            if (failInfo.isRefresh) {
                swipeRefreshLayout.isRefreshing = false
            } else {
                // mark the load-more footer as failed
                if (blockedUserAdapter.loadMoreViewCount != 0) {
                    blockedUserAdapter.enableLoadMore = false
                    blockedUserAdapter.loadMoreView.loadMoreStatus = 3
                    // Only the footer row is rebound, not the rest of the list.
                    blockedUserAdapter.notifyItemChanged(blockedUserAdapter.loadMoreViewPosition())
                }
            }
        }
        // 延时200毫秒加载远端数据
        swipeRefreshLayout.postDelayed({
            // Posting through the view runs the first-page request on the main thread once the
            // delay has passed.
            viewModel.getBlockedUserList(true)
        }, 200L)
    }

    override fun initViews() {
        viewModel = ViewModelProvider(this).get(BlockListViewModel::class.java)
    }

    override fun onPostInit() {
        val view = rootView!!
        titleBarView = view.findViewById(R.id.ouz)
        recyclerView = view.findViewById(R.id.ong)
        swipeRefreshLayout = view.findViewById(R.id.orm)
        callAnimViews.primaryText?.setText(R.string.inf)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Without an animator, setNewData and footer changes are redrawn without change
        // animations.
        recyclerView.itemAnimator = null
        blockedUserAdapter = BlockedUserAdapter()
        // With a null parent, the layout params declared on this layout's root are ignored.
        val emptyView = layoutInflater.inflate(R.layout.scq, null)
        blockedUserAdapter.setEmptyView(emptyView)
        recyclerView.adapter = blockedUserAdapter
    }

    override fun isTabletLayout(): Boolean {
        return true
    }

    override fun getLayoutRes(): Int {
        return R.layout.guf
    }

    override fun onViewReady() {
        callAnimViews.secondaryText?.setOnClickListener { finish() }
        // The row's position is passed along with the uid. The item must be a BlockInfo, or the
        // cast throws.
        blockedUserAdapter.onItemChildClickListener =
            BaseListAdapter.OnItemChildClickListener { _, _, position ->
                viewModel.requestUnBlockUser(
                    (blockedUserAdapter.getItem(position) as BlockInfo).uid,
                    position
                )
            }
        // The pull-to-refresh spinner is stopped first, so the refresh and load-more indicators
        // are not shown together.
        blockedUserAdapter.setOnLoadMoreListener(
            {
                // 加载更多
                if (swipeRefreshLayout.isRefreshing) {
                    swipeRefreshLayout.isRefreshing = false
                }
                viewModel.getBlockedUserList(false)
            },
            recyclerView)
        swipeRefreshLayout.setOnRefreshListener {
            // The list scrolls to the top so the replaced first page is in view.
            recyclerView.scrollToPosition(0)
            viewModel.getBlockedUserList(true)
        }
    }
}
