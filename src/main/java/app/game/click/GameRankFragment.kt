/*
 * Drives a game-lobby tab: initData finds the views and sets up three recyclers, and
 * onFirstVisible attaches the click handlers. loadRankContent and refreshBalances then run several
 * independent fetches on the IO dispatcher and switch to Main to update balances, entrance views
 * and lists. Fetched lists wait in pending fields, and applyPendingData passes them to the
 * adapters only while the tab is visible, so data that arrives while hidden is applied on the next
 * onVisible. On top of this sit a draggable floating entrance, recharge dialogs from CallEventBus,
 * and a ranking guide popup gated by a KvStore flag, a cutoff time and an event-bus event.
 * Profile-mapping and popup-mapping updates lead back into loadRankContent or updateRankDialog.
 */
package app.game.click

import android.content.Intent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.EventParams
import app.analytics2.EventRecord
import app.analytics3.Analytics
import app.audio2.ClickListeners
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.audio2.ToastUtils
import app.eventbus.BindEventBus
import app.call2.CallEventBus
import app.im.filter.BaseFragment
import app.chat.tab.ListKey
import app.chat.tab.PageKey
import app.chat.tab.TabKey
import app.chat.tab.TabNavigator
import app.chat2.TouchPopupController
import app.text.StringDecoder
import app.common.CommonUtils
import app.dataservice.DataService
import app.dataservice.UserServiceHolder
import app.decoration.CurrencyType
import app.ui6.LtrDialog as BaseDialog
import org.greenrobot.eventbus.Subscribe
import game.lobby.GameEntrance
import game.lobby.GameLobbyInfo
import game.lobby.GameLobbyList
import game.lobby.GameProfile
import game.lobby.GuideType
import game.lobby.MenuItem2
import app.image.target.ImageLoader
import app.gson.GsonHolder as GsonProvider
import androidx.lifecycle.lifecycleScope
import app.live.model.RankPopupConfig
import app.live.proto.UserProfile
import app.live.remote.SdkServiceHolder
import app.log.LogHelper
import app.mapping.PopupMappings
import app.mapping.ProfileMappings
import app.miretro.CallbackDispatcher
import app.popup.PopupType
import app.upload3.SvgaItem as PreloadManager
import app.model3.TaggedValue
import app.live.dialog.RechargeDialogFactory
import app.report.EventDispatcher
import app.result.Failure
import app.result.Success
import app.obvoro.RankAnimDialog
import app.storage.AppUtils
import app.storage.KvStore
import app.ui.adapter.AnimatedGameBinder
import app.ui.adapter.LevelItemAdapter
import app.ui.adapter.NestedListBinder
import app.ui12.ClickDispatcher as ClickListenerImpl
import config.FloatingContainerConfig
import config.FloatingNodeConfig
import app.chat.holder.CustomViewHolderFactory
import app.floating.mode.PopupPosition
import app.floating.mode.PopupStyle
import app.ui10.setTopMargin
import app.ui11.ListActionHandler
import app.ui11.ViewActionHandler
import app.ui11.UiCallbackDispatcher
import app.ui7.PullRefreshHelper
import app.user.DialogRemover
import app.user.UserManager
import app.ui10.hide
import app.ui10.show
import app.viewmodel.GameRankViewModel
import app.di.session.SessionHolder
import org.greenrobot.eventbus.ThreadMode
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.activity.GameWallActivity
import com.alnera.video.vibe.internal.widget.GameRankEntranceView
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import com.alnera.video.vibe.lib_commons.widget.AnimEffectView
import com.alnera.video.vibe.lib_commons.widget.EdgeTriggerRecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

@BindEventBus
class GameRankFragment : BaseFragment() {

    // ==================== Views ====================
    private var rankEntranceView: GameRankEntranceView? = null
    /**
     * These stay null until initData looks them up from rootView, and several are later used with
     * !!, so the code that reads them expects initData to have run first.
     */
    private var rankIconView: ImageView? = null
    private var rankRecycler: EdgeTriggerRecyclerView? = null
    private var containerLayout: ConstraintLayout? = null
    private var blueDiamondCountView: TextView? = null
    private var goldCountView: TextView? = null
    private var emptySubtitleView: TextView? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    private var emptyTitleView: TextView? = null
    private var primaryRecycler: EdgeTriggerRecyclerView? = null
    private var secondaryRecycler: RecyclerView? = null
    private var guideIconView: ImageView? = null
    private var effectView: AnimEffectView? = null
    private var gameIconView: ImageView? = null
    private var scrollContainer: NestedScrollView? = null
    /**
     * Read once when the fragment is constructed, from a remote boolean config that defaults to
     * false; initData uses it to decide which recycler the empty-title view and the secondary list
     * are anchored below.
     */
    private val useAltLayout: Boolean = CustomViewHolderFactory.getCloudConfig(StringDecoder.decode("bas(e"), StringDecoder.decode("fun(_ga)me"))
        .getBoolean(StringDecoder.decode("gam(e_l)ive*_to+p"), false)
    /**
     * Mirrors the lobby's show_blue_diamond flag so that onVisible logs the diamond show event
     * only when that count is actually displayed.
     */
    private var isGuideVisible: Boolean = false

    // ==================== Adapters ====================
    private val rankAdapter by lazy(LazyThreadSafetyMode.NONE) { LevelItemAdapter() }
    /**
     * The adapters are created lazily without synchronization, so they are meant to be touched
     * only on the main thread. This one receives GameLobbyList groups from applyPendingData.
     */
    private val listAdapter by lazy(LazyThreadSafetyMode.NONE) { NestedListBinder() }
    /**
     * Receives GameProfile cards for the horizontal primary strip. It is left public, unlike the
     * other two adapters.
     */
    val cardAdapter by lazy(LazyThreadSafetyMode.NONE) { AnimatedGameBinder() }

    // ==================== Popups & Dialogs ====================
    private val floatingDialog by lazy {
        (FloatingContainerConfig.Builder().apply {
            // Built the first time updateRankDialog touches it and attached to rootView as a
            // ViewGroup, so it must not be accessed before the root view exists. The offsets are
            // given in dp and converted to pixels.
            offsetX = AppUtils.intDpToPx(-2)
            offsetY = AppUtils.intDpToPx(-40)
            contentView = null
            contentLayoutId = R.layout.s1a
            draggable = true
            position = PopupPosition.LEFT_OR_BOTTOM
            applyPosition()
            snapToEdge = true
            style = PopupStyle.Normal
            applyStyle()
            setOnClickListener(ClickListenerImpl(this@GameRankFragment, 3))
            autoDismiss = false
        }.build() as FloatingContainerConfig).attachTo(rootView as ViewGroup)
    }
    /**
     * Holds the open ranking animation dialog; showGuidePopup dismisses it before creating a new
     * one, so at most one is kept.
     */
    private var popupDialog: BaseDialog? = null
    /**
     * Holds the open recharge dialog. Both the CallEventBus collector and onVisible dismiss it
     * before replacing it.
     */
    private var eventDialog: BaseDialog? = null

    // ==================== State ====================
    var viewModel: GameRankViewModel? = null
    /**
     * Set from the room-list result timestamp on the IO thread in refreshBalances.
     */
    var lastFetchTime: Long = 0
    /**
     * Each pending list holds fetched data until applyPendingData can apply it while the tab is
     * visible, and is reset to null once applied, so null means there is nothing new to show.
     */
    private var pendingRankItems: List<UserProfile>? = null
    private var pendingCardItems: List<GameProfile>? = null
    private var pendingBannerItems: List<GameLobbyList>? = null
    /**
     * The latest floating-entrance state, taken from lobby info or from a recharge-start popup;
     * updateRankDialog reads it to show or hide floatingDialog.
     */
    @JvmField
    var pendingPopup: GameEntrance? = null

    /**
     * Overwritten by bindTopRank with the first function entrance's deeplink.
     */
    @JvmField var rankLabel: String = StringDecoder.decode("")
    /**
     * Set from the ranking-entries result's deeplink in loadRankContent.
     */
    internal var entranceName: String = StringDecoder.decode("")
    /**
     * Set from the ranking-entries result; onVisible logs the ranking widget show event only when
     * it is GUIDE_TYPE_GAME_RANK.
     */
    private var guideType: GuideType = GuideType.GUIDE_TYPE_NONE

    /**
     * A cutoff in epoch milliseconds, read from remote config with a built-in default; onResume
     * only tries the ranking guide while the current time is at or before it.
     */
    private val rankGuideShowTime by lazy(LazyThreadSafetyMode.NONE) {
        CustomViewHolderFactory.getCloudConfig(StringDecoder.decode("bas(e"), StringDecoder.decode("fun(cti)on_*con+fig"))
            .getLong(StringDecoder.decode("gam(e_r)ank*_gu+ide,_no-t_s.how/_ti0me"), 1759248000000L)
    }

    override fun getLayoutId(): Int = R.layout.rvq

    /**
     * Creates the view model scoped to this fragment and attaches the touch popup controller for
     * the game-tab scene. onResume later uses viewModel with !!, so this has to run before it.
     */
    override fun initView() {
        viewModel = ViewModelProvider(this).get(GameRankViewModel::class.java)
        TouchPopupController.Launcher.attach(this, EventScene.PopDialogGameTab)
    }

    /**
     * Wires click handlers on the first showing of the tab. It dereferences refreshLayout and
     * containerLayout with !!, so it relies on initData having already filled them.
     */
    override fun onFirstVisible() {
        ClickListeners.setClickListener(rankIconView, GameCenterOpener(this))
        ClickListeners.setClickListener(rankEntranceView, GameCenterTrackedOpener(this))
        ClickListeners.setClickListener(emptySubtitleView, GameWallOpener(this))
        ClickListeners.setClickListener(goldCountView, GameLobbyLoginClick(this))

        cardAdapter.setOnItemClickListener(ViewActionHandler(this, 2))
        listAdapter.onHeaderClick = GameGroupOpener(this)
        listAdapter.setOnItemChildClickListener(UiCallbackDispatcher(this, 4))
        listAdapter.onItemClick = GameItemClickHandler(this)
        rankAdapter.setOnItemChildClickListener(ListActionHandler(this, 2))

        // Pull-to-refresh goes through CallbackDispatcher. The spinner is not cleared here; each
        // successful fetch sets isRefreshing to false on its own.
        refreshLayout!!.setOnRefreshListener(CallbackDispatcher(this, 2))

        ClickListeners.setClickListener(blueDiamondCountView, GameLobbyEntryClick(this))
        val layout = containerLayout!!
        // The listener gets both the layout and the fragment, so clicks anywhere on the top
        // entrance container go through WallClickListener.
        layout.setOnClickListener(WallClickListener(layout, this))
    }

    /**
     * Starts the balance and room-list fetches, the lobby-info fetch and the ranking-entries fetch
     * in parallel. None waits for another, so they can finish in any order. On failure, a
     * CancellationException (for example when the view lifecycle scope ends) is dropped silently,
     * and any other error shows the same short toast.
     */
    fun loadRankContent() {
        // 1. 获取余额
        refreshBalances()

        // 2. 加载大厅信息
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            when (val result = UserServiceHolder.userService.fetchLobbyInfo()) {
                is Success -> withContext(Dispatchers.Main) { applyLobbyInfo(result.value) }
                is Failure -> if (result.error !is CancellationException) {
                    ToastUtils.showShortToast(ResourceUtils.getString(R.string.ffi))
                }
            }
        }

        // 3. 加载排名入口
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            when (val result = UserServiceHolder.userService.fetchEntries()) {
                is Success -> withContext(Dispatchers.Main) {
                    val guide = result.value
                    // The plain icon is shown only when it has a URL and there is no guide type,
                    // and the entrance view only for the game-rank type. For example, type NONE
                    // with an empty icon hides both, and GAME_RANK shows just the entrance view.
                    AppUtils.setVisible(rankIconView, guide.icon.isNotEmpty() && guide.type == GuideType.GUIDE_TYPE_NONE)
                    AppUtils.setVisible(rankEntranceView, guide.type == GuideType.GUIDE_TYPE_GAME_RANK)
                    // The icon is loaded even when rankIconView was just hidden.
                    ImageLoader.loadWithCallback(requireActivity(), rankIconView!!, guide.icon)
                    refreshLayout!!.isRefreshing = false
                    // The deeplink and guide type are stored before the entrance view gets its
                    // rank items; guideType is read again in onVisible.
                    entranceName = guide.deeplink
                    guideType = guide.type
                    rankEntranceView!!.setData(guide.rankItems)
                }
                is Failure -> if (result.error !is CancellationException) {
                    ToastUtils.showShortToast(ResourceUtils.getString(R.string.ffi))
                }
            }
        }
    }

    /**
     * Runs on Main. It stages the lobby cards and custom groups, applies them if the tab is
     * visible, and then updates the top entrance and the floating entrance. If reco is null,
     * pendingCardItems becomes null and cardAdapter keeps its previous data.
     */
    private fun applyLobbyInfo(info: GameLobbyInfo) {
        AppUtils.setVisible(blueDiamondCountView, info.show_blue_diamond)
        isGuideVisible = info.show_blue_diamond
        pendingCardItems = info.reco?.gameInfo
        pendingBannerItems = info.customs
        applyPendingData()
        refreshLayout!!.isRefreshing = false

        // Only the first function entrance is used; an empty list hides the whole container.
        bindTopRank(this, info.function_entrance_list)

        pendingPopup = info.floating_entrance
        updateRankDialog()
    }

    /**
     * Shows the floating entrance only when show is true and it is not already showing, and hides
     * it when show is false. With no pending entrance nothing happens, and floatingDialog is not
     * built.
     */
    fun updateRankDialog() {
        pendingPopup?.let {
            val dialog = floatingDialog
            if (it.show && !dialog.isShowing()) {
                dialog.show()
            } else if (!it.show) {
                dialog.hide()
            }
        }
    }

    /**
     * Clears the KvStore flag first, so later checks in onResume and liveRoomEvent do not show the
     * popup again, then replaces any open animation dialog.
     */
    private fun showGuidePopup(rank: RankPopupConfig) {
        KvStore.instance.putValue(false, StringDecoder.decode("nee(d_t)o_s*how+_ga,me_-svg.a"))
        popupDialog?.dismiss()
        popupDialog = RankAnimDialog.show(requireActivity(), rank)
        // Only when the current user's uid is in popUids does it ask DialogRemover to remove this
        // popup id, logging success or failure. A null popId is sent as the decoded empty value.
        if (rank.popUids?.contains(UserManager.uid) == true) {
            // This uses the fragment lifecycle scope, not the view lifecycle scope, so the removal
            // can outlive the view.
            lifecycle.coroutineScope.launch {
                val result = DialogRemover.INSTANCE.removeDialogs(arrayOf(rank.popId ?: StringDecoder.decode("")))
                val tag = StringDecoder.decode("Gam(eV2)Fra*gme+nt")
                LogHelper.appendAndLog(
                    StringBuilder().append(StringDecoder.decode("rem(ove) di*alo+g ") + rank.popId).append(' '),
                    StringDecoder.decode(if (result.isSuccess) "suc(cee)d" else "fai(led"),
                    Logger,
                    tag
                )
            }
        }
    }

    /**
     * Fetches gold and blue diamond in one call and formats each amount with formatLargeNumber.
     * Entries with any other currency type are ignored, and a currency missing from the result
     * leaves its text unchanged.
     */
    private fun refreshBalances() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            when (val result = SessionHolder.lazyInstance.value.fetchTags(
                listOf(CurrencyType.CURRENCY_TYPE_GOLD, CurrencyType.CURRENCY_TYPE_BLUE_DIAMOND)
            )) {
                is Success -> withContext(Dispatchers.Main) {
                    for (item in result.value) {
                        when (item.currencyType) {
                            CurrencyType.CURRENCY_TYPE_GOLD ->
                                goldCountView?.text = AppUtils.formatLargeNumber(item.amount)
                            CurrencyType.CURRENCY_TYPE_BLUE_DIAMOND ->
                                blueDiamondCountView?.text = AppUtils.formatLargeNumber(item.amount)
                            else -> {}
                        }
                    }
                    refreshLayout!!.isRefreshing = false
                }
                is Failure -> if (result.error !is CancellationException) {
                    ToastUtils.showShortToast(ResourceUtils.getString(R.string.ffi))
                }
            }
        }

        // Interviewee accounts skip the room-list fetch entirely, which leaves the rank recycler's
        // data and hasMore flag as they were.
        if (!CommonUtils.isInterviewee()) {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                when (val result = SdkServiceHolder.getSdkService().fetchRoomList()) {
                    is Success -> {
                        lastFetchTime = result.timestamp
                        val page = result.value
                        withContext(Dispatchers.Main) {
                            // Both empty-state text views are shown only when the list has
                            // entries; for example, zero rooms hides both.
                            AppUtils.setVisible(emptyTitleView, page.list.isNotEmpty())
                            AppUtils.setVisible(emptySubtitleView, page.list.isNotEmpty())
                            pendingRankItems = page.list
                            applyPendingData()
                            // Passes the server's has_more flag to the edge-trigger recycler.
                            rankRecycler!!.hasMore = page.has_more
                            refreshLayout!!.isRefreshing = false
                        }
                    }
                    is Failure -> if (result.error !is CancellationException) {
                        ToastUtils.showShortToast(ResourceUtils.getString(R.string.ffi))
                    }
                }
            }
        }
    }

    /**
     * Looks up all views from rootView. If rootView is null, every view field stays null and the
     * !! uses below throw.
     */
    override fun initData() {
        rootView?.let {
            goldCountView = it.findViewById(R.id.g_y)
            blueDiamondCountView = it.findViewById(R.id.g95)
            refreshLayout = it.findViewById(R.id.oy7)
            emptyTitleView = it.findViewById(R.id.gdf)
            emptySubtitleView = it.findViewById(R.id.gda)
            rankRecycler = it.findViewById(R.id.ox8)
            rankIconView = it.findViewById(R.id.nq8)
            rankEntranceView = it.findViewById(R.id.nj2)
            containerLayout = it.findViewById(R.id.n3k)
            guideIconView = it.findViewById(R.id.nvo)
            effectView = it.findViewById(R.id.buu)
            gameIconView = it.findViewById(R.id.nvp)
            scrollContainer = it.findViewById(R.id.oi0)
            it.findViewById<TextView>(R.id.gke)
            primaryRecycler = it.findViewById(R.id.oxr)
            secondaryRecycler = it.findViewById(R.id.ox4)
        }

        // The top margin is 12dp rounded to pixels plus currentCount.
        goldCountView?.setTopMargin(
            AppUtils.dpToPxRounded(12) + currentCount
        )

        // Ties the refresh layout to the scroll container so the two work together while
        // scrolling.
        PullRefreshHelper(refreshLayout, scrollContainer)

        // With useAltLayout off, the order is primaryRecycler, then secondaryRecycler, then
        // emptyTitleView. With it on, secondaryRecycler sits below rankRecycler and emptyTitleView
        // below primaryRecycler. The params are reassigned so the new constraint is applied.
        emptyTitleView!!.let {
            val params = it.layoutParams as ConstraintLayout.LayoutParams
            params.topToBottom = if (useAltLayout) primaryRecycler!!.id else secondaryRecycler!!.id
            it.layoutParams = params
        }

        secondaryRecycler!!.let {
            val params = it.layoutParams as ConstraintLayout.LayoutParams
            params.topToBottom = if (useAltLayout) rankRecycler!!.id else primaryRecycler!!.id
            it.layoutParams = params
        }

        // The card strip scrolls horizontally, the lobby groups list vertically, and the rank row
        // horizontally.
        primaryRecycler!!.let {
            it.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
            it.adapter = cardAdapter
        }
        secondaryRecycler!!.let {
            it.layoutManager = LinearLayoutManager(requireActivity())
            it.adapter = listAdapter
        }
        rankRecycler!!.let {
            it.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
            it.adapter = rankAdapter
        }
        // When the rank row is pulled past its edge, the lobby switch is logged with a string
        // resource label and the game wall activity opens.
        rankRecycler!!.setTriggerCallback {
            val label = ResourceUtils.getString(R.string.f1p)
            Analytics.EventTracker.logGameLobbySwitchRight(label)
            val context = requireActivity()
            context.startActivity(Intent(context, GameWallActivity::class.java))
        }
    }

    /**
     * Runs the first content load, then subscribes to recharge events and the profile and popup
     * mappings for the fragment lifecycle.
     */
    override fun onInitListeners() {
        loadRankContent()

        lifecycle.coroutineScope.launch {
            CallEventBus.events.collect { event ->
                if (isVisibleToUser) {
                    CallEventBus.pendingEvent = null
                    eventDialog?.dismiss()
                    eventDialog = RechargeDialogFactory.createRechargeDialog(requireActivity(), event, GameItemLauncher(this@GameRankFragment))
                    eventDialog!!.show()
                }
            }
        }
        // Any profile mapping change reloads all lobby content.
        ProfileMappings.profileMapping.subscribe(lifecycle.coroutineScope) { _, _ ->
            loadRankContent()
        }
        // Only the recharge-activity start notice matters here. It turns into a visible floating
        // entrance whose web URL falls back to the decoded empty value when the popup has none.
        PopupMappings.popupMapping.subscribe(lifecycle.coroutineScope) { popup, _ ->
            if (popup.popupType == PopupType.POPUP_TYPE_RECHARGE_ACTIVITY_START_NOTICE) {
                pendingPopup = GameEntrance(
                    MenuItem2(web_url = popup.popupData?.webUrl ?: StringDecoder.decode("")),
                    show = true
                )
                updateRankDialog()
            }
        }
    }

    /**
     * 应用等待中的数据
     */
    private fun applyPendingData() {
        // Acts only while the tab is visible. Each pending list is copied into a mutable list,
        // handed to its adapter and cleared, so calling this again without new data changes
        // nothing. When the tab is hidden, the lists stay pending for onVisible.
        if (isVisibleToUser) {
            pendingRankItems?.let {
                rankAdapter.setNewData(it.toMutableList<Any>())
                pendingRankItems = null
            }
            pendingCardItems?.let {
                cardAdapter.setNewData(it.toMutableList<Any>())
                pendingCardItems = null
            }
            pendingBannerItems?.let {
                listAdapter.setNewData(it.toMutableList<Any>())
                pendingBannerItems = null
            }
            Logger.info(StringDecoder.decode("Gam(eV2)Fr"), StringDecoder.decode("fre(sh )ite*m"))
        } else {
            Logger.info(StringDecoder.decode("Gam(eV2)Fr"), StringDecoder.decode("tab( no)t v*isi+ble"))
        }
    }

    /**
     * Each time the tab becomes visible, it applies staged data, logs show events, warms caches,
     * shows any pending recharge event and shows the game-wall list tabs.
     */
    override fun onVisible() {
        super.onVisible()

        applyPendingData()

        if (guideType == GuideType.GUIDE_TYPE_GAME_RANK) {
            Analytics.EventTracker.logGameRankingWidget(StringDecoder.decode("sho(w"))
        }

        // The preload and the fetch run only for their side effects; their results are not used
        // here.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            PreloadManager.preloadProductCaches()
            UserServiceHolder.userService.fetchEmptyPayload()
        }

        if (isGuideVisible) {
            Analytics.EventTracker.logDiamond(StringDecoder.decode("sho(w"))
        }

        CallEventBus.pendingEvent?.let {
            eventDialog?.dismiss()
            eventDialog = RechargeDialogFactory.createRechargeDialog(requireActivity(), it, GameItemLauncher(this))
            eventDialog!!.show()
            CallEventBus.pendingEvent = null
        }

        TabNavigator.showListTabs(
            PageKey.GAME_WALL.key(),
            TabKey.GAME_TAB.key(),
            ListKey.GAME_WALL.key(),
            StringDecoder.decode("")
        )
    }

    /**
     * Delivered on the main thread. Only code 4191 with a RankPopupConfig payload is handled, and
     * other payloads return early. The popup is shown when the KvStore flag (default true) is set
     * and the tab is visible. Otherwise the flag is set to true, leaving a later onResume to show
     * a popup from the stored config string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun liveRoomEvent(event: TaggedValue) {
        if (event.code == 4191) {
            val evt = event.payload as? RankPopupConfig ?: return
            if (KvStore.instance.getBoolean(StringDecoder.decode("nee(d_t)o_s*how+_ga,me_-svg.a"), true) && isVisibleToUser) {
                showGuidePopup(evt)
            } else {
                KvStore.instance.putValue(true, StringDecoder.decode("nee(d_t)o_s*how+_ga,me_-svg.a"))
            }
        }
    }

    /**
     * On every resume it refreshes balances, records a lobby show event, may request the ranking
     * guide, may show the stored guide popup, and re-fetches the ranking entries.
     */
    override fun onResume() {
        super.onResume()
        refreshBalances()

        val action = StringDecoder.decode("sho(w")
        val record = EventRecord(StringDecoder.decode("gam(e_l)obb*y"))
        record.put(StringDecoder.decode("eve(nt_)act*ion"), action)
        EventDispatcher.dispatchWithDefaults(record, false, 3)

        // 排行榜引导显示（超过时间后不再显示）
        if (System.currentTimeMillis() <= rankGuideShowTime) {
            // The guide is requested only if it has not been shown before and the user is an
            // interviewee or a repurchase user; GameRankGuideShow observes the result.
            val hasShown = KvStore.instance.getBoolean(StringDecoder.decode("sho(wed)_ga*me_+ran,k_g-uid.e"), false)
            if (!hasShown && (CommonUtils.isInterviewee() || UserManager.repurchase)) {
                viewModel!!.fetchGameRankGuide().observeData(viewLifecycleOwner, GameRankGuideShow(this))
            }
        }

        // Any exception here, including malformed JSON in the stored string, is caught and logged,
        // so onResume carries on to the fetch below.
        try {
            if (KvStore.readBooleanOrFalse(KvStore.instance, StringDecoder.decode("nee(d_t)o_s*how+_ga,me_-svg.a"))) {
                val value = KvStore.getString(StringDecoder.decode("is_(con)tai*n_g+ame,_ra-nk_.uid"), StringDecoder.decode(""))
                if (!value.isNullOrEmpty()) {
                    val configs = GsonProvider.gson.fromJson(value, RankPopupConfig::class.java)
                    // The stored config is shown only when its popUids include the current uid,
                    // and a null popUids counts as no match.
                    if (configs?.popUids?.contains(UserManager.uid) == true) {
                        showGuidePopup(configs)
                    }
                }
            }
        } catch (e: Exception) {
            Logger.d(
                StringDecoder.decode("msm(-lo)g"),
                StringDecoder.decode("che(ckI)sSh*owR+ank,Svg-a e.rro/r: ") + e.stackTraceToString()
            )
        }

        // Fetched again on each resume, but the result is discarded here.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            UserServiceHolder.userService.fetchEntries()
        }
    }

    companion object {
        @JvmStatic
        fun trackGameEvent(actionName: String, subName: String) {
            EventRecord(StringDecoder.decode("all(_ga)me_*act+ion")).apply {
                EventParams.put("cli(ck", this, StringDecoder.decode("eve(nt_)act*ion"), "gam(e_i)d", actionName)
                EventParams.put("gam(e_l)obb*y", this, StringDecoder.decode("fro(m"), "sub(_fr)om", subName)
                EventDispatcher.dispatchWithDefaults(this, false, 3)
            }
        }

        /**
         * Static so it can receive the fragment explicitly. With an animated icon, it plays the
         * effect keyed by the hash of ani_icon, loads corner_icon and hides the static guide icon.
         * Otherwise it loads icon into the guide view. An empty list hides the container.
         */
        @JvmStatic
        fun bindTopRank(
            fragment: GameRankFragment,
            menuItems: List<MenuItem2>
        ) {
            (menuItems.firstOrNull())?.let {
                fragment.rankLabel = it.deeplink
                show(fragment.containerLayout)
                AppUtils.setVisible(fragment.effectView, it.use_ani_icon)
                AppUtils.setVisible(fragment.gameIconView, it.use_ani_icon)
                AppUtils.setVisible(fragment.guideIconView, !it.use_ani_icon)

                if (it.use_ani_icon) {
                    val effect = fragment.effectView
                    effect!!.startPlayback(1, it.ani_icon.hashCode().toString(), it.ani_icon, false)
                    val activity = fragment.requireActivity()
                    val gameIcon = fragment.gameIconView
                    ImageLoader.loadWithCallback(activity, gameIcon!!, it.corner_icon)
                } else {
                    val activity = fragment.requireActivity()
                    val guideIcon = fragment.guideIconView
                    ImageLoader.loadWithCallback(activity, guideIcon!!, it.icon)
                }
            } ?: fragment.containerLayout?.let { hide(it) }
        }
    }
}
