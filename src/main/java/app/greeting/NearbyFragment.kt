/*
 * Shows a paged list of nearby users in a swipe-to-refresh RecyclerView, loads each page through
 * SayHiViewModel and reports impressions of the users shown. fetchPage always increments pageIndex
 * before it requests, so every reload first resets pageIndex to 0 to start again at page 1. The
 * userInfo observer either replaces the adapter data (a refresh) or appends a page and updates the
 * load-more state. visibleUids is the state shared between calls of reportVisibleUsers, so a user
 * is reported only when they newly become fully visible. initView must run before the other
 * callbacks, because viewModel and adapter are lateinit and would throw if they were read first.
 */
package app.greeting

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.tracking.EventReporter
import app.analytics2.EventRecord
import app.audio2.Logger
import app.audio2.Logs
import app.audio2.ToastUtils
import app.call.runtime.CameraStateAdapter
import app.call2.ProfileEvent
import app.call3.FollowType
import app.call3.PageTracker
import app.chat.ChatGroupType
import app.chat.tab.ListKey
import app.chat.tab.PageKey
import app.chat.tab.TabKey
import app.chat.tab.TabNavigator
import app.miretro.CallbackDispatcher
import app.home.BlockListViewModel
import app.home.SayHiViewModel
import app.im.filter.BaseFragment
import app.login.ForwardingListener
import app.eventbus.Subscribe
import app.text.AppHelper
import app.ui.adapter.UserCardAdapter2
import app.display.DisplayUtils
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.UserInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode

/**
 * 搭讪-附近
 */
@Subscribe
class NearbyFragment : BaseFragment() {

    private var recyclerView: RecyclerView? = null

    /**
     * Uids that were fully visible at the last reportVisibleUsers run; it is compared with the
     * next run so that a user still on screen is not reported again.
     */
    @JvmField var visibleUids: Set<String> = emptySet()

    private var refreshLayout: SwipeRefreshLayout? = null

    lateinit var viewModel: SayHiViewModel

    lateinit var adapter: UserCardAdapter2

    private var rootLayout: ConstraintLayout? = null

    private lateinit var greetViewModel: BlockListViewModel

    @JvmField
    var lastRequestTime: Long = 0

    /**
     * The last page that was requested; 0 means the next fetchPage asks for page 1.
     */
    @JvmField
    var pageIndex: Int = 0

    //搭讪列表
    @JvmField
    val listType = FollowType.NearByList
    @JvmField
    val listTypeKey = ChatGroupType.NearByList
    @JvmField
    var pageTag: String = AppHelper.removeMarkers("")

    /**
     * Checks visibility only when scrolling settles to idle, so a fling gives one check instead of
     * one per scroll step.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = Unit

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                reportVisibleUsers()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.rq5
    }

    /**
     * Creates the view models, the adapter and the view references that every later callback
     * depends on.
     */
    override fun initView() {
        PageTracker.updatePages(AppHelper.removeMarkers("nea(rby"))
        viewModel = ViewModelProvider(this).get(SayHiViewModel::class.java)
        greetViewModel = ViewModelProvider(this).get(BlockListViewModel::class.java)
        adapter = UserCardAdapter2()
        rootLayout = rootView?.findViewById(R.id.nk9)
        recyclerView = rootView?.findViewById(R.id.oxj)
        refreshLayout = rootView?.findViewById(R.id.oy7)
    }

    override fun onFirstVisible() {
        refreshLayout?.setOnRefreshListener(CallbackDispatcher(this, 3))
        adapter.onItemClickListener = CameraStateAdapter(this)
        adapter.onItemChildClickListener = ForwardingListener(this, 11)
    }

    /**
     * The top padding is currentCount plus 45 dp converted to pixels.
     */
    override fun initData() {
        rootLayout?.run {
            setPadding(0, currentCount + DisplayUtils.dpToPx(45).toInt(), 0, 0)
        }
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        recyclerView?.adapter = adapter
        recyclerView?.addOnScrollListener(scrollListener)
    }

    /**
     * The first load shows the spinner; a block-list refresh reloads silently from page 1.
     */
    override fun onInitListeners() {
        fetchPage(true)
        greetViewModel.run {
            refreshBlocksLiveData.observe(this@NearbyFragment) {
                pageIndex = 0
                fetchPage(false)
            }
        }

        viewModel.run {
            //刷新列表
            userInfo.observe(this@NearbyFragment) { info ->
                refreshLayout?.isRefreshing = false
                // A refresh replaces the whole list; any other result is treated as a further page
                // to append.
                if (info.isRefreshing) {
                    adapter.setNewData(info.list)

                    EventReporter.report(
                        EventRecord(AppHelper.removeMarkers("nea(rby)_li*st_+sho,w")),
                        false,
                        3
                    )

                    // 延迟 500 毫秒
                    lifecycle.coroutineScope.launch {
                        delay(500)
                        // The list content was just replaced, so the old uids are cleared and
                        // every user now fully visible counts as new after the 500 ms wait.
                        visibleUids = emptySet()
                        reportVisibleUsers()
                    }

                } else {
                    // A non-empty page is appended, and an empty page marks the end of loading
                    // more; a null list leaves the load-more state unchanged.
                    info.list?.run {
                        if (this.isNotEmpty()) {
                            adapter.addData(this)
                            adapter.loadMoreComplete()
                        } else {
                            adapter.loadMoreEnd(false)
                        }
                    }
                }
            }
            //提示语
            toastMessage.observe(this@NearbyFragment) { message ->
                refreshLayout?.isRefreshing = false
                // The spinner is stopped even when the message is null or empty and nothing is
                // shown.
                if (!message.isNullOrEmpty())
                    ToastUtils.showShortToast(message)
            }
            //已搭讪
            sendSuccess.observe(this@NearbyFragment) { success ->
                if (success == true) {
                    ToastUtils.showShortToastRes(R.string.f7c)
                    // After a greeting succeeds, the list is reloaded from page 1 with the spinner
                    // shown.
                    pageIndex = 0
                    fetchPage(true)
                }
            }
            blocked.observe(this@NearbyFragment) {
                if (it) {
                    activity?.run {
                        // Runs only while an activity is attached, inside the fragment's lifecycle
                        // scope.
                        this@NearbyFragment.lifecycle.coroutineScope.launch(block = NearbyGreetingFetch(this@run, this@NearbyFragment, null) as suspend CoroutineScope.() -> Unit)
                    }
                }
            }
            //搭讪-已搭讪
            sentCount.observe(this@NearbyFragment) { index ->
                index?.let {
                    // sentCount carries an adapter position; that entry is marked as greeted and
                    // redrawn with the item as payload.
                    val item = adapter.getItem(it) as UserInfo
                    item.hasGreeted = 1
                    adapter.notifyItemChanged(it, item)
                }
            }
        }
    }

    /**
     * Reports users that became fully visible since the last check.
     */
    fun reportVisibleUsers() {
        // Nothing is reported while the fragment is hidden, and visibleUids keeps its old value.
        if (!isVisibleToUser) {
            return
        }
        // A missing or non-linear layout manager ends the check.
        val manager = recyclerView?.layoutManager as? LinearLayoutManager ?: return
        val firstPosition = manager.findFirstCompletelyVisibleItemPosition()
        val lastPosition = manager.findLastCompletelyVisibleItemPosition()
        val previousUids = visibleUids
        val currentUids = LinkedHashSet<String>()
        for (position in firstPosition..lastPosition) {
            val item = adapter.getItem(position) as UserInfo?
            val uid = item?.uid
            if (!uid.isNullOrEmpty()) {
                currentUids.add(uid)
                // Example: with previous {a, b} and b, c now fully visible, only c is reported and
                // visibleUids becomes {b, c}; if a scrolls back later, it is reported again.
                if (!previousUids.contains(uid)) {
                    val event = EventRecord(AppHelper.removeMarkers("nea(rby)_it*em_+sho,w"))
                    event.put(AppHelper.removeMarkers("tar(get)_ui*d"), uid)
                    event.put(AppHelper.removeMarkers("req(ues)t_i*d"), item?.reqId.toString())
                    EventReporter.report(event, false, 3)
                }
            }
        }
        // Replaced instead of merged, so uids that left the screen are dropped.
        visibleUids = currentUids
    }

    /**
     * The loading flag only turns the spinner on; the userInfo and toastMessage observers turn it
     * off.
     */
    fun fetchPage(loading: Boolean) {
        if (loading) {
            refreshLayout?.isRefreshing = true
        }
        // Example: with pageIndex 0 the request is for page 1, and the next call asks for page 2.
        pageIndex++
        Logger.d(logTag.tag, AppHelper.removeMarkers("pag(e ") + pageIndex)
        viewModel.fetchNearbyList(
            pageIndex, true
        )
    }

    /**
     * Checks visibility again on return; users still in visibleUids from before are not reported
     * twice.
     */
    override fun onVisible() {
        super.onVisible()
        reportVisibleUsers()
        TabNavigator.showListTabs(
            PageKey.NEARYBY_WALL.value,
            TabKey.PHOTO_TAB.value,
            ListKey.NEARYBY_WALL.value,
            AppHelper.removeMarkers("")
        )
    }

    /**
     * Runs on the main thread because it changes the adapter.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileEvent(event: ProfileEvent) {
        when (event.code) {
            // profile events that remove the user from the list
            12290, 12291 -> {
                // Every entry whose uid equals event.payload is removed, and the list is redrawn only
                // when at least one matched.
                adapter.data.filterTo(mutableListOf()) {
                    (it as UserInfo).uid == event.payload
                }.let {
                    // Entries are removed only when one matched.
                    if (it.isNotEmpty()) {
                        adapter.data.removeAll(it)
                        adapter.notifyDataSetChanged()
                        Logger.d(
                            AppHelper.removeMarkers("dq-(blo)ck"),
                            AppHelper.removeMarkers("Ima(geF)rag*men+t r,emo-ve ") + event.payload
                        )
                    }
                }
                // The reload from page 1 happens even when no entry matched.
                pageIndex = 0
                fetchPage(false)
            }
        }
    }

    companion object {
        @JvmField
        val logTag = Logs.LogTag(AppHelper.removeMarkers("Nea(rBy)Frm"))
    }

}
