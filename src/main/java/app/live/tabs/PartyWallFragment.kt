package app.live.tabs

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.aftercall2.PartyWallCache
import app.call.runtime.CameraStateAdapter
import app.dispatch.CallbackDispatcher
import app.call3.FollowType
import app.device5.JsonUtils
import app.events3.LiveEventHub
import app.im.filter.BaseFragment
import app.live2.LiveListViewModel
import app.live3.LiveSession
import app.live3.enterLiveWithDefaults
import app.login.ForwardingListener
import app.locator.ResourceHelper
import app.storage.KvStore
import app.text.removeMarkers
import app.ui.adapter.PartyWallAdapter
import app.ui.adapter.ThemeTabAdapter
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.LiveThemeSubTab
import com.alnera.video.vibe.lib_commons.model.PartyWallItemInfo
import kotlinx.coroutines.launch
import logging.Logger

/**
 * The party room wall: a strip of party sub-tabs (the saved party sub-tab list) over the list of
 * party rooms of the selected tab. Each tab's rows, page and scroll position are kept in
 * [tabCache]; rooms are fetched page by page through [LiveListViewModel]'s party list.
 */
class PartyWallFragment : BaseFragment() {

    @JvmField
    var tabAdapter: ThemeTabAdapter? = null

    lateinit var tabRecycler: RecyclerView

    @JvmField
    var refreshLayout: SwipeRefreshLayout? = null

    @JvmField
    var wallRecycler: RecyclerView? = null

    @JvmField
    val tabCache = PartyWallCache()

    /** True when this wall lists the followed rooms (page key "follow_page"). */
    @JvmField
    var followPage = false

    /** The second argument of [newInstance]: the wall is shown by the main tab host. */
    @JvmField
    var fromFollowGroup = false

    /** How many times the record-audio permission was asked for and refused. */
    @JvmField
    var lastIndex = 0

    /** The filter page chosen in the wall's filter popup: 1 none, 2 sort key, 3 keyword. */
    @JvmField
    var pageIndex = 1

    @JvmField
    var searchKeyword: String? = ""

    @JvmField
    var sortKey: String? = ""

    @JvmField
    val pageSource = FollowType.Live

    val adapter by lazy { PartyWallAdapter(this) }

    /** The party room list; the tab whose page is in flight is [loadingTab]. */
    private val listModel = LiveListViewModel()
    private var loadingTab: LiveThemeSubTab? = null
    private var loadingPage = 1

    override fun getLayoutId(): Int {
        return R.layout.ryt
    }

    override fun initView() {
        val root = requireView()
        refreshLayout = root.findViewById(R.id.oy7)
        wallRecycler = root.findViewById(R.id.ox3)
        tabRecycler = root.findViewById(R.id.ods)
        tabRecycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        wallRecycler?.layoutManager = LinearLayoutManager(requireContext())
        wallRecycler?.adapter = adapter
        wallRecycler?.addOnScrollListener(PagerScrollListener(this))
        // The first commit's pull-to-refresh (CameraStateAdapter.onRefresh) and load-more
        // (ForwardingListener.onLoadMoreRequested, which reads no type) handlers of this wall.
        refreshLayout?.setOnRefreshListener(CameraStateAdapter(this))
        wallRecycler?.let { adapter.setOnLoadMoreListener(ForwardingListener(this, 1), it) }
        // A room card tap: CallbackDispatcher's party-wall item click (every kind but 4 and 5).
        adapter.setOnItemClickListener(CallbackDispatcher(this, 6))
    }

    override fun initData() {
        val page = arguments?.getString(ARG_PAGE)
        followPage = page == "fol(low)_pa*ge".removeMarkers()
        fromFollowGroup = arguments?.getBoolean(ARG_FROM_GROUP) ?: false
        listModel.partyRefreshData.observe(this) { info ->
            val tab = loadingTab ?: return@observe
            val key = PartyWallCache.keyOf(tab)
            val entry = tabCache.entries[key]
                ?: PartyWallCache.Entry().also { tabCache.entries[key] = it }
            // The first page replaces the tab's rows; later pages are appended.
            if (loadingPage <= 1) {
                entry.items.clear()
            }
            info.list?.forEach { entry.items.add(PartyWallItemInfo(PartyWallItemInfo.TYPE_NORMAL, it)) }
            entry.state = loadingPage
            entry.loaded = info.hasMore
            refreshLayout?.isRefreshing = false
            if (isSameTag(tab, tabAdapter?.selectedTab)) {
                submitList(entry.items)
                if (info.hasMore) adapter.loadMoreComplete() else adapter.loadMoreEnd(true)
            }
        }
        listModel.partyErrorData.observe(this) { error ->
            Logger.d("Par(tyW)all*Lis+tFr,agm-ent".removeMarkers(), error ?: "")
            refreshLayout?.isRefreshing = false
            adapter.loadMoreComplete()
        }
        refreshThemes()
        lifecycleScope.launch { LiveEventHub.imgWallChooseFlow.collect(RoomStateCollectJob.Collector<Any>(this@PartyWallFragment)) }
        lifecycleScope.launch { LiveEventHub.partyListFlow.collect(ThemeStateCollectJob.Collector<Any>(this@PartyWallFragment)) }
        lifecycleScope.launch { TagScrollCollectJob(LiveEventHub.mainTabFlow, this@PartyWallFragment).collect() }
    }

    /**
     * Rebuilds the tab strip from the saved party sub-tab list, keeps the selected tab when it is
     * still there and shows its rows. An unreadable list counts as empty.
     */
    fun refreshThemes() {
        val ctx = context ?: return
        val saved = KvStore.getStringOrEmpty("par(ty_)sub*_ta+b_l,ist".removeMarkers())
        val tabs = ArrayList<LiveThemeSubTab>()
        runCatching {
            if (saved.isNotEmpty()) {
                JsonUtils.fromJsonArray(LiveThemeSubTab::class.java, saved).forEach { tabs.add(it as LiveThemeSubTab) }
            }
        }
        val previous = tabAdapter?.selectedTab
        val newAdapter = ThemeTabAdapter(ctx, tabs, false, PartyWallTabSwitch(this))
        tabAdapter = newAdapter
        tabRecycler.adapter = newAdapter
        val keep = tabs.indexOfFirst { isSameTag(it, previous) }
        if (keep > 0) {
            newAdapter.setSelected(keep, false)
        }
        val selected = newAdapter.selectedTab ?: return
        val items = tabCache.getItems(selected)
        if (items.isNullOrEmpty()) {
            loadTabData()
        } else {
            submitList(items)
        }
    }

    /** Shows the given rows; null shows an empty wall. */
    fun submitList(items: List<PartyWallItemInfo>?) {
        adapter.setNewData(if (items == null) ArrayList() else ArrayList<Any>(items))
    }

    /** Fetches the selected tab's current page (page 1 for a tab never loaded). */
    fun loadTabData() {
        val tab = tabAdapter?.selectedTab ?: return
        val entry = tabCache.entries[PartyWallCache.keyOf(tab)]
        loadPartyList(entry?.state ?: 1, followPage, false, tab, pageIndex, searchKeyword, sortKey)
    }

    /** Drops the selected tab's cached rows and fetches its first page again. */
    fun reloadList() {
        val tab = tabAdapter?.selectedTab ?: return
        tabCache.clearTab(tab)
        refreshLayout?.isRefreshing = true
        loadPartyList(1, followPage, false, tab, pageIndex, searchKeyword, sortKey)
    }

    /**
     * Requests one page of party rooms for [tab]. The answer lands in the tab's cache entry and is
     * shown if the tab is still selected.
     */
    fun loadPartyList(
        page: Int,
        followPage: Boolean,
        loadMore: Boolean,
        tab: LiveThemeSubTab,
        pageIndex: Int,
        searchKeyword: String?,
        sortKey: String?,
    ) {
        Logger.d(
            "Par(tyW)all*Lis+tFr,agm-ent".removeMarkers(),
            "page:$page,follow:$followPage,more:$loadMore,tab:${tab.transParams?.tag},option:$pageIndex,$searchKeyword,$sortKey"
        )
        loadingTab = tab
        loadingPage = page
        // The model moves one page on from partyListPage before it asks.
        listModel.partyListPage = page - 1
        listModel.startObserving(lifecycleScope, false)
    }

    /** Two tabs are the same when their cache keys are; a null tab matches nothing. */
    fun isSameTag(a: LiveThemeSubTab?, b: LiveThemeSubTab?): Boolean {
        if (a == null || b == null) return false
        return PartyWallCache.keyOf(a) == PartyWallCache.keyOf(b)
    }

    /** Opens the user's own party room as host; [fastStart] is passed to the live service. */
    fun openLiveWall(fastStart: Boolean) {
        val activity = activity ?: return
        ResourceHelper.requireService(LiveSession::class.java)
            .enterLiveWithDefaults(activity, "from_party_wall", fastStart)
    }

    companion object {
        private const val ARG_PAGE = "page"
        private const val ARG_FROM_GROUP = "from_group"

        @JvmStatic
        fun newInstance(page: String, fromFollowGroup: Boolean): PartyWallFragment {
            val fragment = PartyWallFragment()
            fragment.arguments = Bundle().apply {
                putString(ARG_PAGE, page)
                putBoolean(ARG_FROM_GROUP, fromFollowGroup)
            }
            return fragment
        }
    }
}
