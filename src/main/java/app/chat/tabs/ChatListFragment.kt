/*
 * Shows a paged list of users in a RecyclerView with swipe-to-refresh, and swaps the list for a
 * tip view when loading fails or returns no items. initData looks up the views, builds the adapter
 * and its click action, and collects two view-model flows: one with paging data for the adapter,
 * one with a total count for a separate label. onVisible reloads the list and reports the current
 * tab to TabNavigator, and a main-thread event subscription reloads it again on a matching network
 * event. The adapter is created only in initData, so onVisible and the event handler need initData
 * to have run first.
 */
package app.chat.tabs

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics3.EventTracker
import app.eventbus.BindEventBus
import app.call2.NetworkConnectEvent
import app.call3.FollowType
import app.ui.userlist.UserListAdapter
import app.chat2.ChatListEventHandler
import app.chat.tab.ListKey
import app.chat.tab.PageKey
import app.chat.tab.TabKey
import app.chat.tab.TabNavigator
import org.greenrobot.eventbus.Subscribe
import app.im.filter.BaseFragment
import app.lifecycle.FragmentScopes as LifecycleHelper
import app.log3.Logger
import app.paging2.PagedViewModel
import app.text.AppHelper
import app.coroutine.intrinsics.CommonUtils
import analytics.DeviceUtils
import com.alnera.video.vibe.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode

@BindEventBus
class ChatListFragment : BaseFragment() {

    private val viewModel: PagedViewModel by viewModels()

    /**
     * Being lateinit, any read before initData assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: UserListAdapter

    override fun getLayoutId(): Int {
        return R.layout.rq0
    }

    override fun initView() {
    }

    override fun initData() {
        // Each lookup goes through the nullable view, so if the view is gone every reference is
        // null and the safe calls below do nothing.
        val rv = view?.findViewById<RecyclerView>(R.id.ot3)
        val srl = view?.findViewById<SwipeRefreshLayout>(R.id.oy7)
        val emptyTip = view?.findViewById<TextView>(R.id.g74)
        val errorLayout = view?.findViewById<LinearLayout>(R.id.nc5)
        val pageTotal = view?.findViewById<TextView>(R.id.g33)

        // A tap logs an event only when viewModel.tag is non-null, then starts a request for the
        // tapped user's id as a string with FollowType.Intimacy.
        adapter = UserListAdapter { userId: Long ->
            viewModel.tag?.let {
                EventTracker.logAddressBookAction(AppHelper.removeMarkers("cli(ck_)to_*per+son,al_-hom.epa/ge"), it)
            }
            DeviceUtils.startRequest(requireActivity(), userId.toString(), FollowType.Intimacy)
        }

        rv?.layoutManager = LinearLayoutManager(requireContext())
        rv?.adapter = adapter
        rv?.itemAnimator = null

        srl?.setOnRefreshListener(ChatListEventHandler(this))

        adapter.addLoadStateListener { loadState: CombinedLoadStates ->
            val refreshState = loadState.refresh
            srl?.isRefreshing = refreshState is LoadState.Loading

            // Empty only once loading finished, nothing more to append and no items were shown
            val hasEmpty = refreshState is LoadState.NotLoading &&
                loadState.append.endOfPaginationReached &&
                adapter.itemCount == 0
            val hasError = refreshState is LoadState.Error
            // Example: refresh NotLoading, append at end of pagination and itemCount 0 gives
            // hasEmpty true, so showList is false and the tip replaces the list.
            val showList = !(hasError || hasEmpty)

            Logger.d(AppHelper.removeMarkers("Int(ima)cyL*ist+Fra,gme-nt"),
                "isE(mpt)y $hasEmpty, i(sEr)ror* $hasError"
            )

            emptyTip?.visibility = if (showList) View.GONE else View.VISIBLE
            rv?.visibility = if (showList) View.VISIBLE else View.GONE
            // The tip uses the error text only on a refresh error and the other text in every
            // other case.
            emptyTip?.setText(if (hasError) R.string.ffi else R.string.vfs)
        }

        // viewScope can return null, in which case neither flow is collected; the two child
        // launches let both flows be collected at the same time.
        LifecycleHelper.viewScope(this)?.launch {
            launch {
                viewModel.items.collectLatest { pagingData ->
                    adapter.submitData(pagingData)
                }
            }

            launch {
                viewModel.pageIndexState.collectLatest { total ->
                    errorLayout?.visibility = if (total >= 0) View.VISIBLE else View.GONE
                    if (total >= 0) {
                        pageTotal?.text = getString(R.string.vdp, total.toString())
                    }
                }
            }
        }
    }

    override fun onVisible() {
        super.onVisible()
        adapter.refresh()

        val tab = PageKey.CHAT_LIST.key()
        // The mode key depends on CommonUtils.isInterviewee.
        val mode = if (CommonUtils.isInterviewee()) TabKey.ANCHOR_IM_TAB.key() else TabKey.IM_TAB.key()
        val curList = ListKey.CHAT_LIST.key()
        val page = viewModel.tag ?: AppHelper.removeMarkers("")

        TabNavigator.showListTabs(tab, mode, curList, page)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppMainEvent(event: NetworkConnectEvent) {
        // The Boolean cast runs only when the code matches, because of short-circuiting, and
        // throws if the payload is not a Boolean.
        if (event.code == 16385 && event.payload as Boolean) {
            adapter.refresh()
        }
    }
}
