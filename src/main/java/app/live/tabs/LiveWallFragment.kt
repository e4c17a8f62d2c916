/*
 * Shows a two-column grid of live users for one page type and keeps it in step with
 * LiveWallViewModel, whose refresh and error flows initView picks by page type and starts only
 * once per view model. initData collects the view-model state into the adapter: it replaces the
 * list on a refresh, appends or merges later pages, and adds a recharge mask while
 * LockState.partOpenFlag is set. The scroll listener asks for more items when the last one is
 * shown, slides the bottom bar, and runs reportVisibleItems. That method and onUserPicLoadSuc
 * share the pending and selected sets in presenterLazy, so an item's show event is logged once per
 * visible stretch, after its picture has loaded. The @Subscribe handlers refresh or prune the list
 * on app events, and the lifecycle callbacks report visibility and time on screen.
 */
package app.live.tabs

import android.animation.ObjectAnimator
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics2.EventRecord
import app.analytics3.EventTracker
import app.eventbus.Subscribe as EventBusTarget
import app.offline.resource.LogUtil as ArgsHelper
import app.im.filter.BaseFragment
import app.call2.NetworkConnectEvent
import app.call2.PicLoadEvent
import app.call2.ProfileEvent
import app.call2.RandomMatchEvent
import app.call2.UserStatusUpdateEvent
import app.call2.UserStateEvent
import app.call3.FollowType
import app.chat.tab.ListKey
import app.chat.tab.PageKey
import app.chat.tab.TabKey
import app.chat.tab.TabNavigator
import app.audio2.ClickListeners as ClickUtils
import app.audio2.UserConfigStore as LockState
import logging.Logger
import app.audio2.ResourceUtils
import app.eventlog.EventLogHelper as FlagLog
import app.events3.TitleResource
import app.events3.LiveEventHub
import app.home.BlockListViewModel
import app.home.PageArgs as LiveConfig
import app.home.LiveWallViewModel
import app.home.LiveDataBinder
import app.home.SuperWinWinner
import app.home.LoadEvent
import app.home.LiveFilterOption as PageFilter
import app.device5.JsonUtils
import app.lifecycle.LifecycleScopes
import app.load.LiveRoomInfo2
import app.format.LogUtils as StateLog
import app.user.UserManager as RandomMatchManager
import app.report.EventReporter
import app.lifecycle.FragmentScopes
import app.storage.DimenUtils
import app.storage.KvStore
import app.text.AppHelper
import app.call4.CallTextHelper as TrackHelper
import app.ui.adapter.LiveWallAdapter
import app.ui.adapter.ThemeTabAdapter as TabAdapter
import app.ui.util.ViewUtils
import app.ui11.ListActionHandler
import app.ui11.UiCallbackDispatcher
import app.user.UserManager
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.widget.RechargeToUnlockMaskLiveView
import com.alnera.video.vibe.lib_commons.model.LiveThemeSubTab
import com.alnera.video.vibe.lib_commons.model.LiveWallItemInfo
import com.alnera.video.vibe.lib_commons.model.RefreshInfo
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.alnera.video.vibe.lib_commons.widget.ViewPager2Recyclerview
import com.alnera.video.vibe.lib_commons.widget.list.WrapGridLayoutManager
import com.alnera.video.vibe.msg.nimsdk.customcmd.PaySuccessCmd
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope

@EventBusTarget
class LiveWallFragment : BaseFragment() {

    // sub tab list
    var recyclerView: RecyclerView? = null
    /**
     * Set by loadSubTabs only when saved sub-tabs exist on the live_video_page. Its
     * selectedTransParams tagName goes into tab reports, and filterTag is used instead while it is
     * null.
     */
    var subTabAdapter: TabAdapter? = null
    var bottomBar: LinearLayout? = null
    var contentLayout: ConstraintLayout? = null
    var refreshLayout: SwipeRefreshLayout? = null
    /**
     * The main grid. onInitListeners attaches scrollListener to it, and onAfterViewCreated gives
     * it its layout manager and adapter.
     */
    var wallRecycler: ViewPager2Recyclerview? = null
    var bannerContainer: FrameLayout? = null
    var lockImage: ImageView? = null

    /**
     * Toggled by onVisible and onInvisible and checked only by reportVisibleItems.
     * onUserPicLoadSuc checks the base class isVisibleToUser instead.
     */
    var isVisibleToUser3 = false

    /**
     * Refreshed on every onScrolled call. The end-of-list check compares it plus one with
     * adapter.itemCount. With 20 items, a last visible index of 19 gives 19 + 1 == 20, which
     * triggers a load-more.
     */
    var lastVisiblePosition = 0

    /**
     * Written in onResume and subtracted in onPause to get the time on screen in milliseconds.
     */
    var resumeTimeMillis = 0L

    lateinit var viewModel: LiveWallViewModel
    lateinit var pageViewModel: BlockListViewModel

    /**
     * Compared by identity (!==) in the state collector. A state that re-emits the same
     * RefreshInfo object is therefore not applied to the adapter a second time.
     */
    var lastRefreshInfo: RefreshInfo<UserInfo>? = null

    /**
     * Holds the last error text that was logged. It is reset to null whenever new refresh info
     * arrives, so the same text is logged again after fresh data.
     */
    var lastError: String? = null

    /**
     * Assigned in initView after viewModel is set. Reading it before initView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter2: WallArgs

    val tabType = FollowType.Live

    /**
     * Read once when the fragment is constructed. It decides whether the send bar is shown,
     * whether the lock collector starts, and which tab key is reported.
     */
    val isAnchorTab = UserManager.isAnchor()

    /**
     * True only when pageType is "follow_page". In that mode load-more is skipped, extra top
     * padding is added, follow events trigger IdleEvent, and the follow keys are used in tracking.
     */
    val isLikeMode by lazy {
        pageType == "follow_page"
    }

    val adapter by lazy {
        LiveWallAdapter(this, isLikeMode)
    }

    /**
     * Read from the fragment arguments on first access. It is null when no arguments were set.
     */
    val pageType: String? by lazy {
        arguments?.getString(AppHelper.removeMarkers("liv(e_w)all*_ty+pe"))
    }

    val paramTag by lazy {
        arguments?.getString(AppHelper.removeMarkers("par(am_)tag")) ?: AppHelper.removeMarkers("")
    }

    val paramUid by lazy {
        arguments?.getString(AppHelper.removeMarkers("par(am_)uid")) ?: AppHelper.removeMarkers("")
    }

    /**
     * Built with toString on a nullable String. A missing argument therefore gives the text
     * "null", not null, and that text reaches LiveConfig and the tab reports. The lazy is
     * initialised without synchronisation.
     */
    val filterTag by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString(AppHelper.removeMarkers("fil(ter)_ta*g")).toString()
    }

    /**
     * Same pattern as filterTag: a missing argument becomes the text "null". The value is set as
     * the adapter's selectedTag and attached to every tracking event.
     */
    val modeType by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString(AppHelper.removeMarkers("mod(eTy)pe")).toString()
    }

    /**
     * Holds pendingIds, selectedIds and state. reportVisibleItems rebuilds the two sets, and
     * onUserPicLoadSuc moves a single entry from pending to selected.
     */
    val presenterLazy by lazy {
        SelectionState(adapter)
    }
    val liveStateLazy by lazy {
        WallTracker(this)
    }
    /**
     * Holds the bottom-bar show and hide animators. The scroll listener creates them on first use,
     * and onDestroyView discards them.
     */
    val animatorLazy by lazy {
        AnimatorHolder()
    }
    val coordinatorLazy by lazy {
        ThemeHolder(adapter)
    }
    /**
     * Built once per fragment from providers that take this fragment. getViewHolder returns it for
     * the lock mask, the live badge and the image view handling.
     */
    val viewHolderLazy by lazy {
        WallViewBinder(
            activity,
            SceneTagProvider(this),
            PageStatusProvider(this),
            SubTabProvider(this),
            AdapterProvider(this),
            ContextProvider(this),
            LiveWallFunLockAction(this),
            LockWallAction(this)
        )
    }
    /**
     * Read only in onVisible, which takes its adapter data to load anchor status.
     */
    val bannerLazy by lazy {
        WallListState(adapter, isLikeMode)
    }
    /**
     * Applies whole lists through updateItems, with the lock flag and the visibility flag.
     * onVisible also reads its items field as a cached list and clears it.
     */
    internal val wallAdapterLazy by lazy {
        LiveWallListUpdater(adapter, WallRecyclerProvider(this), IsLiveVideoPageProvider(this))
    }

    /**
     * On every scroll state change it logs the state. On idle it may request more items, then logs
     * a slide event and reports exposure. Finally it slides the bottom bar: hidden while dragging,
     * shown again at idle.
     */
    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            StateLog.logToSink(
                "onS(cro)llS*tat+eCh,ang-ed .new/Sta0te=",
                StringBuilder(),
                newState,
                Logger,
                AppHelper.removeMarkers("xhs(-Li)veF*rag+men,t")
            )

            // load more once the last item is reached
            if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                lastVisiblePosition + 1 == adapter.itemCount
            ) {
                // Load-more is skipped while a refresh is in progress or the refresh layout is
                // missing, and it never runs in like mode.
                val layout = refreshLayout
                if (layout != null && !layout.isRefreshing && !isLikeMode) {
                    // pageParams is read again for each request. When the parent is not a
                    // LiveHomeFragment it is null and is passed on as null.
                    viewModel.onEvent(
                        LoadEvent.LoadMoreEvent(pageParams)
                    )
                }
            }

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Logged on every idle state, whether or not a load was triggered.
                EventTracker.logLiveWallView(
                    AppHelper.removeMarkers("sli(de"),
                    null, null, null, null, null, null, null, null, null,
                    modeType,
                    null, null, 28670
                )

                // Exposure is recomputed each time scrolling stops, because the set of completely
                // visible items may have changed.
                reportVisibleItems()
            }

            val bar = bottomBar
            with(animatorLazy) {
                // with is inline, so this return leaves onScrollStateChanged itself. When the bar
                // is missing or not shown, as on every page except the party page for non-anchors,
                // no animation runs.
                if (bar == null || !bar.isShown) {
                    return
                }
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // Created once and then reused. It moves translationY from 200dp back to 0
                        // over 400 ms, sliding the bar back into place.
                        if (showAnimator == null) {
                            showAnimator = ObjectAnimator.ofFloat(
                                bar,
                                AppHelper.removeMarkers("tra(nsl)ati*onY"),
                                DimenUtils.dpToPx(200f), 0f
                            ).setDuration(400L)
                        }
                        // A running show animation is cancelled first, so start replays it from
                        // its start value.
                        if (showAnimator?.isRunning == true) {
                            showAnimator?.cancel()
                        }
                        showAnimator?.start()
                    }

                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        // The mirror of the show animator: translationY goes from 0 to 200dp over
                        // 400 ms, pushing the bar below its resting position while the user drags.
                        if (hideAnimator == null) {
                            hideAnimator =
                                ObjectAnimator.ofFloat(
                                    bar,
                                    AppHelper.removeMarkers("tra(nsl)ati*onY"),
                                    0f, DimenUtils.dpToPx(200f)
                                ).setDuration(400L)
                        }
                        if (hideAnimator?.isRunning == true) {
                            hideAnimator?.cancel()
                        }
                        hideAnimator?.start()
                    }

                    else -> {}
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // The cast throws ClassCastException if the grid ever has a layout manager that is not
            // a GridLayoutManager. onAfterViewCreated installs a WrapGridLayoutManager.
            val layoutManager = recyclerView.layoutManager as GridLayoutManager
            lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
        }
    }

    override fun getLayoutId(): Int
        = R.layout.ryt

    override fun getDefaultPageId(): Int
        = 0

    companion object {

        /**
         * Creates the fragment with its arguments bundle. Omitted parameters take their defaults,
         * and modeType is stored with the same marked key that the modeType lazy reads.
         */
        fun newInstance(
            liveType: String?,
            tag: String = AppHelper.removeMarkers(""),
            uid: String = AppHelper.removeMarkers(""),
            filterTag: String? = AppHelper.removeMarkers(""),
            modeType: String? = AppHelper.removeMarkers(""),
        ): LiveWallFragment {
            // liveType, tag, uid and filterTag are stored in pairs through
            // ArgsHelper.putTwoStrings. modeType is stored directly.
            val bundle = Bundle()
            ArgsHelper.putTwoStrings("liv(e_w)all*_ty+pe", bundle, liveType, "par(am_)tag", tag)
            ArgsHelper.putTwoStrings("par(am_)uid", bundle, uid, "fil(ter)_ta*g", filterTag)
            bundle.putString(AppHelper.removeMarkers("mod(eTy)pe"), modeType)
            val fragment = LiveWallFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Looks up every view from rootView. If rootView is null, all the view fields stay null and
     * the later ?. calls do nothing.
     */
    override fun initView() {
        rootView?.let {
            refreshLayout = it.findViewById(R.id.oy7)
            wallRecycler = it.findViewById(R.id.ox3)
            bottomBar = it.findViewById(R.id.neh)
            contentLayout = it.findViewById(R.id.odi)
            lockImage = it.findViewById(R.id.ivLock)
            bannerContainer = it.findViewById(R.id.ogd)
            recyclerView = it.findViewById(R.id.ods)
        }

        // ViewModelProvider(this) scopes the view model to the fragment, so it survives view
        // recreation. The refreshed flag then keeps the collectors below from being started twice
        // on the same view model.
        val vm = ViewModelProvider(this).get(LiveWallViewModel::class.java)
        viewModel = vm
        val type = pageType
        val config = LiveConfig(
            type,
            paramTag,
            paramUid,
            filterTag
        )
        if (!vm.refreshed) {
            vm.pageConfig = config
            vm.refreshed = true
            val repository = vm.repository
            // Picks the source of refresh info from the page type. An unknown type falls back to
            // observeRefreshInfo, the same flow the follow page uses.
            val refreshFlow = when (type) {
                AppHelper.removeMarkers("liv(e_t)ag_*pag+e") -> repository.observeRefreshedUsers()
                AppHelper.removeMarkers("liv(e_p)art*y_p+age") -> repository.observeUsers()
                AppHelper.removeMarkers("fol(low)_pa*ge") -> repository.observeRefreshInfo()
                AppHelper.removeMarkers("liv(e_v)ide*o_p+age") -> vm.refreshInfoFlow
                else -> repository.observeRefreshInfo()
            }
            // Picks the error or message flow in the same way. An unknown type falls back to
            // observeToken.
            val loadFlow = when (type) {
                AppHelper.removeMarkers("liv(e_t)ag_*pag+e") -> repository.observeMessage()
                AppHelper.removeMarkers("liv(e_p)art*y_p+age") -> repository.observeStatus()
                AppHelper.removeMarkers("fol(low)_pa*ge") -> repository.observeToken()
                AppHelper.removeMarkers("liv(e_v)ide*o_p+age") -> vm.errorFlow
                else -> repository.observeToken()
            }
            // The chosen flow is overwritten before the binder starts collecting, so it must be a
            // mutable flow with a value.
            loadFlow.value = AppHelper.removeMarkers("")
            // Both collectors run in viewModelScope. They outlive the view and stop only when the
            // view model is cleared. The config passed here is the one in effect at first
            // creation.
            vm.viewModelScope.launch { SuperWinWinner.collectRefreshInfo(refreshFlow, vm, config) }
            vm.viewModelScope.launch(block = LiveDataBinder(loadFlow, vm, null) as suspend CoroutineScope.() -> Unit)
        }

        pageViewModel = ViewModelProvider(this).get(BlockListViewModel::class.java)

        // Built only now because it needs the viewModel set just above.
        presenter2 = WallArgs(this, adapter, viewModel, pageType, isLikeMode, modeType)

        // A page opened with a non-empty tag drops all padding from the grid.
        if (paramTag.isNotEmpty()) {
            wallRecycler?.setPadding(0, 0, 0, 0)
        }

        // Applies the current lock flag to the badge when the view is created. paySuccess later
        // sets the badge to false.
        getViewHolder().updateLiveBadge(LockState.partOpenFlag.value)
    }

    /**
     * Wires the bottom-bar click, pull-to-refresh, item clicks and the scroll listener. All of
     * them rely on the views that initView found.
     */
    override fun onInitListeners() {
        bottomBar?.let {
            ClickUtils.setClickListener(it, LoadFragmentClickHandler(this))
        }
        refreshLayout?.setOnRefreshListener(UiCallbackDispatcher(this, 5))

        adapter.onItemClickListener = ListActionHandler(this, 3)

        wallRecycler?.addOnScrollListener(scrollListener)
    }

    /**
     * Recomputed on every read from the parent LiveHomeFragment's type, roomCode and lanCode, so
     * each request uses the parent's current filters. It is null for any other parent.
     */
    val pageParams: PageFilter?
        get() {
            return (parentFragment as? LiveHomeFragment)
                ?.let { hf ->
                    PageFilter(
                        hf.type,
                        hf.roomCode,
                        hf.lanCode
                    )
                }
        }

    override fun onAfterViewCreated() {

        // Like mode pushes the content down by currentCount plus 40dp. For example, with
        // currentCount 60 px on a 3x screen the top padding is 60 + 120 = 180 px.
        if (isLikeMode) {
            contentLayout?.setPadding(0, currentCount + DimenUtils.dp(40).toInt(), 0, 0)
        }

        // A two-column grid.
        wallRecycler?.layoutManager = WrapGridLayoutManager(context, 2, 1, true, false)

        adapter.selectedTag = modeType

        wallRecycler?.adapter = adapter
        // Item animations are turned off, so whole-list replacements from updateItems and addData
        // do not animate.
        wallRecycler?.itemAnimator = null

        val view = layoutInflater.inflate(R.layout.s13, null)
        view.findViewById<TextView>(R.id.obn)
            .text = ResourceUtils.getString(R.string.fab)
        adapter.setEmptyView(view)

        // The send bar is shown only on live_party_page and only for users who are not anchors.
        val showSendAction = pageType == "live_party_page" && !isAnchorTab
        if (showSendAction) {
            ViewUtils.show(bottomBar)
        } else {
            ViewUtils.hide(bottomBar)
        }

        // loadSubTabs reads and rewrites viewModel.pageConfig, so initView must already have set
        // viewModel.
        loadSubTabs()
    }

    override fun initData() {
        Logger.info(
            AppHelper.removeMarkers("xhs(-Li)veF*rag+men,t"),
            AppHelper.removeMarkers("dq-(tab) ob*ser+ver,Dat-a l.ive/Typ0e=") + pageType
        )

        // The collector is bound to the view's scope and is not started when no view scope is
        // available. collectLatest cancels an update still in progress when a newer state arrives.
        FragmentScopes.viewScopeOrNull(this)?.launch {
            viewModel.state.collectLatest { state ->
                refreshLayout?.isRefreshing = state.refreshing
                val info = state.refreshInfo
                // A null RefreshInfo, or the same object seen before, skips the list update. The
                // error check further down still runs.
                if (info != null && lastRefreshInfo !== info) {
                    lastRefreshInfo = info
                    lastError = null
                    // A page that is not a refresh and has an empty or null list leaves the
                    // adapter as it is.
                    if (info.isRefreshing || !info.list.isNullOrEmpty()) {
                        val updater = wallAdapterLazy
                        val users = info.list ?: emptyList()
                        val items = ArrayList<LiveWallItemInfo>(users.size + 1)
                        for (user in users) {
                            items.add(LiveWallItemInfo(false, user))
                        }
                        // operation slot is inserted at its 1-based index
                        val pos = info.pos
                        // The slot is placed at the 1-based pos.index. With 10 users and index 3
                        // it goes to list index 2, the third cell. With index 12 it is appended as
                        // the eleventh item. An index of 0 or below, or an empty page, adds no
                        // slot.
                        if (pos != null && users.isNotEmpty() && pos.index > 0) {
                            val slot = LiveWallItemInfo(false)
                            slot.operationPos = pos
                            if (items.size < pos.index) {
                                items.add(slot)
                            } else {
                                items.add(pos.index - 1, slot)
                            }
                        }
                        // A refresh replaces the whole list and then starts DelayedRefreshJob.
                        // That job runs in the fragment lifecycle scope, not the view scope.
                        if (info.isRefreshing) {
                            updater.updateItems(items, LockState.partOpenFlag.value, isVisibleToUser)
                            lifecycle.coroutineScope.launch(block = DelayedRefreshJob(this@LiveWallFragment, null) as suspend CoroutineScope.() -> Unit)
                        } else if (adapter.data.size > 4) {
                            adapter.addData(items)
                        } else {
                            val kept = adapter.data.filter { !it.isCmsBanner }
                            val merged = ArrayList(kept)
                            merged.addAll(items)
                            updater.updateItems(merged, LockState.partOpenFlag.value, isVisibleToUser)
                        }
                    }
                }
                val error = state.error
                // An error is logged only when it is non-empty and differs from the last one
                // logged.
                if (error != null && error.length > 0 && error != lastError) {
                    lastError = error
                    Logger.e(
                        AppHelper.removeMarkers("xhs(-Li)veF*rag+men,t"),
                        AppHelper.removeMarkers("dq-(tab) er*ror+ ") + error
                    )
                }
            }
        }

        FragmentScopes.viewScopeOrNull(this)?.launch {
            // Non-empty banners are passed to the adapter's mLiveTagHolder, if there is one.
            // Otherwise, a list that holds only a single CMS banner item is cleared.
            viewModel.events.collectLatest { state ->
                val banners = state?.banners
                if (!banners.isNullOrEmpty()) {
                    adapter.mLiveTagHolder?.showBanners(banners)
                } else if (adapter.data.size == 1) {
                    val info = adapter.data.firstOrNull()
                    if (info != null && info.isCmsBanner) {
                        adapter.setNewData(null)
                        Logger.d(
                            AppHelper.removeMarkers("xhs(-Li)veF*rag+men,t"),
                            AppHelper.removeMarkers("rem(ove) em*pty+ ba,nne-r")
                        )
                    }
                }
            }
        }

        // Each change to the block list triggers a non-forced refresh.
        pageViewModel.refreshBlocksLiveData.observe(viewLifecycleOwner) {
            fetchWall(false)
        }

        // Anchors never get the lock mask or the lock-driven disabling of pull-to-refresh.
        if (!isAnchorTab) {
            FragmentScopes.viewScopeOrNull(this)?.launch {
                LockState.partOpenFlag.collectLatest { locked ->
                    val helper = getViewHolder()
                    val ctx = helper.contextProvider.invoke()
                    if (ctx != null) {
                        val layout = helper.container.invoke()
                        if (layout != null) {
                            // Pull-to-refresh is disabled while locked and enabled again when
                            // unlocked.
                            helper.refreshLayout.invoke()?.isEnabled = !locked
                            val mask = layout.findViewById<View>(R.id.o62)
                            // The mask is found by its id R.id.o62, so repeated locked values add
                            // it only once. Its layout params use match_parent width (-1) and
                            // wrap_content height (-2), pin it to the parent's start, end and
                            // bottom, and leave a 60dp bottom margin.
                            if (locked && mask == null) {
                                val maskView = RechargeToUnlockMaskLiveView(ctx, null)
                                maskView.id = R.id.o62
                                maskView.setOnLockClickListener(ActionRunner(helper))
                                val lp = ConstraintLayout.LayoutParams(-1, -2)
                                lp.startToStart = 0
                                lp.endToEnd = 0
                                lp.bottomToBottom = 0
                                lp.bottomMargin = DimenUtils.dpToPxInt(60)
                                layout.addView(maskView, lp)
                            } else if (!locked && mask != null) {
                                layout.removeView(mask)
                            }
                        }
                    }
                    // The list is applied again with the new lock flag even when no context or
                    // container was available for the mask.
                    wallAdapterLazy.updateItems(adapter.data, locked, isVisibleToUser)
                }
            }
        }

        val helper = getViewHolder()
        helper.emptyView.invoke()?.setOnClickListener(NoOpClickListener())
        helper.imageView.invoke()?.let {
            ClickUtils.setClickListener(it, ViewClickDelegate(helper))
        }

        // The live-list flow is observed in the view's lifecycle scope. The pay-config job uses
        // the fragment lifecycle scope and so continues across view recreation.
        LifecycleScopes.of(viewLifecycleOwner).launch(block = ObserveFlowJob(LiveEventHub.liveListFlow, null, this) as suspend CoroutineScope.() -> Unit)
        val events = LiveEventHub.globalConfigFlow
        lifecycle.coroutineScope.launch(block = ObservePayConfigJob(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Sends a RefreshEvent with the current pageParams. Sub-tab clicks pass true; all other
     * callers pass false.
     */
    fun fetchWall(arg: Boolean) {
        viewModel.onEvent(
            LoadEvent.RefreshEvent(
                pageParams, arg
            )
        )
    }

    /**
     * Sub-tabs exist only on the live_video_page outside like mode. In every other case the tab
     * row is hidden and the top margin is reset.
     */
    fun loadSubTabs() {
        if (isLikeMode || pageType != "live_video_page") {
            ViewUtils.hide(recyclerView)
            updateTopMargin(false)
            return
        }
        val tabs = ArrayList<LiveThemeSubTab>()
        val savedSubTabs = KvStore.getStringOrEmpty(AppHelper.removeMarkers("liv(e_s)ub_*tab+_li,st"))
            ?: AppHelper.removeMarkers("")
        // runCatching turns a JSON parse failure into an empty list. An empty list hides the tab
        // row just as an empty stored string does.
        val themeList = runCatching {
            if (savedSubTabs.length > 0) {
                JsonUtils.fromJsonArray(LiveThemeSubTab::class.java, savedSubTabs) as List<LiveThemeSubTab>
            } else {
                emptyList<LiveThemeSubTab>()
            }
        }.getOrDefault(emptyList())
        tabs.addAll(themeList)
        if (tabs.isEmpty()) {
            ViewUtils.hide(recyclerView)
            updateTopMargin(false)
            return
        } else {
            ViewUtils.show(recyclerView)
            updateTopMargin(true)
        }
        // A tab click stops the refresh indicator and swaps only the filter tag in pageConfig,
        // keeping the type, tag and uid. It then forces a refresh and reports tab views, but only
        // while the fragment is resumed. A null pageConfig stays null.
        context?.let { ctx ->
            val tabAdapter = TabAdapter(ctx, tabs, false) { _, tab: LiveThemeSubTab ->
                refreshLayout?.isRefreshing = false
                val newTagName = tab.transParams?.tagName ?: AppHelper.removeMarkers("")
                viewModel.pageConfig = viewModel.pageConfig?.let {
                    LiveConfig(it.liveType, it.liveTag, it.firstAnchorUid, newTagName)
                }
                fetchWall(true)
                if (isResumed) {
                    TabNavigator.showTabs(
                        (if (UserManager.isAnchor()) {
                            TabKey.ANCHOR_LIVE_TAB
                        } else {
                            TabKey.PHOTO_TAB
                        }).key(),
                        ListKey.LIVE_WALL.key(),
                        tab.transParams?.tag ?: AppHelper.removeMarkers(""),
                        "${ListKey.LIVE_WALL.key()}-${tab.transParams?.tag ?: AppHelper.removeMarkers("")}"
                    )
                    TabNavigator.showListTabs(
                        (if (isLikeMode) {
                            PageKey.LIVE_LIKE_WALL
                        } else {
                            PageKey.LIVE_WALL
                        }).key(),
                        (if (isAnchorTab) {
                            TabKey.ANCHOR_LIVE_TAB
                        } else {
                            TabKey.PHOTO_TAB
                        }).key(),
                        if (isLikeMode) {
                            ListKey.LIVE_LIKE_LIST.key()
                        } else {
                            ListKey.LIVE_WALL.key()
                        },
                        subTabAdapter?.selectedTransParams?.tagName ?: filterTag
                    )
                }
                Unit
            }
            subTabAdapter = tabAdapter
            recyclerView?.adapter = tabAdapter
            // pageConfig starts on the first saved tab's tagName, so the first refresh after the
            // tabs load uses that filter.
            val defaultTag = tabs.firstOrNull()?.transParams?.tagName ?: AppHelper.removeMarkers("")
            viewModel.pageConfig = viewModel.pageConfig?.let {
                LiveConfig(it.liveType, it.liveTag, it.firstAnchorUid, defaultTag)
            }
        }
    }

    fun getViewHolder(): WallViewBinder {
        return viewHolderLazy
    }

    /**
     * The refresh layout overlaps the tab row by 12dp when sub-tabs are shown and has no offset
     * otherwise. Assigning layoutParams again makes the view lay itself out with the new margin.
     */
    fun updateTopMargin(hasSubTabs: Boolean) {
        // Returns without change when refreshLayout is null or its params are not ConstraintLayout
        // params.
        val lp = refreshLayout?.layoutParams as? ConstraintLayout.LayoutParams ?: return

        lp.topMargin = if (hasSubTabs) {
            DimenUtils.dp(-12).toInt()
        } else {
            0
        }

        refreshLayout?.layoutParams = lp
    }

    fun isRegistered(): Boolean {
        return true
    }

    /**
     * Marks the page hidden so exposure reporting stops, and tells the view model with null
     * params. The bitmap is removed from the binder's image view only while the binder's context
     * lifecycle is at least RESUMED.
     */
    override fun onInvisible() {
        super.onInvisible()

        isVisibleToUser3 = false
        viewModel.onEvent(LoadEvent.VisibilityEvent(null, false))

        val helper = getViewHolder()
        val isResumedHost = helper.context?.lifecycle
            ?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true
        val drawable = helper.imageView.invoke()?.drawable
        if (drawable is BitmapDrawable && isResumedHost) {
            helper.imageView.invoke()?.setImageDrawable(null)
        }
    }

    /**
     * Reports exposure and the show event first. Then it applies any list cached while the page
     * was hidden, notifies the view model with the current pageParams, starts the anchor-status
     * load and reports the list tab.
     */
    override fun onVisible() {
        super.onVisible()

        isVisibleToUser3 = true
        reportVisibleItems()

        EventTracker.logLiveWallView(
            AppHelper.removeMarkers("sho(w"),
            null, null,
            isLikeMode.toString(),
            null, null, null, null, null, null,
            modeType,
            null, null, 28662
        )

        // A list held in items is shown now and cleared, so it is applied only once.
        with(wallAdapterLazy) {
            val cached = items
            if (cached != null) {
                adapter.setNewData(cached)
                items = null
                Logger.info(tag, AppHelper.removeMarkers("cac(he )fre*sh"))
            }
        }
        viewModel.onEvent(
            LoadEvent.VisibilityEvent(
                pageParams, true
            )
        )

        val listState = bannerLazy
        val scope = lifecycle.coroutineScope
        // Walks the adapter items from last to first. The job is launched on Dispatchers.IO in the
        // fragment lifecycle scope only when at least one item survives the filter.
        val selected = listState.adapter.data.asReversed().asSequence()
            .filter(NormalItemFilter)
            .map(UidSelector)
            .toList()
        if (selected.isNotEmpty()) {
            scope.launch(Dispatchers.IO, block = LoadAnchorStatusJob(selected, listState, null) as suspend CoroutineScope.() -> Unit)
        }

        TabNavigator.showListTabs(
            (if (isLikeMode) PageKey.LIVE_LIKE_WALL else PageKey.LIVE_WALL).key(),
            (if (isAnchorTab) TabKey.ANCHOR_LIVE_TAB else TabKey.PHOTO_TAB).key(),
            (if (isLikeMode) ListKey.LIVE_LIKE_LIST else ListKey.LIVE_WALL).key(),
            subTabAdapter?.selectedTransParams?.tagName ?: filterTag
        )
    }

    /**
     * Only the TitleResource carrying R.string.vda triggers a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun imgWallRefreshEvent(value: TitleResource) {
        if (value.titleRes == R.string.vda) {
            fetchWall(false)
        }
    }

    /**
     * Only like mode reacts, by sending IdleEvent. liveFollowUpdate does the same for
     * UserStateEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun followUpdate(event: UserStatusUpdateEvent) {
        if (isLikeMode) {
            viewModel.onEvent(LoadEvent.IdleEvent)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppMainEvent(event: NetworkConnectEvent) {
        // Acts only on code 16386 with an Int payload of 5003 on the party page. The reported flag
        // is cleared before trackFromLiveWall(true), so a repeated event does nothing until
        // reported is set again.
        if (event.code == 16386) {
            val requestNumber = event.payload as? Int
            if (requestNumber != null && requestNumber == 5003 && pageType == "live_party_page") {
                val controller = liveStateLazy
                FlagLog.logFlag(
                    StringBuilder()
                        .append(AppHelper.removeMarkers("onR(equ)est*Per+mis,sio-nsR.esu/lt 0isU1ser2Sta3rt=")),
                    controller.reported,
                    AppHelper.removeMarkers("Liv(eWa)llP*art+ySt,art-er")
                )
                if (controller.reported) {
                    controller.reported = false
                    controller.trackFromLiveWall(true)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun liveFollowUpdate(event: UserStateEvent) {
        if (isLikeMode) {
            viewModel.onEvent(LoadEvent.IdleEvent)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The animators target the bar of this view, so they are dropped with it and rebuilt
        // for the next view on the next scroll.
        with(animatorLazy) {
            showAnimator?.cancel()
            hideAnimator?.cancel()
            showAnimator = null
            hideAnimator = null
        }
    }

    /**
     * Cancels any animator still held. After onDestroyView both fields are already null, and they
     * are not cleared here.
     */
    override fun onDestroy() {
        super.onDestroy()
        with(animatorLazy) {
            showAnimator?.cancel()
            hideAnimator?.cancel()
        }
    }

    /**
     * Builds an EventRecord with the like-mode flag, the time since onResume, the tabType name and
     * modeType, then reports it. For example, a resume at 10 000 ms and a pause at 25 000 ms
     * record 15 000.
     */
    override fun onPause() {
        super.onPause()
        val duration = System.currentTimeMillis() - resumeTimeMillis
        val eventRecord = EventRecord(AppHelper.removeMarkers("liv(e_w)all*_vi+ew"))
        eventRecord.putParam(
            TrackHelper.storeAndReturn("onl(ine", eventRecord, AppHelper.removeMarkers("sub(_ac)tio*n"), "fol(low"),
            isLikeMode.toString()
        )
        eventRecord.putParam(
            ArgsHelper.putLongAndGet(duration, eventRecord, AppHelper.removeMarkers("on_(tim)e"), "fro(m"),
            tabType.name
        )
        eventRecord.putParam(AppHelper.removeMarkers("mod(e_t)ype"), modeType)
        EventReporter.instance.report(eventRecord, false, 3)
    }

    override fun onResume() {
        super.onResume()
        // Starts the on-screen timer that onPause reads.
        resumeTimeMillis = System.currentTimeMillis()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileEvent(event: ProfileEvent) {
        val remover = coordinatorLazy
        val type = event.code
        // Codes 12290 and 12291 remove every item whose uid equals the payload, then refresh
        // without forcing. The refresh runs even when nothing was removed.
        if (type == 12290 || type == 12291) {
            val target = remover.state
            val list = target.data
            val filtered = ArrayList<LiveWallItemInfo>()
            for (item in list) {
                if (item.userInfo.uid == event.payload) {
                    filtered.add(item)
                }
            }
            if (filtered.isNotEmpty()) {
                // The matches are removed in one pass and the whole list is redrawn, because
                // positions shift after a removal.
                list.removeAll(filtered.toSet())
                target.notifyDataSetChanged()
                Logger.d(
                    AppHelper.removeMarkers("dq-(blo)ck"),
                    AppHelper.removeMarkers("Ima(geF)rag*men+t r,emo-ve ") + event.payload
                )
            }
            fetchWall(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserPicLoadSuc(event: PicLoadEvent) {
        val binder = presenterLazy
        val visible = isVisibleToUser
        val recycler = wallRecycler
        val mode = modeType
        val likeMode = isLikeMode
        // Handles only events whose loadingDuration is "live", and only while the page is visible
        // and the grid is idle (scrollState 0). A picture that loads during a scroll is picked up
        // by the next reportVisibleItems.
        if (event.loadingDuration != "live" || !visible || recycler == null || recycler.scrollState != 0) {
            return
        }
        // Matches the pending entry whose uid equals event.picUrl and whose picUrl equals
        // event.picType, as the fields stand.
        val info = binder.pendingIds.firstOrNull {
            it.uid == event.picUrl && it.picUrl == event.picType
        }
        if (info == null) {
            return
        }

        // Moving the entry from pending to selected means reportVisibleItems will not log it again
        // while it stays visible.
        binder.pendingIds.remove(info)
        binder.selectedIds.add(info)
        EventTracker.logLiveWallView(
            AppHelper.removeMarkers("ite(m_s)how"),
            info.uid,
            info.picUrl,
            null,
            info.roomType.toString(),
            AppHelper.removeMarkers("Liv(e"),
            AppHelper.removeMarkers(if (likeMode) "fol(low" else "liv(e_l)ist"),
            null,
            info.extraNote ?: AppHelper.removeMarkers(""),
            info.reqId.toString(),
            mode,
            info.liveId,
            null, 17224
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(cmd: PaySuccessCmd) {
        getViewHolder().updateLiveBadge(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun randomMatchEvent(event: RandomMatchEvent) {
        lifecycle.coroutineScope.launch {
            RandomMatchManager.syncUserInfo()
        }
    }

    // reports exposure of fully visible items whose picture has loaded
    fun reportVisibleItems() {
        // Walks the completely visible positions. An item already in selectedIds stays shown
        // without a new log. An item whose picture is marked loaded in LiveWallAdapter.loadedPics
        // is logged and marked shown. Anything else waits in pending for onUserPicLoadSuc.
        val binder = presenterLazy
        val visible = isVisibleToUser3
        val recycler = wallRecycler
        val mode = modeType
        val likeMode = isLikeMode
        if (!visible) {
            return
        }
        // Returns without touching the sets when the grid or its GridLayoutManager is missing.
        val manager = recycler?.layoutManager as? GridLayoutManager ?: return
        var position = manager.findFirstCompletelyVisibleItemPosition()
        val lastPosition = manager.findLastCompletelyVisibleItemPosition()
        val pending = LinkedHashSet<LiveRoomInfo2>()
        val shown = LinkedHashSet<LiveRoomInfo2>()
        // With first 4 and last 7, positions 4 to 7 are visited inclusive.
        if (position <= lastPosition) {
            while (true) {
                val item = binder.state.getItem(position) as LiveWallItemInfo?
                val uid = item?.userInfo?.uid
                val imageWallPicUrl = item?.userInfo?.imageWallPicUrl
                // Items without a uid or picture URL are skipped entirely, so they never enter
                // either set.
                if (item != null && !uid.isNullOrEmpty() && !imageWallPicUrl.isNullOrEmpty()) {
                    val info = LiveRoomInfo2(
                        uid,
                        imageWallPicUrl,
                        item.userInfo.liveGameInfo?.id,
                        item.userInfo.roomType,
                        item.userInfo.operationTag?.operTag ?: AppHelper.removeMarkers(""),
                        reqId = item.userInfo.reqId,
                        liveId = item.userInfo.liveId
                    )
                    // The contains check depends on LiveRoomInfo2 equality, because the instance
                    // built here is new on every pass.
                    if (binder.selectedIds.contains(info)) {
                        shown.add(info)
                    } else if (LiveWallAdapter.loadedPics[info] == true) {
                        shown.add(info)
                        EventTracker.logLiveWallView(
                            AppHelper.removeMarkers("ite(m_s)how"),
                            info.uid,
                            info.picUrl,
                            null,
                            info.roomType.toString(),
                            AppHelper.removeMarkers("Liv(e"),
                            AppHelper.removeMarkers(if (likeMode) "fol(low" else "liv(e_l)ist"),
                            info.gameId ?: AppHelper.removeMarkers(""),
                            info.extraNote ?: AppHelper.removeMarkers(""),
                            info.reqId.toString(),
                            mode,
                            info.liveId,
                            null, 16968
                        )
                    } else {
                        pending.add(info)
                    }
                }
                if (position == lastPosition) {
                    break
                }
                position++
            }
        }
        // Both sets are replaced, not merged. Items that left the screen drop out and are logged
        // again when they return fully visible.
        binder.pendingIds = pending
        binder.selectedIds = shown
    }
}
