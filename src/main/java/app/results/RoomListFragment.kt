/*
 * Shows a paged user list with swipe-to-refresh and an empty-state text. initViews looks up the
 * views. initData installs spacing and a UserListAdapter whose load-state listener drives the
 * spinner and the empty view. loadRooms runs at start and on a TaggedValue with code 4169. It
 * keeps at most one loading job by cancelling the previous one.
 */
package app.results

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.chat.feedback.ChannelViewModel
import app.dialog6.DialogCallback
import app.eventbus.Subscribe as EventBusSubscriber
import androidx.paging.LoadState as MapUtils
import app.list.binding.UserListAdapter
import app.locator.ResourceHelper
import app.model3.TaggedValue
import app.storage.AppUtils
import app.storage.setVisible
import app.text.AppHelper
import ui.pager.EdgeSpacingDecoration
import app.ui6.BaseFragment
import app.ui9.ListCallbacks
import com.alnera.video.vibe.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.popup2.CommonUtils.toLifecycleScope

@EventBusSubscriber
class RoomListFragment : BaseFragment() {
    companion object {
        val defaultCode = 0
    }

    // 空View
    private var emptyView: TextView? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    @JvmField
    internal var roomRecyclerView: RecyclerView? = null
    // 加载任务
    private var loadJob: Job? = null

    // 直播ID
    @JvmField
    internal val liveIdArg = lazy { arguments?.getString(AppHelper.removeMarkers("liv(e_i)d")) ?: AppHelper.removeMarkers("") }
    // 频道数据
    @JvmField
    internal val parentViewModel = lazy { parentFragment?.let { ViewModelProvider(it).get(ChannelViewModel::class.java) } }

    override fun getLayoutId(): Int {
        return R.layout.rql;
    }

    override fun initViews() {
        emptyView = rootView.findViewById(R.id.g74)
        roomRecyclerView = rootView.findViewById(R.id.nfy)
        refreshLayout = rootView.findViewById(R.id.nfz)
    }

    override fun initData() {
        // The spacing values are in dp and are converted to rounded pixels before they reach the
        // decoration.
        roomRecyclerView?.addItemDecoration(
            EdgeSpacingDecoration(
                AppUtils.dpToPxRounded(10),
                AppUtils.dpToPxRounded(16),
                AppUtils.dpToPxRounded(13),
                0,
                0,
                1
            )
        )
        roomRecyclerView?.let {
            val recyclerView = it
            val adapter = UserListAdapter(context) {
                // Clicks on items with a null uid are ignored; other items open a dialog for that
                // uid with both flags false.
                it.uid?.let { uid ->
                    ResourceHelper.requireService(DialogCallback::class.java).showDialog(requireActivity(), uid, false, false)
                }
            }
            adapter.addLoadStateListener {
                refreshLayout?.isRefreshing = it.refresh is MapUtils.Loading
                val isLoadEnd = it.refresh is MapUtils.NotLoading && it.append.endOfPaginationReached
                // && binds tighter than ||, so the empty view shows on any refresh error, or when
                // loading has ended with no items. For example, NotLoading with
                // endOfPaginationReached and itemCount 0 shows it, while itemCount 5 shows the
                // list.
                val shouldShowEmpty = it.refresh is MapUtils.Error || isLoadEnd && adapter.itemCount == 0
                emptyView?.setVisible(shouldShowEmpty)
                roomRecyclerView?.setVisible(!shouldShowEmpty)
                // R.string.ffi is used for a failed refresh and R.string.vfs for an empty list.
                // The text is set even while the empty view is hidden.
                val tips = if (it.refresh is MapUtils.Error) {
                    R.string.ffi
                } else {
                    R.string.vfs
                }
                emptyView?.setText(tips)
            }
            recyclerView.adapter = adapter
        }
    }

    override fun initListeners() {
        loadRooms()
    }

    override fun initToolbar() {
        refreshLayout?.setOnRefreshListener(ListCallbacks(this))
    }

    /**
     * @param event 事件消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomEvent(event: TaggedValue) {
        // Events with any other code are ignored.
        if (event.code == 4169) {
            loadRooms()
        }
    }

    /**
     * 开始加载房间
     */
    private fun loadRooms() {
        // Cancelling first keeps a single collection alive, so repeated triggers do not stack
        // loads.
        loadJob?.cancel(null)
        // The job is tied to viewLifecycleOwner, so it needs the view to exist and ends with it.
        loadJob = toLifecycleScope(viewLifecycleOwner).launch(block = ResultsCollector(this, null) as suspend CoroutineScope.() -> Unit)
    }
}
