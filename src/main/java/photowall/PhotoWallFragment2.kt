/*
 * Shows a tabbed two-column grid of users, pages it in through PhotoWallViewModel, and logs
 * image-view, tab and on-screen-time events. initView binds the views, creates both view models
 * and starts the first load. initData builds the tabs from tabResIds, which the init block derives
 * from cloud config, and installs the grid. onFirstVisible wires the listeners, and
 * onInitListeners observes the view model lists, which reach the adapter through applyRefreshInfo.
 * Tab clicks, bus events, block-list changes and long absences reset requestSeq and reload.
 * pendingUsers and loadedUsers record which fully visible images have had a view event logged.
 */
package photowall

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics2.EventRecord
import app.analytics3.EventTracker
import app.audio2.DensityUtils
import app.audio2.ViewTypeChecker
import app.audio2.ResourceUtils
import app.call2.CallEndEvent
import app.call2.ProfileRefreshEvent as CallRefreshEvent
import app.call2.PicLoadEvent
import app.call2.ProfileEvent
import app.call2.RandomMatchEvent
import app.call3.FollowType
import app.chat.api.LogUtil as ApiLogUtil
import app.chat.holder.CustomViewHolderFactory
import app.chat.tab.ListKey
import app.chat.tab.PageKey
import app.chat.tab.TabKey
import app.chat.tab.TabNavigator
import app.chat2.ChatListEventHandler
import app.chrono.ChronometerTickListener
import app.coroutine.intrinsics.CommonUtils
import app.empty.AppUtils
import app.eventbus.BindEventBus
import app.fileutil.FileUtils
import app.griddecor.SpanSpacingDecoration
import app.home.BlockListViewModel
import app.home.PhotoWallViewModel
import app.im.filter.BaseFragment
import app.ui6.LifecycleCallbacks
import app.live.stage.ProgressUpdateListener
import app.load.LiveRoomInfo2
import app.locator.ResourceHelper
import app.log3.Logger
import app.valdazo.MatchCallFragment
import app.model3.TaggedValue
import profile2.ProfileUpdater
import app.refresh.SwipeRefreshDispatcher
import app.session2.FollowCountHolder
import app.session2.ViewModelScopes
import app.settings.store.AppSettings
import ui.decoration.GridSpacingDecoration
import app.offline.resource.ListFormatter as EventParams
import app.tabs.style.TabStyleListener
import app.text.AppHelper
import app.log3.FlagDefaults.FlagDefaultsHelper
import app.ui.adapter.LiveWallAdapter2
import app.upload3.FragmentSwitcher
import app.user.UserManager
import com.google.android.material.tabs.TabLayout
import com.alnera.lib.images.DrawableLoader
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.dialog.PermissionDialogs
import com.alnera.video.vibe.internal.dialog.ReportDialog
import com.alnera.video.vibe.internal.widget.RandomMatchView
import com.alnera.video.vibe.internal.widget.recyclerview.WrapContentGridLayoutManager
import com.alnera.video.vibe.lib_commons.model.RefreshInfo
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import com.opensource.svgaplayer.SVGAImageView
import org.greenrobot.eventbus.ThreadMode
import kotlinx.coroutines.launch
import androidx.lifecycle.LifecycleOwner
import org.greenrobot.eventbus.Subscribe
import app.eventbus.EventBus

@BindEventBus
class PhotoWallFragment2 : BaseFragment() {

    companion object {
        const val INITIAL_PAGE = 0
    }

    var tabLayout: TabLayout? = null
    var recyclerView: RecyclerView? = null
    var itemDecoration: SpanSpacingDecoration? = null
    var headerDecoration: GridSpacingDecoration? = null
    lateinit var secondViewModel: BlockListViewModel
    /**
     * Request counter. loadData pre-increments it and passes the value to loadWall, and every full
     * reload first resets it to 0. The first request after a reset therefore carries 1, and each
     * scroll-triggered page after it carries 2, 3 and so on.
     */
    var requestSeq = 0
    /**
     * Adapter position of the last visible cell. It is refreshed on every scroll callback and read
     * when scrolling stops, to detect the end of the list.
     */
    var lastVisibleItem: Int = 0
    var topBanner: ImageView? = null
    var swipeRefresh: SwipeRefreshLayout? = null
    /**
     * Assigned in initView. loadData, rebuildList and onInitListeners read it, so they must not
     * run before initView, or the lateinit access throws.
     */
    lateinit var mainViewModel: PhotoWallViewModel
    var helpIcon: ImageView? = null
    var viewFlipper: ViewFlipper? = null
    /**
     * Milliseconds the fragment must stay hidden before onVisible reloads. The init block assigns
     * it from cloud config.
     */
    val refreshIntervalMs: Long
    /**
     * Tab type that loadData captures and that rebuildList, reportTabTrack and the topList
     * observer match against. Interviewees start on a different type from other users.
     */
    var tabType: String =
        if (CommonUtils.isInterviewee()) AppHelper.removeMarkers("top(_up") else AppHelper.removeMarkers("all")
    /**
     * Sent as the source parameter of view and on-screen-time events; each tab branch sets its own
     * value.
     */
    var imageType = FollowType.ImageRec
    /**
     * Resolves the item layout id once, on the adapter's first use.
     */
    val layoutIdHolder = lazy(LayoutIdProvider)
    /** 列表适配器 */
    val adapter: LiveWallAdapter2 by lazy {
        LiveWallAdapter2(
            layoutIdHolder.value,
            ProviderGetter(this)
        )
    }

    /**
     * Drives load-more and view tracking. A page is requested only when scrolling stops with the
     * final item visible, and visible users are collected again on every stop.
     */
    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // End-of-list test: with 20 items loaded, a last visible position of 19 gives 19 + 1
            // == 20 and triggers the next page.
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                && lastVisibleItem + 1 == adapter.itemCount
            ) {
                // The spinner doubles as the in-flight flag: while it shows, no further page is
                // requested, and the topList observer clears it on delivery. Without a
                // SwipeRefreshLayout no paging happens.
                if (swipeRefresh != null && !swipeRefresh!!.isRefreshing) {
                    loadData(false)
                    swipeRefresh?.isRefreshing = true
                }
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                collectVisibleUsers()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            lastVisibleItem =
                (recyclerView.layoutManager as GridLayoutManager).findLastVisibleItemPosition()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.rya
    }

    override fun getDefaultPageId(): Int {
        return INITIAL_PAGE
    }

    /**
     * Looked up in the host activity on first access only. If no activity is attached then, lazy
     * caches the null result for good.
     */
    val viewJob: View? by lazy {
        activity?.findViewById<View>(R.id.n42)
    }
    var fragmentContainer: FrameLayout? = null
    var randomMatchView: RandomMatchView? = null
    // 淡出动画 (1.0 -> 0.0)
    val fadeAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
        duration = 200L
    }
    var svgaBanner: SVGAImageView? = null

    /**
     * Must run before any load. It binds every view by id, creates the view models that later
     * calls depend on, and starts the first refreshing load.
     */
    override fun initView() {
        recyclerView = rootView?.findViewById(R.id.ox3)
        topBanner = rootView?.findViewById(R.id.nm5)
        tabLayout = rootView?.findViewById(R.id.ouj)
        helpIcon = rootView?.findViewById(R.id.nug)
        viewFlipper = rootView?.findViewById(R.id.gwj)
        swipeRefresh = rootView?.findViewById(R.id.oy7)
        svgaBanner = rootView?.findViewById(R.id.oy8)
        fragmentContainer = rootView?.findViewById(R.id.ntf)
        randomMatchView = rootView?.findViewById(R.id.gne)
        mainViewModel = ViewModelProvider(this).get(PhotoWallViewModel::class.java)
        secondViewModel = ViewModelProvider(this).get(BlockListViewModel::class.java)
        loadData(true)
        // Lifecycle hook whose only active callback is onResume, which consumes
        // ReportDialog.pendingAnchorInfo.
        AppUtils.attachNewJob(lifecycle, object : LifecycleCallbacks {
            override fun onCreate() {}

            override fun onDestroy(owner: LifecycleOwner) {}

            override fun onPause() {}

            override fun onResume() {
                if (ReportDialog.pendingAnchorInfo) {
                    // The flag is cleared before showing, so the report dialog opens once per set
                    // flag. The flag stays cleared even when no activity is attached and nothing
                    // is shown.
                    ReportDialog.pendingAnchorInfo = false
                    activity?.let { activity ->
                        ReportDialog.Launcher.show(activity, ReportDialog.Launcher.ReportType.VIEW_ANCHOR_INFO)
                    }
                }
            }

            override fun onStart() {}

            override fun onStop() {}
        })
    }

    /**
     * Wires the click, scroll, refresh and tab listeners the first time the fragment becomes
     * visible. Until then, tab selections and scrolling trigger no loads through these listeners.
     */
    override fun onFirstVisible() {
        tabLayout?.addOnTabSelectedListener(tabListener)
        swipeRefresh?.setOnRefreshListener(SwipeRefreshDispatcher(this, 4))
        adapter.onItemChildClickListener = ChatListEventHandler(this)
        recyclerView?.addOnScrollListener(scrollListener)
        helpIcon?.let { it.setOnClickListener(OpenActivityClickListener(it, this)) }
        // When search is enabled, ImageClickListener replaces the OpenActivityClickListener set
        // just above, because a view keeps only one click listener.
        if (AppSettings.isSearchEnabled) {
            helpIcon?.visibility = View.VISIBLE
            helpIcon?.background = DrawableLoader.getDrawable(R.mipmap.i9p)
            helpIcon?.let { it.setOnClickListener(ImageClickListener(it, this)) }
        }
        topBanner?.let { it.setOnClickListener(CloseClickListener(it, this)) }
        adapter.onItemClickListener = ChronometerTickListener(this)
        svgaBanner?.let {
            it.setOnClickListener(RandomMatchClickListener(it, this))
        }
        randomMatchView?.let {
            it.setOnClickListener(ExperienceClickListener(it, this))
        }
        val h = ProgressUpdateListener(this, 1)
        fadeAnimator.addUpdateListener(h)

    }

    /**
     * Starts a wall request for 20 items in a scope from ViewModelScopes, and separately starts
     * fetchDiscountTasks in viewModelScope. The argument b is forwarded as isRefresh.
     */
    fun loadData(b: Boolean) {
        val i = ++requestSeq
        mainViewModel.apply {
            // tabType is copied before launching, so the request uses the tab that is current at
            // call time even if the user switches tabs before the coroutine runs.
            val type = tabType
            ViewModelScopes.scopeOf(this).launch {
                loadWall(
                    i, pageSize = 20, from = type, isRefresh = b
                )
            }

        }
        mainViewModel.viewModelScope.launch {
            fetchDiscountTasks()
        }
    }

    /**
     * Clears the header views and the header decoration, then removes and re-adds the item
     * decoration so it stays attached exactly once. Adding it without the removal would stack
     * another copy of the spacing.
     */
    fun refreshDecorations() {
        adapter.removeAllHeaderView()
        headerDecoration?.let { recyclerView?.removeItemDecoration(it) }
        itemDecoration?.let {
            recyclerView?.removeItemDecoration(it)
            recyclerView?.addItemDecoration(it)
        }

    }

    /**
     * A refreshing result replaces the adapter data and any other result appends. A null list
     * leaves the data untouched in both cases, though a refresh still launches ClearCacheTask.
     */
    fun applyRefreshInfo(_info: RefreshInfo<UserInfo>) {
        val mediaList = _info.list
        if (_info.isRefreshing) {
            if (mediaList != null) {
                adapter.setNewData(mediaList)
            }
            lifecycle.coroutineScope.launch {
                ClearCacheTask(this@PhotoWallFragment2)
            }
        } else if (mediaList != null) {
            adapter.addData(mediaList)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun liveRoomEvent(_event: TaggedValue) {
        // Only code 4109 triggers anything, a full reload from sequence 1; other codes are
        // ignored.
        when (_event.code) {
            4109 -> {
                requestSeq = 0
                loadData(true)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallEndEvent(event: CallEndEvent) {
        Logger.debug(
            AppHelper.removeMarkers("dq-(fre)e"),
            AppHelper.removeMarkers("onC(all)End*Eve+nt")
        )
        requestSeq = 0
        loadData(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileEvent(event: ProfileEvent) {
        // Codes 12290 and 12291 drop every card whose uid equals the payload, then reload fully
        // even when nothing matched.
        when (event.code) {
            12290,
            12291 -> {
                val list = adapter.data
                // Matches are gathered first and removed afterwards; removing while iterating an
                // ArrayList would throw ConcurrentModificationException.
                val items = ArrayList<UserInfo>()
                val uid = event.payload
                for (userInfo in list) if (userInfo is UserInfo && userInfo.uid == uid) items.add(userInfo)
                if (!items.isEmpty()) {
                    list.removeAll(items.toSet())
                    adapter.notifyDataSetChanged()
                    Logger.debug(AppHelper.removeMarkers("dq-(blo)ck"), AppHelper.removeMarkers("Ima(geF)rag*men+t r,emo-ve ") + uid)
                }
                requestSeq = 0
                loadData(true)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun randomMatchEvent(event: RandomMatchEvent) {
        lifecycle.coroutineScope.launch {
            UserManager.syncUserInfo()
        }
    }

    /**
     * Fully visible users whose image had not finished loading at the last scroll stop.
     * onUserPicLoadSuc moves each one to loadedUsers when its load event arrives.
     */
    var pendingUsers = linkedSetOf<LiveRoomInfo2>()
    /**
     * Fully visible users already reported with a view event. collectVisibleUsers replaces both
     * sets wholesale, so a user who scrolls out and back in is reported again.
     */
    var loadedUsers = linkedSetOf<LiveRoomInfo2>()

    /**
     * Shows the cached list of the selected tab at once, ahead of the network reload, by pushing
     * it as a refreshing result. A tabType that matches no branch yields an empty list and clears
     * the grid.
     */
    private fun rebuildList() {
        val liveRoomList2 = ArrayList<UserInfo>()
        when (tabType) {
            AppHelper.removeMarkers("new") -> {
                adapter.let {
                    val userInfoRefreshInfo = mainViewModel.newList.value
                    userInfoRefreshInfo?.list?.let {
                        liveRoomList2.addAll(it)
                    }
                }
            }
            AppHelper.removeMarkers("all") -> {
                adapter.let {
                    val userInfoRefreshInfo = mainViewModel.allList.value
                    userInfoRefreshInfo?.list?.let {
                        liveRoomList2.addAll(it)
                    }
                }
            }
            AppHelper.removeMarkers("top(_up") -> {
                adapter.let {
                    val userInfoRefreshInfo = mainViewModel.topList.value
                    userInfoRefreshInfo?.list?.let {
                        liveRoomList2.addAll(it)
                    }
                }
            }
        }
        val userRefreshInfo = RefreshInfo(liveRoomList2, isSuccess = true, isRefreshing = true)
        applyRefreshInfo(userRefreshInfo)
    }

    /**
     * Runs on each idle scroll and rebuilds both tracking sets from the completely visible range.
     * It logs a view event for each user whose image LiveWallAdapter2.cache marks as loaded and
     * who was not in loadedUsers before.
     */
    fun collectVisibleUsers() {
        val rv = recyclerView ?: return
        val lm = rv.layoutManager as? GridLayoutManager ?: return
        val start = lm.findFirstCompletelyVisibleItemPosition()
        val end = lm.findLastCompletelyVisibleItemPosition()

        val pending = linkedSetOf<LiveRoomInfo2>()
        val loaded = linkedSetOf<LiveRoomInfo2>()

        for (i in start..end) {
            val item = adapter.getItem(i) as UserInfo?
            val picUrl = item?.uid
            val picType = item?.imageWallPicUrl
            // Cards lacking either value cannot be keyed, so they are left out of both sets.
            if (picUrl.isNullOrEmpty() || picType.isNullOrEmpty()) continue
            val liveRoomInfo2 = LiveRoomInfo2(picUrl, picType,
                reqId = item!!.reqId,
                callRebateMinute = item.callRebateMinute,
                liveId = item.liveId)
            when {
                // Already reported and still fully visible, so the user is kept without a second
                // event.
                loadedUsers.contains(liveRoomInfo2) -> loaded.add(liveRoomInfo2)
                else -> {
                    val entry = LiveWallAdapter2.cache[liveRoomInfo2]
                    if (entry?.loaded == true) {
                        loaded.add(liveRoomInfo2)
                        val event = EventRecord(AppHelper.removeMarkers("pic(_wa)ll_*vie+w"))
                        event.putParam(AppHelper.removeMarkers("fro(m"), imageType.name)
                        event.putParam(AppHelper.removeMarkers("pic(_ur)l"), liveRoomInfo2.picUrl)
                        event.putParam(AppHelper.removeMarkers("tar(get)_ui*d"), liveRoomInfo2.uid)
                        val fromNetKey = AppHelper.removeMarkers("fro(m_n)et_*wor+k")
                        // Each helper's return value becomes the key argument of the next call, so
                        // this chain must keep its order.
                        val durationKey = ApiLogUtil.reportFlag(entry.fromNet, event, fromNetKey, "loa(din)g_d*ura+tio,n")
                        // The duration is the cache entry's endTime minus its startTime, e.g. 1350
                        // - 1000 = 350.
                        val requestIdKey = EventParams.putLongAndGet(entry.endTime - entry.startTime, event, durationKey, "req(ues)t_i*d")
                        event.putParam(
                            EventParams.putLongAndGet(liveRoomInfo2.reqId, event, requestIdKey, "is_(dis)cou*nt"),
                            AppHelper.removeMarkers(if (liveRoomInfo2.callRebateMinute > 0) "1" else "0")
                        )
                        FlagDefaultsHelper.dispatchWithDefaults(event, false, 3)
                    } else {
                        // Not loaded yet, so the user waits in pendingUsers for a matching
                        // PicLoadEvent.
                        pending.add(liveRoomInfo2)
                    }
                }
            }
        }

        // Both sets are assigned only after the loop, so the lookups above see the previous stop's
        // loadedUsers.
        pendingUsers = pending
        loadedUsers = loaded
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserPicLoadSuc(event: PicLoadEvent) {
        // Events are ignored unless the fragment is visible and the grid is idle. A dropped event
        // leaves the user pending until the next idle collectVisibleUsers finds the image loaded
        // in the cache.
        if (event.loadingDuration == "image") {
            if (isVisibleToUser && recyclerView != null && recyclerView?.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                // Matches a pending user by comparing its uid with event.picUrl and its picUrl
                // with event.picType.
                val lri = pendingUsers.firstOrNull { it.uid == event.picUrl && it.picUrl == event.picType }
                if (lri != null) {
                    // Moving the user into loadedUsers stops a later scroll stop from reporting it
                    // again while it stays visible.
                    pendingUsers.remove(lri)
                    loadedUsers.add(lri)
                    val e = EventRecord(AppHelper.removeMarkers("pic(_wa)ll_*vie+w"))
                    e.putParam(AppHelper.removeMarkers("fro(m"), imageType.name)
                    e.putParam(AppHelper.removeMarkers("pic(_ur)l"), lri.picUrl)
                    e.putParam(AppHelper.removeMarkers("tar(get)_ui*d"), lri.uid)
                    val fromNetKey = AppHelper.removeMarkers("fro(m_n)et_*wor+k")
                    val durationKey = ApiLogUtil.reportFlag(event.required, e, fromNetKey, "loa(din)g_d*ura+tio,n")
                    val requestIdKey = EventParams.putLongAndGet(event.fromNet, e, durationKey, "req(ues)t_i*d")
                    e.putParam(
                        EventParams.putLongAndGet(event.timestamp, e, requestIdKey, "is_(dis)cou*nt"),
                        AppHelper.removeMarkers(if (lri.callRebateMinute > 0) "1" else "0")
                    )
                    FlagDefaultsHelper.dispatchWithDefaults(e, false, 3)
                }
            }
        }
    }

    /**
     * Time the fragment was last hidden. It is -1 before the first hide and after a reload, which
     * disables the reload check.
     */
    var lastBrowseTime: Long = -1
    override fun onVisible() {
        super.onVisible()
        adapter.isAnimating = true
        reportTabTrack()
        EventTracker.logMatchPage(AppHelper.removeMarkers("sho(w"), AppHelper.removeMarkers("def(aul)t"))
        if (PermissionDialogs.shouldShowSettings()) {
            EventBus.post(CallRefreshEvent())
        }
        val currentTime = System.currentTimeMillis()
        val interval = currentTime - lastBrowseTime
        Logger.debug(AppHelper.removeMarkers("Ima(geF)rag*men+t"), StringBuilder().apply {
            append(AppHelper.removeMarkers("onV(isi)ble* In+ter,val-:"))
            append(interval)
            append(AppHelper.removeMarkers(", m(Las)tVi*sib+leT,ime-:"))
            append(lastBrowseTime)
            append(AppHelper.removeMarkers(", m(Ref)res*hIn+ter,val-Tim.e:"))
            append(refreshIntervalMs)
        }.toString())
        // Reloads only after an absence longer than the interval. Hidden at 100000 and shown at
        // 170000 gives 70000 > 60000. With an interval of 0, any hide triggers a reload, and -1
        // blocks the check.
        if (interval > refreshIntervalMs && lastBrowseTime >= 0) {
            // Reset so that a second onVisible with no hide in between does not reload again.
            lastBrowseTime = -1
            Logger.debug(AppHelper.removeMarkers("Ima(geF)rag*men+t"), AppHelper.removeMarkers("onV(isi)ble* re+loa,dPi-c"))
            // 刷新
            requestSeq = 0
            loadData(true)
        }
        // 上报 tab 展示
        TabNavigator.showListTabs(
            PageKey.PHOTO_WALL.value,
            if (CommonUtils.isUnnamedInterviewee()) TabKey.ANCHOR_PHOTO_TAB.value else TabKey.PHOTO_TAB.value,
            ListKey.PHOTO_WALL.value,
            AppHelper.removeMarkers("")
        )
    }

    /**
     * Stops item animation and records the hide time that onVisible compares against.
     */
    override fun onInvisible() {
        super.onInvisible()
        adapter.isAnimating = false
        lastBrowseTime = System.currentTimeMillis()
    }


    /**
     * Picks an event id for the literal tab types all and new; any other type falls to the else
     * id. Only a non-empty id is dispatched.
     */
    fun reportTabTrack() {
        val eventId = when (tabType) {
            "all" -> AppHelper.removeMarkers("pag(e_d)isc*ove+r_r,eco-mme.nd_/sho0w_a1cti2on")
            "new" -> AppHelper.removeMarkers("pag(e_d)isc*ove+r_n,ew_-sho.w_a/cti0on")
            else -> AppHelper.removeMarkers("")
        }
        if (eventId.isNotEmpty()) {
            val e = EventRecord(eventId)
            FlagDefaultsHelper.dispatchWithDefaults(e, false, 3)
        }
    }

    /**
     * Adds one tab per id in tabResIds, storing the id as the tab's tag for tabListener. Then it
     * installs a two-column grid with 12 dp spacing, the adapter and its empty view.
     */
    override fun initData() {
        tabLayout?.addOnTabSelectedListener(TabStyleListener())
        tabLayout?.setSelectedTabIndicator(null)
        tabLayout?.setSelectedTabIndicatorColor(ResourcesCompat.getColor(tabLayout!!.resources, R.color.asx, null))
        tabLayout?.let {
            for (resource in tabResIds) {
                val tab = it.newTab()
                val customView: View? = layoutInflater.inflate(R.layout.scn, null)
                if (customView != null) {
                    val titleView = customView.findViewById<TextView>(R.id.go8)
                    if (titleView != null) {
                        titleView.text = getString(resource)
                        titleView.setTextColor(ResourcesCompat.getColor(titleView.resources, R.color.cus, null))
                        val lp = titleView.layoutParams as ConstraintLayout.LayoutParams?
                        if (lp != null) {
                            lp.marginStart = 0
                            titleView.layoutParams = lp
                        }
                        customView.findViewById<View?>(R.id.g0q)?.setVisibility(View.GONE)
                        if (resource == R.string.vbn) {
                            // The red dot on the vbn tab shows when the stored timestamp fails
                            // isSameDayOrFuture. The current time is stored at that moment, so the
                            // next check runs against this visit.
                            val needShow = !FileUtils.isSameDayOrFuture(
                                AppSettings.getPrefs().getLong(AppHelper.removeMarkers("nee(d_s)how*_to+p_u,p_r-ed"), 0))
                            if (needShow) {
                                AppSettings.getPrefs().putLong(System.currentTimeMillis(), AppHelper.removeMarkers("nee(d_s)how*_to+p_u,p_r-ed"))
                            }
                            if (needShow) {
                                customView.findViewById<View>(R.id.gwd).setVisibility(View.VISIBLE)
                            }
                        }
                        tab.setCustomView(customView)
                    }
                }
                // The tag is set even if no custom view was inflated, so selecting the tab still
                // reaches tabListener.
                tab.tag = resource
                it.addTab(tab)
            }
        }

        recyclerView?.layoutManager = WrapContentGridLayoutManager(context, 2)
        itemDecoration = SpanSpacingDecoration(2, DensityUtils.dpToPixels(context, 12f), false)
        headerDecoration = GridSpacingDecoration(DensityUtils.dpToPixels(context, 12f))
        // Added here, then removed and re-added by refreshDecorations, which leaves it attached
        // once.
        recyclerView?.addItemDecoration(itemDecoration!!)
        recyclerView?.adapter = adapter
        adapter.setEmptyView(layoutInflater.inflate(R.layout.s13, null))
        refreshDecorations()
        ResourceHelper.requireService(ProfileUpdater::class.java).refresh()
        topBanner?.visibility = View.GONE
        if (ViewTypeChecker.matchesKind(0) && (CommonUtils.isNamedUser() || UserManager.currentUserInfo?.isAnchor() == true)) {
            helpIcon?.background = DrawableLoader.getDrawable(R.mipmap.i9p)
            helpIcon?.visibility = View.VISIBLE
        } else {
            helpIcon?.visibility = View.GONE
        }
        FragmentSwitcher.showFragment(this, AppHelper.removeMarkers("def(aul)t"), EventScene.RandomMatch)
        val f = FollowCountHolder.countFlow
        lifecycle.coroutineScope.launch {
            f.collect {
            }
        }
    }

    override fun isDialogFragment(): Boolean {
        return true
    }

    /**
     * Each known tag resets the sequence, sets tabType and imageType, clears decorations, shows
     * cached data through rebuildList and reloads. An unknown tag only reports the tab track.
     */
    val tabListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            requestSeq = 0
            when (tab.tag) {
                R.string.vdm -> {
                    tabType = AppHelper.removeMarkers("nea(rby")
                    FlagDefaultsHelper.dispatchWithDefaults(EventRecord(AppHelper.removeMarkers("cli(ck_)rec*omm+end,_ta-b")), false, 3)
                    imageType = FollowType.ImageRec
                    refreshDecorations()
                    rebuildList()
                    loadData(true)
                }
                R.string.vbn -> {
                    tabType = AppHelper.removeMarkers("top(_up")
                    FlagDefaultsHelper.dispatchWithDefaults(EventRecord(AppHelper.removeMarkers("cli(ck_)top*_up+_ta,b")), false, 3)
                    imageType = FollowType.ImageTopUp
                    refreshDecorations()
                    rebuildList()
                    loadData(true)
                    // Selecting the vbn tab also hides the red dot that initData may have shown.
                    val needReddotView = tab.customView?.findViewById<View?>(R.id.gwd)
                    needReddotView?.visibility = View.GONE
                }
                R.string.ffu -> {
                    FlagDefaultsHelper.dispatchWithDefaults(EventRecord(AppHelper.removeMarkers("cli(ck_)new*tab")), false, 3)
                    imageType = FollowType.ImageNew
                    tabType = AppHelper.removeMarkers("new")
                    refreshDecorations()
                    rebuildList()
                    loadData(true)
                }
            }
            reportTabTrack()
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {}

        override fun onTabReselected(tab: TabLayout.Tab) {}
    }
    /**
     * Tab string ids built in the init block; initData adds the tabs in this order.
     */
    val tabResIds: ArrayList<Int>
    /**
     * Scene passed to MatchCallFragment through its arguments in updateFragmentVisibility.
     */
    var eventScene = EventScene.RandomMatch

    /**
     * Runs after every property initializer declared above it. It assigns the two vals that have
     * no initializer, refreshIntervalMs and tabResIds.
     */
    init {
        val cloudConfig = CustomViewHolderFactory.getCloudConfig(AppHelper.removeMarkers("bas(e"), AppHelper.removeMarkers("fun(cti)on_*ima+ge_,tab"))
        val topTitles = cloudConfig.getString(AppHelper.removeMarkers("use(r_i)mag*e_t+ab_,lis-t"), ResourceUtils.getString(R.string.vdm))
        // Interviewees read the anchor key with 0 as the fallback; other users read their key with
        // 60000 as the fallback.
        refreshIntervalMs = if (CommonUtils.isInterviewee() || CommonUtils.isInterviewee2())
            CustomViewHolderFactory.getCloudConfig(AppHelper.removeMarkers("bas(e"), AppHelper.removeMarkers("fun(cti)on_*ima+ge_,tab"))
            .getLong(AppHelper.removeMarkers("anc(hor)_re*fre+sh_,int-erv.al_/tim0e"), 0L)
        else
            CustomViewHolderFactory.getCloudConfig(AppHelper.removeMarkers("bas(e"), AppHelper.removeMarkers("fun(cti)on_*ima+ge_,tab"))
            .getLong(AppHelper.removeMarkers("ref(res)h_i*nte+rva,l_t-ime"), 60000L)

        // Interviewees always get the vbn and ffu tabs. Other users get a vdm tab for each
        // comma-separated entry equal to the vdm string, so a list with no match gives no tabs and
        // a repeated entry adds vdm twice. An empty string gives vdm.
        tabResIds = if (CommonUtils.isInterviewee()) {
            AppHelper.toMutableArrayList(R.string.vbn, R.string.ffu)
        } else {
            val array = ArrayList<Int>()
            if (topTitles.isEmpty()) {
                array.add(R.string.vdm)
            } else {
                val split = topTitles.split(AppHelper.removeMarkers(","))
                if (split.isEmpty()) {
                    array.add(R.string.vdm)
                } else {
                    for (s1 in split) {
                        if (s1 == ResourceUtils.getString(R.string.vdm)) {
                            array.add(R.string.vdm)
                        }
                    }
                }
            }
            array
        }
    }
    /**
     * Shows the MatchCallFragment container only when show is true and the fragment is visible to
     * the user. Otherwise it restores viewJob to full opacity and hides the container.
     */
    fun updateFragmentVisibility(show: Boolean) {
        // 设置场景并更新 Fragment
        val fragment = childFragmentManager.findFragmentByTag(FragmentSwitcher.fragmentTag)
        val matchCallFragment = fragment as? MatchCallFragment
            matchCallFragment?.let {
                val bundle = Bundle().apply {
                    putSerializable(AppHelper.removeMarkers("pay(Sce)ne"), eventScene)
                }
                // setArguments throws IllegalStateException once the fragment's state is saved.
                // The exception is printed, and the visibility change below still runs.
                try {
                    it.setArguments(bundle)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        Logger.debug(AppHelper.removeMarkers("Ima(geF)rag*men+t"), StringBuilder().apply {
            append(AppHelper.removeMarkers("isV(isi)ble*ToU+ser,="))
            append(isVisibleToUser)
        }.toString())

        // 根据当前可见性决定显示还是隐藏
        if (show && isVisibleToUser) {
            viewJob?.visibility = View.GONE
            fragmentContainer?.visibility = View.VISIBLE
            matchCallFragment?.show()
        } else {
            viewJob?.alpha = 1f
            viewJob?.visibility = View.VISIBLE
            fragmentContainer?.visibility = View.GONE
            matchCallFragment?.hide()
        }
    }

    /**
     * Registers the LiveData observers with this fragment as owner, so deliveries stop when its
     * lifecycle ends. It needs the view models created in initView.
     */
    override fun onInitListeners() {
        if (CommonUtils.isInterviewee()) {
            mainViewModel.anchorTips.observe(this, AnchorTipsObserver(this))
            mainViewModel.fetchAnchorTips()
        }
        mainViewModel.allList.observe(this, AllRefreshObserver(this))
        mainViewModel.topList.observe(this, FunctionObserver {
            // The spinner is cleared on every topList delivery, but the list is applied only while
            // the top_up tab type is active.
            swipeRefresh?.isRefreshing = false
            if (tabType == "top_up") {
                applyRefreshInfo(it)
                imageType = FollowType.ImageTopUp
            }
        })
        mainViewModel.newList.observe(this, NewRefreshObserver(this))
        mainViewModel.errorMsg.observe(this, ToastObserver(this))
        // Any block-list change reloads the wall from sequence 1.
        secondViewModel.refreshBlocksLiveData.observe(this, FunctionObserver {
            requestSeq = 0
            loadData(true)
        })
    }

    /**
     * Time of the latest onResume. onPause reports the difference as on-screen time: resumed at
     * 5000 and paused at 65000 logs 60000.
     */
    var lastResumeTime = 0L
    override fun onResume() {
        super.onResume()
        lastResumeTime = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()

        val onTime = System.currentTimeMillis() - lastResumeTime
        val e = EventRecord(AppHelper.removeMarkers("pic(_wa)ll_*ont+ime"))
        // Chained like the view events: the helper's return value is the key under which imageType
        // is stored.
        e.putParam(
            EventParams.putLongAndGet(onTime, e, AppHelper.removeMarkers("on_(tim)e"), "fro(m"),
            imageType.name
        )
        FlagDefaultsHelper.dispatchWithDefaults(
            e,
            false,
            3
        )
    }

    /**
     * The animator is cancelled and its listeners, including the ProgressUpdateListener built with
     * this fragment, are removed before the base teardown.
     */
    override fun onDestroy() {
        // 停止动画
        fadeAnimator.cancel()
        fadeAnimator.removeAllUpdateListeners()
        super.onDestroy()
    }
}
