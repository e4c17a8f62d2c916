/*
 * Shows a gift panel fragment: it loads a gift list, builds tabs from stored configuration, shows
 * the current tab's gifts in a paged grid, and drives the selected gift's amount list, banners and
 * bottom buttons. Lists arrive either from GiftRepository's tab cache or from a reload, always
 * through giftListLiveData; its observer stores them in gifts and calls refreshTabs, and each tab
 * selection filters gifts through filterGifts into giftAdapter and then calls selectGift. initData
 * relies on the views that initViews binds, and onViewReady hands the scene and target to a
 * SendGiftController. EventBus subscribers keep coins, the bag red dot, send results, the
 * summon-bell scene switch and external selection requests in step. The scene values
 * "intimacy_space" and "summon_bell" hide the tabs and change which bottom views show.
 */
package chat

import app.analytics2.EventRecord
import app.call.control.LiveCallChatActivity
import app.ui6.BaseFragment
import app.ui6.setItemClickListener
import app.live.tabs.ClickAction as EmptyClickListener
import app.text.StringDecoder.decode
import app.audio2.ActivityTracker
import app.audio2.ClickListeners
import app.audio2.DensityUtils
import app.audio2.Logger
import app.audio2.RedDotStore
import app.audio2.ResourceUtils
import app.audio2.SpanFlagStringBuilder
import app.chat.holder.CustomViewHolderFactory as ConfigStore
import app.core2.AppContextHolder
import app.debug.ViewUtils
import grid.GridSpacingDecoration
import app.device5.JsonUtils
import app.device5.LocaleUtils
import com.alnera.lib.images.DrawableUtils
import app.call2.CoinsChangedEvent as CoinUpdateEvent
import app.call2.GiftResult
import app.call2.IntFlag
import app.call2.RedDotMap as RedDotEvent
import app.call2.StringHolder2
import app.eventbus.Subscribe as BindEventBus
import app.eventbus.EventBus as EventBusUtils
import org.greenrobot.eventbus.Subscribe as OnEvent
import app.coroutine.intrinsics.CommonUtils
import app.lazy.MediaUtils as FlowUtils
import app.gift.banner.HtmlUtil as BannerHtml
import app.gift.banner.GiftBannerClick
import app.gift.banner.GiftBannerGroupTarget
import app.gift.banner.GiftBannerTarget
import app.session2.GiftRepository
import app.device2.RoomActivity as GiftHostActivity
import app.gift2.GiftAdapter
import app.gift2.GiftCountAdapter
import app.upload2.GiftBagUpdateEvent as SelectGiftEvent
import app.liveroom.ui.SendGiftController
import app.ui11.DispatchRunnable2
import app.ui11.ViewActionHandler
import app.image.target.ImageLoader
import app.room2.GiftServiceHolder.service as luckyProgressService
import app.chat2.MicGiftViewHolder
import app.gift.model.GiftSpecieStats as LuckyProgress
import app.result.Failure as ApiFailure
import app.result.Success as ApiSuccess
import app.live.service.LiveApi as RedDotApi
import app.viewmodel2.startIn
import app.report.EventReporter
import androidx.core.content.ContextCompat as ResColors
import app.richtext.DrawableSpan
import app.live3.LiveRoomController as RouterService
import app.locator.Services
import tabstyle.TabTextStyle
import app.analytics3.EventTracker
import app.storage.KvStore
import units.Dimens.dp
import units.Dimens.dpF
import app.storage.formatDecimal
import app.storage.ActivityUtils.isContextDestroyed
import app.ui.util.setVisible
import app.user.UserManager
import viewutils.AnimationEndListener
import app.ui10.hide
import app.ui.util.makeInvisible
import app.ui.util.ViewUtils.setMargins
import app.ui10.show
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.alnera.lib.images.ImageRequests
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.lib.images.wrapper.ViewWrapper
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.dialog.TextHolder
import chat.TextHolder as TextHolder2
import com.alnera.video.vibe.internal.widget.gift.GiftBannerView
import com.alnera.video.vibe.internal.widget.gift.GiftFloatingBannerGroupView
import com.alnera.video.vibe.lib_commons.helper.AppResourceUtils
import com.alnera.video.vibe.lib_commons.model.GiftActivityInfo
import com.alnera.video.vibe.lib_commons.model.GiftInfo
import com.alnera.video.vibe.lib_commons.model.SendGiftFromType
import com.alnera.video.vibe.lib_commons.model.live.RoomModeType
import com.alnera.video.vibe.lib_commons.widget.PagerGridIndicator
import com.alnera.video.vibe.lib_commons.widget.list.PagerGridLayoutManager
import com.alnera.video.vibe.live.data.MicGiftUserInfo
import com.opensource.svgaplayer.SVGAImageView
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode

@BindEventBus
class GiftPanelView : BaseFragment() {
    var channelId: String? = null
    var customBanner: GiftBannerView? = null
    /**
     * Lazy, so the argument is read on first use; it is 0 when the fragment has no arguments, and
     * 0 keeps onViewReady from looking up a global effect view, since that needs effectId > 0.
     */
    val eventIdSource: Lazy<Int> = lazy {
        arguments?.getInt(decode("eff(ect)_id")) ?: 0
    }
    /**
     * Replaced in initData from the arguments; it is compared with SendGiftFromType.RoomShowGuide
     * after a successful send and reported in tracking events.
     */
    var fromPage: String = decode("")
    var ownerUid: String? = null

    var overlayView: View? = null
    var pagerIndicator: PagerGridIndicator? = null
    var roomMode: Int = RoomModeType.MODE_NONE.value
    var sendButton: ImageView? = null
    /**
     * Null until onViewReady; it is then either the host activity's controller or a new one bound
     * to this fragment's root view.
     */
    var giftSender: SendGiftController? = null
    var micGiftHolder: MicGiftViewHolder? = null

    val giftAdapter: GiftAdapter = GiftAdapter()
    /**
     * The only path by which gift lists reach the panel: initData sets the cached list on it, and
     * reloadGiftList passes it to GiftRepository as the feedback listener.
     */
    val giftListLiveData: MutableLiveData<List<GiftInfo>> = MutableLiveData()

    val effectId: Int
        get() = this.eventIdSource.value

    var bagContainer: LinearLayout? = null
    var bagTab: TabLayout.Tab? = null
    var bannerButton: ImageView? = null
    var bannerCloseButton: ImageView? = null
    var bottomButtons: LinearLayout? = null
    var bottomDivider: View? = null
    var coinText: TextView? = null
    var emptyText: TextView? = null
    var floatingBannerGroup: GiftFloatingBannerGroupView? = null
    var giftRecycler: RecyclerView? = null

    /**
     * Scans the whole adapter list, so when two gifts share the id the last match wins; with no
     * match the position stays -1 and selectGift(-1) falls into its empty-state branch, while a
     * null or blank id does nothing.
     */
    fun selectInitialGift() {
        selectGiftId?.takeIf { !it.isBlank() }?.let {
            var position = -1
            giftAdapter.items?.forEachIndexed { index, giftInfo ->
                if (giftInfo.giftId == selectGiftId) {
                    position = index
                }
            }
            Logger.info(
                decode("Gif(tPa)nel*Fra+g"),
                decode("fin(dSe)lec*tGi+ft ,sel-ect.Gif/tId0=") + selectGiftId + decode(", p(osi)tio*n=") + position
            )
            selectGift(position)
        }
    }

    var emptyText2: TextView? = null
    /**
     * The full, unfiltered list from the latest emission; each tab's adapter contents are derived
     * from it by filterGifts.
     */
    var gifts: List<GiftInfo>? = null
    /**
     * Set only when a red-dot map containing the bag key arrives, cleared by onRemoveRedDotEvent,
     * and recomputed from RedDotStore whenever refreshTabs rebuilds the tabs.
     */
    var hasBagRedDot: Boolean = false
    var intimateTab: TabLayout.Tab? = null
    /**
     * Guards hideFloatingBanner so a second call while the slide-out animation runs returns early
     * instead of starting another one.
     */
    var isFloatingAnimating: Boolean = false
    var isReady: Boolean = false
    /**
     * Lazy read of a boolean argument, false without arguments; when true, a successful send of a
     * newCombo gift hides the floating view at once.
     */
    val useNewCombo: Lazy<Boolean> = lazy {
        arguments?.getBoolean(decode("use(_ne)w_c*omb+o")) ?: false
    }
    var luckyButton: LinearLayout? = null

    val amountAdapterLazy: Lazy<GiftCountAdapter> =
        lazy { GiftCountAdapter() }

    /**
     * Lazy because requireContext throws before the fragment is attached; its first use is in
     * initData.
     */
    val layoutManagerLazy: Lazy<LinearLayoutManager> =
        lazy {
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        }

    /**
     * When false, the next refreshTabs skips rebuilding the tabs once and only refilters the
     * current tab, then sets it back to true; a successful send that needs a reload sets it false,
     * a payment event sets it true.
     */
    var needRefresh: Boolean = true
    var progressBanner: LinearLayout? = null
    var progressBar: ProgressBar? = null

    /**
     * Reset to 1 whenever the selected gift has no amount list or is a free lucky gift; otherwise
     * taken from the gift's own selectAmount.
     */
    var selectedAmount: Int = 1

    var selectedGiftGroup: String? = null
    /**
     * Kept across list reloads, so refreshTabs can reselect the same position after refiltering.
     */
    var selectedGiftIndex: Int = 0
    var selectGiftId: String? = null
    var progressText: TextView? = null
    /**
     * -1 means the arguments had no room type; onViewReady creates the mic gift holder only when
     * it is greater than -1.
     */
    var roomType: Int = -1
    /**
     * Defaults to "im"; initViews replaces it from the arguments, summonBellEvent switches it to
     * the summon-bell scene and a successful send switches it back.
     */
    var sceneName: String = decode("im")
    var selectedInfoView: LinearLayout? = null
    var specialContainer: ConstraintLayout? = null
    var specieIcon: ImageView? = null
    var specieLabel: TextView? = null
    var specieRateText: TextView? = null
    var specieText: TextView? = null
    var targetUser: MicGiftUserInfo? = null

    var topContainer: ConstraintLayout? = null

    /**
     * Maps each tab tag to a language-to-display-name map; addGiftTab falls back to the raw tag
     * when a tab or language is missing.
     */
    var tabNameMap: Map<String, Map<String, String>> = emptyMap()
    var tabNames: List<String> = listOf(decode("Hot"))
    /**
     * The selected tab's tag lowercased, or an empty string for a tab without a String tag;
     * filterGifts, selectGift and updateBottomButtons compare it with "bag", "lucky" and "wealth".
     */
    var currentTab: String = decode("hot")
    var amountRecycler: RecyclerView? = null
    var weekStarBanner: LinearLayout? = null
    var tabLayout: TabLayout? = null
    var bannerIcon: ImageView? = null

    /**
     * Read once when the fragment is constructed, defaulting to true when the config has no entry;
     * selectGift uses it to choose between the super-lucky ranking banner and a custom banner.
     */
    val showSuperLuckyBanner: Boolean =
        ConfigStore.getCloudConfig(decode("bas(e"), decode("fun(_gi)ft_*con+fig"))
            .getBoolean(decode("sho(w_s)l_g*ift+_ra,nki-ng"), true)
    var luckyContainer: ConstraintLayout? = null
    var sourcePage: String? = null

    /**
     * The open request's panel listener, handed on when NavigationBridge reuses this panel for a
     * new request ([app.live.model.MicGiftRecord.panelListener]); nothing in the tree sets or reads
     * one yet.
     */
    var panelListener: Any? = null

    /**
     * Brings a reused panel up to date for a new request, as [initData] does for a new one: the
     * empty text and the coin text follow the (possibly changed) select-gift mode.
     */
    fun refreshPanel() {
        updateEmptyState()
    }

    /** The coin balance text from the store, as [coinUpdateEvent] sets it. */
    fun refreshBalance() {
        coinText?.text = UserManager.store.coins().toString()
    }

    /**
     * Clears the gift and amount choice back to their starting values before a reused panel
     * reloads its list for a changed action.
     */
    fun resetSelection() {
        selectedGiftIndex = 0
        selectedAmount = 1
    }

    fun getAmountAdapter(): GiftCountAdapter {
        return amountAdapterLazy.value
    }

    /**
     * True whenever the action index argument is 0 or more; with the argument missing the index is
     * -1, so the panel is in normal mode.
     */
    fun isSelectGiftMode(): Boolean {
        return getActionGiftIndex() >= 0
    }

    fun getActionGiftIndex(): Int {
        // Reads the arguments on every call rather than caching, so a replaced arguments bundle
        // takes effect at once.
        return arguments?.getInt(decode("sel(ect)_gi*ft_+for,_ac-tio.n_i/nde0x"), -1) ?: -1
    }

    // Gifts of the given tab; bag gifts only while in stock and not expired
    fun filterGifts(group: String): List<GiftInfo>? {
        // Returns null until a list has arrived. In select-gift mode only gifts of type
        // "gift_normal" with giftProperty 0 pass, in any tab; a bag gift with count 0, or one
        // failing checkExpireAt, is dropped. The result is sorted by GiftGroupSortComparator for
        // the given group.
        return gifts?.filter { info ->
            info.filterGiftGroup(group) &&
                (group == "bag" && info.count > 0 && info.checkExpireAt() || group != "bag") &&
                (!isSelectGiftMode() || isSelectGiftMode() && info.giftType == "gift_normal" && info.giftProperty == 0)
        }?.sortedWith(GiftGroupSortComparator<GiftInfo>(group))
    }

    /**
     * Does nothing when the root view is missing; when the host is a GiftHostActivity its existing
     * roomLiveInfo controller is reused, otherwise a new controller is created over this
     * fragment's root view.
     */
    override fun onViewReady() {
        this.rootView?.let { rootView ->
            val host = hostActivity
            this.giftSender =
                if (host is GiftHostActivity) host.roomLiveInfo
                else {
                    Logger.info(
                        decode("Gif(tPa)nel*Fra+g"),
                        decode("new( Se)ndG*ift+Con,tro-lle.r s/cen0e:") + sceneName +
                            decode(" gi(ftE)ffe*ctI+dL") + effectId
                    )
                    SendGiftController(rootView, this)
                }

            // The global effect container is looked up in the activity only for the five listed
            // scenes, a positive effectId and an attached activity; in every other case setData
            // receives null.
            val giftGlobalView = if (sceneName in listOf(
                    "live",
                    "calling",
                    "match",
                    "private_room",
                    "im"
                ) &&
                effectId > 0 && activity != null
            ) {
                activity?.findViewById<ViewGroup>(effectId)
            } else null

            // A null owner uid or channel id reaches the controller as an empty string.
            giftSender?.setData(
                giftGlobalView,
                sceneName,
                ownerUid ?: decode(""),
                targetUser,
                channelId ?: decode(""),
                roomType
            )
            // Only with a room type taken from the arguments; the last argument is true unless the
            // panel is in select-gift mode.
            if (roomType > -1) {
                val holder = MicGiftViewHolder(rootView, this)
                micGiftHolder = holder
                holder.refreshMicList(roomType, fromPage, targetUser, isSelectGiftMode().not())
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.rvz

    override fun initViews() {
        // Read before anything else here, because isIntimacySpace and isSummonBell below depend on
        // sceneName.
        sceneName = arguments?.getString(decode("sce(ne")) ?: decode("im")
        topContainer = rootView?.findViewById(R.id.njf)
        bagContainer = rootView?.findViewById(R.id.o6h)
        emptyText = rootView?.findViewById(R.id.gf_)
        luckyButton = rootView?.findViewById(R.id.o3_)
        luckyContainer = rootView?.findViewById(R.id.ok0)
        tabLayout = rootView?.findViewById(R.id.njz)
        bottomDivider = rootView?.findViewById(R.id.o5z)
        sendButton = rootView?.findViewById(R.id.o4e)
        giftRecycler = rootView?.findViewById(R.id.ode)
        pagerIndicator = rootView?.findViewById(R.id.o7z)
        overlayView = rootView?.findViewById(R.id.njv)
        coinText = rootView?.findViewById(R.id.gae)
        selectedInfoView = rootView?.findViewById(R.id.ne1)
        amountRecycler = rootView?.findViewById(R.id.njp)
        emptyText2 = rootView?.findViewById(R.id.gtu)
        weekStarBanner = rootView?.findViewById(R.id.buo)
        specieText = rootView?.findViewById(R.id.bue)
        specieIcon = rootView?.findViewById(R.id.buj)
        specieRateText = rootView?.findViewById(R.id.buw)
        specieLabel = rootView?.findViewById(R.id.got)
        bannerIcon = rootView?.findViewById(R.id.g2d)
        customBanner = rootView?.findViewById(R.id.gn4)
        bottomButtons = rootView?.findViewById(R.id.nau)
        specialContainer = rootView?.findViewById(R.id.gnr)
        bannerCloseButton = rootView?.findViewById(R.id.o2v)
        bannerButton = rootView?.findViewById(R.id.o24)
        floatingBannerGroup = rootView?.findViewById(R.id.njs)

        // Tabs stay hidden in intimacy space and in summon bell, which is also why refreshTabs
        // returns early for both scenes.
        tabLayout?.setVisible(!isIntimacySpace() && !isSummonBell())
        // In intimacy space the bag container always shows a fixed text; the custom banner is made
        // invisible rather than gone, so it still takes up its space.
        if (isIntimacySpace()) {
            bagContainer?.show()
            emptyText?.show()
            bottomDivider?.show()
            customBanner?.makeInvisible()
            emptyText?.text = ResourceUtils.getString(R.string.v_x)
        }
        // The week-star background depends on CommonUtils.isInterviewee, the same check that
        // selects the banner branch in selectGift and enables the progress banner.
        weekStarBanner?.setBackgroundResource(if (CommonUtils.isInterviewee()) R.mipmap.i8c else R.mipmap.i86)

        progressBanner = rootView?.findViewById(R.id.nfl)
        progressText = rootView?.findViewById(R.id.gcf)
        progressBar = rootView?.findViewById(R.id.opc)
        // Runs before any gift data; for non-interviewee users it hides the banner at once,
        // otherwise it fetches in a lifecycle-bound coroutine.
        loadProgressBanner()

        // Bound to the fragment's lifecycle; every emitted list replaces gifts and rebuilds or
        // refilters the tabs through refreshTabs.
        giftListLiveData.observe(this) { list ->
            gifts = list
            refreshTabs()
        }
        // Set true only here; hideFloatingBanner and the summon-bell send-success path set it back
        // to false.
        isReady = true
    }

    override fun initData() {
        overlayView?.setVisible(true)
        overlayView?.findViewById<SVGAImageView?>(R.id.nym)?.up()

        ownerUid = arguments?.getString(decode("own(er_)uid")) ?: decode("")
        channelId = arguments?.getString(decode("cha(nne)lId")) ?: decode("")
        targetUser = arguments?.getParcelable<MicGiftUserInfo>(decode("tar(get)_us*eri+nfo"))
        sourcePage = arguments?.getString(decode("sou(rce")) ?: decode("")
        selectGiftId = arguments?.getString(decode("sel(ect)_gi*ft_+id"))
        selectedGiftGroup = arguments?.getString(decode("sel(ect)_gi*ft_+gro,up"))
        fromPage = arguments?.getString(decode("fro(m")) ?: decode("")
        // The containsKey check keeps the -1 default, because Bundle.getInt returns 0 for a
        // missing key and 0 would count as a valid room type.
        if (arguments?.containsKey(decode("roo(m_t)ype")) == true) {
            roomType = arguments?.getInt(decode("roo(m_t)ype")) ?: -1
        }
        if (arguments?.containsKey(decode("roo(m_m)ode*_ty+pe")) == true) {
            roomMode = arguments?.getInt(decode("roo(m_m)ode*_ty+pe")) ?: RoomModeType.MODE_NONE.value
        }

        // Builds the initial tabs from tabNames, which starts as the single "Hot" entry; a failing
        // addGiftTab stops the loop, and tabs already added stay.
        tabLayout?.let {
            for (name in tabNames) {
                try {
                    addGiftTab(it, name)
                } catch (e: Exception) {
                    Logger.d(decode("xhs(-lo)g"), decode("dq-(sec)uri*tyF+orE,ach- er.ror/ ") + e.message)
                    break
                }
            }
        }

        giftRecycler?.adapter = giftAdapter
        giftRecycler?.addItemDecoration(GridSpacingDecoration(false, DensityUtils.dp2px(context, 10.0f), true))
        // A paged grid; the page-change callbacks keep the indicator's dot count and selected dot
        // in step with the layout manager.
        giftRecycler?.layoutManager = PagerGridLayoutManager().apply {
            orientation = 0
            onPageChangeListener = object : PagerGridLayoutManager.OnPageChangeListener {
                override fun onPageCountChanged(count: Int) {
                    pagerIndicator?.setDotCount(count)
                }

                override fun onPageSelected(index: Int) {
                    pagerIndicator?.setSelectedIndex(index)
                }
            }
        }
        // Without an item animator, the payload updates from selectGift, refreshGiftBagCount and
        // removeGiftAt redraw items without change animations.
        giftRecycler?.itemAnimator = null

        coinText?.text = UserManager.store.coins().toString()

        updateEmptyState()

        amountRecycler?.adapter = getAmountAdapter()
        amountRecycler?.layoutManager = layoutManagerLazy.value

        // The cached list is used only when it is non-empty and the scene is live, private_room or
        // im; any other case starts a reload without the charge flag.
        val sourceList = GiftRepository.tabCache[sceneName]
        Logger.d(
            decode("Gif(tPa)nel*Fra+g"),
            decode("fil(lCa)che*Dat+a l,ist-=") + sourceList?.size + decode(" sc(ene)=") + sceneName
        )
        if (sourceList.isNullOrEmpty() || sceneName !in listOf("live", "private_room", "im")) {
            Logger.d(decode("Gif(tPa)nel*Fra+g"), decode("fil(lDa)ta"))
            reloadGiftList(false)
        } else {
            Logger.d(decode("Gif(tPa)nel*Fra+g"), decode("fil(lCa)che*Dat+a"))
            // LiveData hands this value to the observer from initViews once the fragment is
            // active, and that observer builds the tabs.
            giftListLiveData.value = sourceList
        }

        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Lowercasing lets a tag such as "Bag" match the lowercase group names used by
                // filterGifts and the bottom-button logic.
                currentTab = ((tab?.tag as? String)?.lowercase() ?: decode(""))
                Logger.d(
                    decode("Gif(tPa)nel*Fra+g"),
                    decode("onT(abS)ele*cte+d m,Cur-ren.tSe/lec0tTa1bTa2g=") + currentTab
                )
                giftAdapter.groupType = currentTab
                giftAdapter.setItems(filterGifts(currentTab))
                val currentList = giftAdapter.items
                // An empty bag hides the bottom buttons; every other tab, including an empty
                // non-bag tab, shows them.
                if (currentTab == "bag" && currentList?.isEmpty() == true) {
                    bottomButtons?.hide()
                } else {
                    bottomButtons?.show()
                }
                // Always resets to the first gift of the new tab; on an empty list selectGift
                // shows the empty state instead.
                selectGift(0)
                if (tab != null) {
                    updateTabStyle(tab, true)
                }
                // Opening the bag clears its red dot locally and on the server
                if (currentTab == "bag" && hasBagRedDot) {
                    RedDotStore.removeRedDot(decode("gif(t_b)ag"))
                    // The posted holder also reaches onRemoveRedDotEvent in this class, which
                    // clears hasBagRedDot and hides the dot when the value equals "gift_bag".
                    EventBusUtils.post(StringHolder2(decode("gif(t_b)ag")))
                    // The server call runs in the send controller's view-model scope and is
                    // skipped entirely while no controller exists.
                    giftSender?.let { sender ->
                        val viewModel = sender.giftViewModel
                        FlowUtils.createBufferedFlow(RedDotApi.observeRoomEvents(decode("gif(t_b)ag")))
                            .startIn(viewModel.viewModelScope)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab != null) updateTabStyle(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        // Reported once per initData, carrying the room type, scene, from page and owner uid read
        // above.
        trackGiftShow()
        if (isSummonBell()) {
            EventTracker.logAnchorGiftDashboard(decode("sho(w"), targetUser?.uid ?: decode(""))
        }
    }

    fun isIntimacySpace(): Boolean {
        return this@GiftPanelView.sceneName == "intimacy_space"
    }

    override fun initListeners() {
    }

    fun isSummonBell(): Boolean = sceneName == "summon_bell"

    /**
     * Click wiring runs after views are bound; the activity view found by containerId is the same
     * view that hideFloatingBanner hides.
     */
    override fun initToolbar() {
        giftRecycler?.let { it.setItemClickListener(false, ComboSelectHandler(this)) }
        sendButton?.let { it.setOnClickListener(LuckyGiftClickListener(it, this)) }
        emptyText2?.let { ClickListeners.setOnThrottledClick(it, 100L, GiftItemClickHandler(this)) }
        coinText?.let { it.setOnClickListener(PayClickListener(it, this)) }
        topContainer?.setOnClickListener(EmptyClickListener(1))
        activity?.findViewById<View>(containerId)?.let {
            it.setOnClickListener(ThrottledClickListener(it, this))
        }
        getAmountAdapter().onItemClickListener = ViewActionHandler(this, 5)
        weekStarBanner?.let { ClickListeners.setOnSingleClick(it, GiftItemClickAction(this)) }
    }

    fun hideFloatingBanner(animate: Boolean) {
        // Cleared even when the method returns early below.
        isReady = false
        activity?.let { activity ->
            val bannerView = activity.findViewById<View>(containerId)
            if (bannerView != null) {
                // A view that is not shown, or one already sliding out, is left alone, so repeated
                // calls cannot stack animations.
                if (bannerView.isShown.not() || isFloatingAnimating) {
                    Logger.d(
                        decode("Gif(tPa)nel*Fra+g"),
                        decode("hid(eGi)ftV*iew+ is,Mov-eDo.wnA/nim0ati1ng=") + isFloatingAnimating
                    )
                    return
                }
                isFloatingAnimating = true
                if (animate) {
                    val animation = bannerView.animation
                    // A new slide-out starts only when the view has no animation, one not yet
                    // started, or one already ended.
                    val canAnimate =
                        animation == null || !animation.hasStarted() || animation.hasEnded()
                    if (canAnimate) {
                        AnimationUtils.loadAnimation(AppContextHolder.application, R.anim.`as`)
                            .apply {
                                interpolator = LinearInterpolator()
                                bannerView.startAnimation(this)
                                setAnimationListener(AnimationEndListener {
                                    // The animated path ends with the view gone, while the path
                                    // without animation below only makes it invisible.
                                    bannerView.visibility = View.GONE
                                    isFloatingAnimating = false
                                })
                            }
                    }
                } else {
                    bannerView.makeInvisible()
                    isFloatingAnimating = false
                }
            }
        }
    }

    @OnEvent(threadMode = ThreadMode.MAIN)
    fun coinUpdateEvent(event: CoinUpdateEvent) {
        coinText?.text = UserManager.store.coins().toString()
    }

    /**
     * The enter and exit animations are fixed and ignore transit and nextAnim.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation {
        if (enter) {
            return AnimationUtils.loadAnimation(activity, R.anim.aa)
        }
        return AnimationUtils.loadAnimation(activity, R.anim.`as`)
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.d(decode("Gif(tPa)nel*Fra+g"), decode("onD(est)roy"))
    }

    @OnEvent(threadMode = ThreadMode.MAIN)
    fun onRedDotEvent(event: RedDotEvent) {
        val redDots = event.redDots
        Logger.d(
            decode("Gif(tPa)nel*Fra+g"),
            decode("onR(edD)otE*ven+t s,how-Gif.tBa/gRe0dDo1t=") + hasBagRedDot + " " + redDots
        )
        // Reacts only to the first appearance of the bag key; while the flag is set, later red-dot
        // maps neither reload nor redraw.
        if (redDots.containsKey(decode("gif(t_b)ag")) && !hasBagRedDot) {
            hasBagRedDot = true
            updateRedDot()
            // Reloads with the update flag set, so GiftRepository is asked for fresh data rather
            // than a cached list.
            reloadGiftList(true)
        }
    }

    @OnEvent(threadMode = ThreadMode.MAIN)
    fun onRemoveRedDotEvent(event: StringHolder2) {
        val uniqueId = event.value
        Logger.d(
            decode("Gif(tPa)nel*Fra+g"),
            decode("onR(edD)otE*ven+t s,how-Gif.tBa/gRe0dDo1t=") + hasBagRedDot + decode(" un(iqI)d=") + uniqueId
        )
        if (uniqueId == "gift_bag") {
            hasBagRedDot = false
            updateRedDot()
        }
    }

    fun refreshGiftBagCount(position: Int) {
        // Invalid positions such as -1, or positions past the end after a reload, are ignored; the
        // payload lets the adapter rebind only the bag count.
        if (position in 0.until(giftAdapter.items?.size ?: 0)) {
            giftAdapter.notifyItemChanged(position, decode("pay(loa)d_b*ag_+cou,nt"))
        }
    }

    fun removeGiftAt(position: Int) {
        if (position in 0.until(giftAdapter.items?.size ?: 0)) {
            (giftAdapter.items as MutableList<GiftInfo>).removeAt(position)
            giftAdapter.notifyItemRemoved(position)
            // Posted, so it runs on the recycler's message queue after the removal notification.
            giftRecycler?.post(ClampedIndexRunnable(this, position))
        }
    }

    fun showBannerList(list: List<GiftActivityInfo>?) {
        floatingBannerGroup?.let { group ->
            val lastSpacing =
                if (customBanner?.visibility == View.VISIBLE || weekStarBanner?.visibility == View.VISIBLE) dp(8) else dp(24)
            // Skips rebuilding when the context is destroyed or the list equals the one already
            // shown; an empty list still clears the group, and null clears it and stores null.
            if (isContextDestroyed(group.context) || list == group.giftList) {
                return
            }
            group.removeAllViews()
            list?.forEachIndexed { index, item ->
                val inflater = LayoutInflaterHolder.from(group.context)
                inflater.inflate(R.layout.s1e, group, true)
                if (index < list.lastIndex) {
                    // This addView overload takes width and height, so each spacer is 0 wide and
                    // 8dp tall; with three items the first two get 8dp spacers and the last gets
                    // lastSpacing.
                    group.addView(
                        ViewWrapper(
                            group.context
                        ), 0,
                        dp(8)
                    )
                } else {
                    group.addView(
                        ViewWrapper(group.context),
                        0,
                        lastSpacing
                    )
                }
                val bg = item.bannerArrowImage
                if (!bg.isNullOrEmpty()) {
                    ImageLoader.loadWithCallback(group.context, group.bannerImage, item.bannerArrowImage)
                }
                group.marqueeText.text = item.bannerContent ?: decode("")

                val url = item.bannerImage
                if (!url.isNullOrEmpty()) {
                    Glide
                        .with(group.context)
                        .asBitmap()
                        .load(item.bannerImage)
                        .into(GiftBannerGroupTarget(group))
                } else {
                    // Without a banner image the previous background is cleared, so no image from
                    // an earlier list is left showing.
                    group.self.background = null
                }
                ClickListeners.setOnSingleClick(group.self, GiftBannerClick(item, group))
            }

            group.giftList = list
        }

    }

    fun updateEmptyState() {
        emptyText2?.visibility = View.VISIBLE
        // Besides setting the hint, this hides the coin balance in select-gift mode without
        // removing its space.
        emptyText2?.setText(if (!isSelectGiftMode()) R.string.iqe else R.string.ivj)
        coinText?.visibility = if (isSelectGiftMode()) View.INVISIBLE else View.VISIBLE
    }

    fun selectGift(position: Int) {
        // Any position outside the adapter list, including -1 and every position of an empty list,
        // skips this block and reaches the empty-state code at the end.
        if ((giftAdapter.items?.size ?: 0) > position && position >= 0) {
            selectedInfoView?.show()
            val item = giftAdapter.getItem(position) as GiftInfo?
            if (item != null) {
                // Exactly one item, the one at the position, ends with isSelect true; the payload
                // redraw below updates every row's selection mark without rebinding the whole
                // item.
                giftAdapter.items?.forEachIndexed { index, info ->
                    info.isSelect = index == position
                }
                giftAdapter.notifyItemRangeChanged(0, giftAdapter.items?.size ?: 0, decode("pay(loa)d_s*ele+ct"))
                // Free lucky gifts and gifts without an amount list get no amount picker and a
                // fixed amount of 1; the picker is hidden in select-gift mode even when a list
                // exists.
                if (item.giftType != "gift_free_lucky" && !item.giftAmountList.isNullOrEmpty()) {
                    amountRecycler?.visibility = if (!isSelectGiftMode()) View.VISIBLE else View.GONE
                    // Each gift keeps its own chosen amount position and amount, so switching back
                    // to a gift restores its earlier choice.
                    getAmountAdapter().selectedIndex = item.selectAmountPosition
                    getAmountAdapter().setNewData(item.giftAmountList)
                    selectedAmount = item.selectAmount
                } else {
                    amountRecycler?.hide()
                    selectedAmount = 1
                }
                giftRecycler?.scrollToPosition(position)
                selectedGiftIndex = position
                // A gift above the user's level hides the amount picker even when the branch above
                // showed it.
                if (item.requiredLevel > UserManager.userLevel()) {
                    amountRecycler?.visibility = View.GONE
                }
                // Banner handling is skipped in intimacy space and summon bell, but
                // updateBottomButtons still runs for every non-null item.
                if (!isIntimacySpace() && !isSummonBell()) {
                    specialContainer?.hide()
                    val interviewee = CommonUtils.isInterviewee()
                    val showBanner = showSuperLuckyBanner
                    if (interviewee) {
                        specieText?.text = item.specie.toString()
                        specieRateText?.text =
                            ResourceUtils.getFormattedString(R.string.fcg, item.specieRate.toString())
                        specieLabel?.text = ResourceUtils.getString(R.string.fc3)
                        val iconUrl = AppResourceUtils.getAppResourceById(item.specieType)?.text
                        val icon = specieIcon
                        // The specie icon is loaded only for a non-blank resource text and a bound
                        // icon view, with a placeholder while it loads.
                        if (iconUrl != null && !iconUrl.isBlank() && icon != null) {
                            (ImageRequests.withPlaceholder(
                                Glide.with(hostActivity).load(iconUrl),
                                R.mipmap.sr6
                            ) as RequestBuilder<*>).into(icon)
                        }
                        specieText?.show()
                        specieIcon?.show()
                        specieRateText?.show()
                        bannerIcon?.hide()
                        weekStarBanner?.show()
                        floatingBannerGroup?.show()
                        // A super-lucky gift with activity info shows the ranking container,
                        // lifted by a 17dp negative bottom margin, in place of the floating
                        // banners when the config allows; otherwise a custom-banner activity
                        // becomes a one-item floating list.
                        if (item.giftType == "gift_super_lucky") {
                            val activityInfo = item.giftActivityInfo
                            if (activityInfo != null) {
                                if (showBanner) {
                                    specialContainer?.let { setMargins(it, null, null, dpF(-17f).toInt()) }
                                    specialContainer?.show()
                                    floatingBannerGroup?.hide()
                                    ClickListeners.setOnSingleClick(bannerButton, GiftDeeplinkClickAction(activityInfo, this))
                                    ClickListeners.setOnSingleClick(bannerCloseButton, GiftSlRankClickAction(activityInfo, this))
                                    EventTracker.logRoomSlRanking(decode("sho(w"))
                                } else if (activityInfo.isCustomBanner) {
                                    val list = ArrayList<GiftActivityInfo>()
                                    list.add(activityInfo)
                                    showBannerList(list)
                                }
                            }
                        }
                    } else {
                        // The non-interviewee branch: the week-star banner follows isWeekStar, and
                        // the custom banner view follows isCustomBanner.
                        val activityInfo = item.giftActivityInfo
                        if (activityInfo != null && activityInfo.isWeekStar) {
                            specieLabel?.text = ResourceUtils.getString(R.string.fcb)
                            weekStarBanner?.show()
                        } else {
                            weekStarBanner?.hide()
                        }
                        customBanner?.visibility =
                            if (item.giftActivityInfo?.isCustomBanner == true) View.VISIBLE else View.GONE
                        val bannerInfo = item.giftActivityInfo
                        if (bannerInfo != null) {
                            Logger.d(
                                decode("Gif(tPa)nel*Fra+g"),
                                decode("gif(tAc)tiv*ity+Inf,o=") + bannerInfo
                            )
                            // As in the branch above, a super-lucky gift with the config on shows
                            // the ranking container and hides both the floating group and the
                            // custom banner.
                            if (item.giftType == "gift_super_lucky" && showBanner) {
                                specialContainer?.show()
                                floatingBannerGroup?.hide()
                                customBanner?.hide()
                                ClickListeners.setOnSingleClick(bannerButton, GiftDeeplinkNavAction(bannerInfo, this))
                                ClickListeners.setOnSingleClick(bannerCloseButton, GiftSlRankTrackedAction(bannerInfo, this))
                                EventTracker.logRoomSlRanking(decode("sho(w"))
                            } else if (bannerInfo.isCustomBanner) {
                                customBanner?.let { banner ->
                                    val bannerImage = bannerInfo.bannerImage
                                    val bannerContent = bannerInfo.bannerContent ?: decode("")
                                    val bannerArrowImage = bannerInfo.bannerArrowImage
                                    if (!isContextDestroyed(banner.context)) {
                                        if (!bannerImage.isNullOrEmpty()) {
                                            Glide.with(banner.context)
                                                .asBitmap()
                                                .load(bannerImage)
                                                .into(GiftBannerTarget(banner))
                                        } else {
                                            banner.rootView.background = null
                                        }
                                        // Html.fromHtml(String) is deprecated from API 24, so
                                        // newer devices go through BannerHtml.toSpanned.
                                        banner.titleText.text =
                                            if (Build.VERSION.SDK_INT >= 24) BannerHtml.toSpanned(bannerContent)
                                            else Html.fromHtml(bannerContent)
                                        banner.iconImage.visibility =
                                            if (!bannerArrowImage.isNullOrEmpty()) View.VISIBLE else View.GONE
                                        if (!bannerArrowImage.isNullOrEmpty()) {
                                            ImageLoader.loadWithCallback(banner.context, banner.iconImage, bannerArrowImage)
                                        }
                                    }
                                }
                                customBanner?.let {
                                    ClickListeners.setOnSingleClick(it, GiftDeeplinkOpenAction(bannerInfo, this))
                                }
                            }
                        }
                        // This branch always clears the floating banner group, since it shows
                        // banners only through the custom banner view.
                        showBannerList(emptyList())
                        // The bottom row stays visible only while at least one of its children is
                        // visible.
                        bottomButtons?.let { buttons ->
                            buttons.visibility =
                                if (buttons.children.any { it.visibility == View.VISIBLE }) View.VISIBLE else View.GONE
                        }
                    }
                }
                updateBottomButtons(item)
            }
            // A valid position whose item is null leaves everything unchanged except the info view
            // shown above.
            return
        }
        selectedInfoView?.hide()
        // On an empty bag, the send controls are hidden and the bag container shows the empty-bag
        // text; any other empty tab hides both the text and the container.
        if (currentTab == "bag") {
            luckyButton?.hide()
            sendButton?.hide()
            emptyText?.show()
            emptyText?.text = ResourceUtils.getString(R.string.vk7)
            bagContainer?.show()
        } else {
            emptyText?.hide()
            bagContainer?.hide()
        }
    }

    /**
     * Returns at once in intimacy space, where initViews already fixed the bottom views.
     */
    fun updateBottomButtons(gift: GiftInfo?) {
        if (isIntimacySpace()) {
            return
        }
        // Checks run in priority order: the summon-bell scene, then a super-lucky gift, then the
        // lucky, wealth and bag tabs; a super-lucky gift in the lucky tab therefore hides the send
        // button.
        if (isSummonBell()) {
            luckyButton?.hide()
            sendButton?.hide()
            emptyText?.show()
            emptyText?.text = ResourceUtils.getString(R.string.fur)
        } else if (gift?.giftType == "gift_super_lucky") {
            luckyButton?.hide()
            sendButton?.hide()
            emptyText?.hide()
        } else if (currentTab == "lucky") {
            luckyButton?.show()
            sendButton?.show()
            emptyText?.hide()
        } else if (currentTab == "wealth") {
            luckyButton?.hide()
            sendButton?.hide()
            emptyText?.show()
            emptyText?.text = ResourceUtils.getString(R.string.vko)
        } else if (currentTab == "bag") {
            luckyButton?.hide()
            sendButton?.hide()
            emptyText?.show()
            emptyText?.text = ResourceUtils.getString(R.string.vk7)
        } else {
            luckyButton?.hide()
            sendButton?.hide()
            emptyText?.hide()
        }
        // Computed after the branches above, because the container's visibility follows the
        // visibility of emptyText and luckyButton that those branches just set.
        bagContainer?.let { bagContainer ->
            val showEmpty = emptyText?.isVisible ?: false
            val showLucky = luckyButton?.isVisible ?: false
            bagContainer.visibility = if (showEmpty || showLucky) View.VISIBLE else View.GONE
        }
        // Runs after the bag container update, since the divider depends on it as well as on the
        // lucky container.
        bottomDivider?.let { bottomDivider ->
            val showLuckyContainer = luckyContainer?.isVisible ?: false
            bottomDivider.visibility =
                if (showLuckyContainer || (bagContainer?.isVisible ?: false)) View.VISIBLE else View.GONE
        }
    }

    fun updateRedDot() {
        val tab = bagTab
        val customView = tab?.customView
        // Returns quietly until a bag tab with its custom view exists, so a red-dot change before
        // the tabs are built only updates the flag.
        val redDot = customView?.findViewById<View>(R.id.gwd) ?: return
        redDot.setVisible(hasBagRedDot)
    }

    @OnEvent(threadMode = ThreadMode.MAIN)
    fun paySuccessEvent(ev: IntFlag) {
        // needRefresh is set to true first, so the list that arrives rebuilds the tabs fully and
        // does not take the one-time refilter path.
        if (ev.isSet()) {
            this.needRefresh = true
            this.reloadGiftList(false)
        }
    }

    /**
     * Reports a failed gift click with the same room, scene, from and owner fields as
     * trackGiftShow, plus the gift id, gift type and the given error message.
     */
    fun trackGiftClick(info: GiftInfo, errorMsg: String) {
        val roomTypeStr = roomType.toString()
        val sourceSource = this@GiftPanelView.sceneName
        val fromPageStr = fromPage
        val ownerUidStr = ownerUid ?: decode("")
        val giftIdStr = info.giftId
        val giftTypeStr = info.giftType
        EventRecord(
            decode("gif(t_c)lic*k_f+ail")
        ).apply {
            putParam(decode("roo(m_t)ype"), roomTypeStr)
            putParam(decode("sce(ne"), sourceSource)
            putParam(decode("fro(m"), fromPageStr)
            putParam(decode("own(er_)uid"), ownerUidStr)
            putParam(decode("gif(t_i)d"), giftIdStr)
            putParam(decode("gif(t_t)ype"), giftTypeStr)
            putParam(decode("err(or_)msg"), errorMsg)
        }.let {
            EventReporter.report(it)
        }
    }

    fun trackGiftShow() {
        val isBanner = decode("sho(w")
        val roomTypeStr = roomType.toString()
        val source = this@GiftPanelView.sceneName
        val fromPageStr = fromPage
        val ownerUidStr = ownerUid ?: decode("")

        EventRecord(
            decode("gif(t_f)low")
        ).apply {
            putParam(decode("eve(nt_)act*ion"), isBanner)
            putParam(decode("roo(m_t)ype"), roomTypeStr)
            putParam(decode("sce(ne"), source)
            putParam(decode("fro(m"), fromPageStr)
            putParam(decode("own(er_)uid"), ownerUidStr)
        }.let {
            EventReporter.report(it)
        }
    }

    fun loadProgressBanner() {
        if (!CommonUtils.isInterviewee()) {
            updateProgressBanner(null)
            return
        }
        // Bound to the fragment lifecycle; a cancellation failure leaves the banner untouched,
        // while any other failure hides it.
        lifecycle.coroutineScope.launch {
            val result = luckyProgressService.fetchCategories()
            if (result is ApiSuccess<*>) {
                updateProgressBanner(result.value as LuckyProgress?)
            }
            if (result is ApiFailure<*> && result.error !is CancellationException) {
                updateProgressBanner(null)
            }
        }
    }

    fun reloadGiftList(isAfterCharge: Boolean) {
        lifecycle.coroutineScope.launch {
            val scene = sceneName
            // Only intimacy space sends the target user's uid to the repository; every other scene
            // sends an empty string.
            val uid = if (isIntimacySpace()) {
                targetUser?.uid ?: decode("")
            } else {
                decode("")
            }
            // The result is not returned here; GiftRepository delivers it to giftListLiveData,
            // whose observer refreshes the tabs.
            GiftRepository.loadGifts(
                remoteClass = scene,
                needUpdate = isAfterCharge,
                clearLocalData = uid,
                feedbackListener = giftListLiveData
            )
        }
    }

    fun updateProgressBanner(progress: LuckyProgress?) {
        // A null progress hides the banner and clears its text, bar and click listener.
        progressBanner?.setVisible(progress != null)
        if (progress == null) {
            progressText?.text = decode("")
            progressBar?.progress = 0
            progressBanner?.setOnClickListener(null)
            return
        }
        val context = this.context ?: return

        val highlightColor = ResColors.getColor(context, R.color.cn9)
        // The primary factor is a fraction: 0.25 gives 25.0 to formatDecimal, followed by a
        // percent sign.
        val progressPercent = (progress.primaryFactor * 100.0).formatDecimal() + "%"

        val spannable = if (progress.flag) {
            val builder = SpanFlagStringBuilder(
                ResourceUtils.getFormattedString(R.string.vgp, progressPercent)
            )
            // Colors every occurrence of the percentage
            if (!TextUtils.isEmpty(progressPercent)) {
                var index = 0
                // Searches resume just past each match, so every occurrence is colored once; for
                // example, a text containing the percentage twice receives two spans.
                while (index != -1) {
                    index = builder.toString().indexOf(progressPercent, index)
                    if (index != -1) {
                        val span = ForegroundColorSpan(highlightColor)
                        val end = progressPercent.length + index
                        if (index < end) {
                            builder.setSpan(span, index, end, builder.spanFlag)
                        }
                        index += progressPercent.length
                    }
                }
            }
            builder
        } else {
            // The second form shows the secondary value, an image placeholder and a second
            // percentage, all from the vgo string.
            val progressPercent2 =
                (progress.secondaryFactor * 100.0).formatDecimal() + "%"

            val imageTag2 = decode("[im(age)]")
            val drawable = DrawableUtils.getDrawable(ViewUtils.appContext, R.mipmap.i3c)

            val builder2 = SpanFlagStringBuilder(
                ResourceUtils.getFormattedString(
                    R.string.vgo,
                    progress.secondaryValue.toString(),
                    imageTag2,
                    progressPercent2
                )
            )

            if (drawable != null) {
                // A drawable without bounds would draw at zero size, so empty bounds are set to
                // its intrinsic size with a minimum of 1x1.
                if (drawable.bounds.isEmpty) {
                    drawable.setBounds(
                        0, 0,
                        if (drawable.intrinsicWidth < 1) 1 else drawable.intrinsicWidth,
                        if (drawable.intrinsicHeight < 1) 1 else drawable.intrinsicHeight
                    )
                }

                // Replaces every image placeholder with the drawable
                if (!TextUtils.isEmpty(imageTag2)) {
                    var index = 0
                    while (index != -1) {
                        // Each placeholder occurrence is covered by its own DrawableSpan, so the
                        // tag's text is drawn as the image.
                        index = builder2.toString().indexOf(imageTag2, index)
                        if (index != -1) {
                            val span = DrawableSpan(drawable)
                            val end = imageTag2.length + index
                            if (index < end) {
                                builder2.setSpan(span, index, end, builder2.spanFlag)
                            }
                            index += imageTag2.length
                        }
                    }
                }
            }

            if (!TextUtils.isEmpty(progressPercent2)) {
                var index = 0
                while (index != -1) {
                    index = builder2.toString().indexOf(progressPercent2, index)
                    if (index != -1) {
                        val span = ForegroundColorSpan(highlightColor)
                        val end = progressPercent2.length + index
                        if (index < end) {
                            builder2.setSpan(span, index, end, builder2.spanFlag)
                        }
                        index += progressPercent2.length
                    }
                }
            }
            builder2
        }

        progressText?.text = spannable

        // The bar shows primary over tertiary as a percentage, clamped to 0..100; for example 0.3
        // over 0.6 gives 50, and a tertiary factor of 0 or less gives 0 rather than dividing by
        // it.
        progressBar?.progress = if (progress.tertiaryFactor > 0) {
            (progress.primaryFactor / progress.tertiaryFactor * 100).toInt().coerceIn(0, 100)
        } else {
            0
        }

        progressBanner?.let { banner ->
            val jumpUrl = progress.note
            // The note is captured when the banner is built; a click opens it only if it is not
            // blank and the fragment still has a context at that moment.
            ClickListeners.setOnSingleClick(banner) {
                if (jumpUrl != null && !jumpUrl.isBlank()) {
                    val currentContext = this@GiftPanelView.context
                    if (currentContext != null) {
                        Services.get(RouterService::class.java).openProfile(currentContext, jumpUrl)
                    }
                }
            }
        }
    }

    fun updateTabStyle(tab: TabLayout.Tab, isSelected: Boolean) {
        val customView = tab.customView
        // Only tabs built by addGiftTab have the text view; a tab without a custom view keeps its
        // style.
        customView?.findViewById<TextView>(R.id.go8)?.let {
            TabTextStyle.update(it, isSelected, if (isSelected) R.color.atj else R.color.ate, 14.0f)
        }
    }

    @OnEvent(threadMode = ThreadMode.MAIN)
    fun onSendGiftStatusEvent(gift: GiftResult) {
        val giftResult = gift.giftResultInfo
        if (giftResult.sendResult == "success") {
            if (isSummonBell()) {
                EventTracker.logAnchorRecallGiftDashboard(
                    decode("cli(ck"),
                    decode("1"),
                    targetUser?.uid ?: decode("")
                )
            }
            // A reload is needed once no free lucky sends remain while the current list still
            // holds a free lucky gift, or when the server asks for a refresh.
            val needFreeGift =
                giftResult.luckyGiftFreeRemaining == 0 && giftAdapter.items?.any { it.giftType == "gift_free_lucky" } == true
            val needRefresh = giftResult.needRefresh == 1
            val isFromBag = giftResult.giftFrom == "bag"

            Logger.d(
                decode("Gif(tPa)nel*Fra+g"),
                decode("gif(tEv)ent* fi+llD,ata- is.Fro/mBa0g=") + isFromBag +
                    decode(",is(Luc)kyG*ift+Fre,e=") + needFreeGift +
                    decode(", n(eed)Ref*res+h ") + needRefresh
            )
            if (needFreeGift || needRefresh) {
                // With the flag off, the list that arrives only refilters the current tab and
                // keeps selectedGiftIndex instead of rebuilding the tabs.
                this.needRefresh = false
                reloadGiftList(true)
            }
            // A bag send that reaches count 0 removes the item; otherwise only its count row is
            // redrawn.
            if (isFromBag) {
                if (giftResult.giftBagCount == 0) {
                    removeGiftAt(giftResult.selectGiftPosition)
                } else {
                    refreshGiftBagCount(giftResult.selectGiftPosition)
                }
            }

            fromPage.let {
                val isBagGift = giftResult.giftFrom == "bag"
                Logger.d(
                    decode("Gif(tPa)nel*Fra+g"),
                    decode("sta(tGu)ide*Gif+t f,rom-=") + fromPage + decode(",is(Fro)mBa*g=") + isBagGift
                )
                if (fromPage == SendGiftFromType.RoomShowGuide.type) {
                    EventTracker.logDatingTips(
                        decode("sen(d_g)ift"),
                        if (isBagGift) decode("1") else decode("2")
                    )
                }
            }
            // After a summon-bell send the panel returns to the im scene, shows the tabs again and
            // refreshes them; the scene's new value is also given to the send controller.
            if (isSummonBell()) {
                isReady = false
                EventBusUtils.post(TextHolder2(sceneName))
                sceneName = decode("im")
                giftSender?.scene = sceneName
                tabLayout?.show()
                refreshTabs()
            } else if (useNewCombo.value) {
                // Only when the sent gift has newCombo set: the floating view is hidden without
                // animation and an EmptyStub is posted.
                giftResult.giftInfo?.takeIf { it.newCombo }?.let {
                    hideFloatingBanner(false)
                    EventBusUtils.post(EmptyStub())
                }
            }
        } else if (giftResult.errorCode == "1101") {
            // Error code 1101 marks the gift's count as zero and removes it from the list at the
            // reported position.
            giftResult.giftInfo?.count = 0
            Logger.info(
                decode("Gif(tPa)nel*Fra+g"),
                decode("han(dle)Gif*tBa+gSe,ndF-ail. re/mov0eGi1ftB2ag 3sel4ect5Gif6tPo7sit8ion9=") +
                    giftResult.selectGiftPosition
            )
            removeGiftAt(giftResult.selectGiftPosition)
        }
    }

    /**
     * Priority 1 delivers this before default-priority subscribers to the same event on the main
     * thread.
     */
    @OnEvent(priority = 1, threadMode = ThreadMode.MAIN)
    fun summonBellEvent(event: TextHolder) {
        // Only acts inside a LiveCallChatActivity; refreshTabs then returns early because the
        // scene is now summon bell, so the tabs are only hidden.
        if (event.value == "type_open_gift_panel" && activity is LiveCallChatActivity) {
            sceneName = decode("sum(mon)_be*ll")
            giftSender?.scene = sceneName
            updateBottomButtons(null)
            tabLayout?.hide()
            refreshTabs()
            EventTracker.logAnchorGiftDashboard(decode("sho(w"), targetUser?.uid ?: decode(""))
        }
    }

    @OnEvent(threadMode = ThreadMode.MAIN)
    fun updateSelectGift(event: SelectGiftEvent) {
        when (event.action) {
            // Action 32769 selects the first tab, reselects the first gift and reloads the
            // progress banner.
            32769 -> {
                if (isSummonBell()) {
                    EventTracker.logAnchorGiftDashboard(decode("sho(w"), targetUser?.uid ?: decode(""))
                }
                val tabs = tabLayout
                if (tabs != null && tabs.tabCount > 0) {
                    tabs.selectTab(tabs.getTabAt(0))
                }
                selectGift(0)
                loadProgressBanner()
            }

            32770 -> {
                // Action 32770 selects the bag tab, and does nothing when no bag tab was built.
                bagTab?.select()
            }

            32772 -> {
                // Action 32772 finds the gift by id in the current tab; when its giftBagCount is 0
                // it is removed, otherwise its count row is redrawn.
                val index = giftAdapter.items?.indexOfFirst { it.giftId == event.giftId }
                if (index != null && index >= 0) {
                    val info = giftAdapter.items?.getOrNull(index)
                    if (info != null) {
                        if (info.giftBagCount == 0) {
                            removeGiftAt(index)
                        } else {
                            refreshGiftBagCount(index)
                        }
                    }
                }
            }

            else -> {}
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun refreshTabs() {
        Logger.d(
            decode("Gif(tPa)nel*Fra+g"),
            decode("upd(ate)Gif*tTa+b s,cen-e=") + sceneName + decode(" is(Nee)dRe*fre+shG,ift-Tab.=") + needRefresh
        )

        // These scenes keep whatever tabs exist and do not even refilter, so their adapter
        // contents come only from tab selection.
        if (isIntimacySpace() || isSummonBell()) {
            Logger.d(
                decode("Gif(tPa)nel*Fra+g"),
                decode("upd(ate)Gif*tTa+b r,etu-rn .sce/ne:") + sceneName
            )
            return
        }

        // The one-time path after a send-triggered reload: it refilters and restores the earlier
        // selection without touching the stored tab list.
        if (!needRefresh) {
            needRefresh = true
            giftAdapter.groupType = currentTab
            giftAdapter.setItems(filterGifts(currentTab))
            selectGift(selectedGiftIndex)
            return
        }

        // Select-gift mode always uses the single "hot" tab; other scenes read a JSON array stored
        // under a key built from the scene, and a blank value or parse error falls back to "Hot".
        val newTabs: List<String> = if (isSelectGiftMode()) {
            listOf(decode("hot"))
        } else {
            val scene = sceneName
            try {
                val tabCacheKey = decode("gif(t_t)ab_") + scene
                val json = KvStore.getStringOrEmpty(tabCacheKey)
                Logger.d(
                    decode("Gif(tRe)pos*ito+ry"),
                    decode("get(Gif)tTa*bLi+st ,tab-Lab.elK/ey=") + tabCacheKey + decode(" js(on:) ") + json
                )
                if (json != null && !json.isBlank()) {
                    JsonUtils.fromJsonArray(String::class.java, json) as List<String>
                } else {
                    listOf(decode("Hot"))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.d(
                    decode("Gif(tRe)pos*ito+ry"),
                    decode("get(Gif)tTa*bLi+st ,err-or:. ") + e.message
                )
                listOf(decode("Hot"))
            }
        }
        Logger.info(
            decode("Gif(tPa)nel*Fra+g"),
            decode("upd(ate)Gif*tTa+b n,ewT-abL.ist/=") + newTabs + decode("-->(mGi)ftT*abN+ame,Lis-t=") + tabNames
        )

        // Equality is order-sensitive; an unchanged list only refilters and restores the
        // selection, so the tabs and their listeners stay as they are.
        if (newTabs == tabNames) {
            Logger.info(
                decode("Gif(tPa)nel*Fra+g"),
                decode("upd(ate)Gif*tTa+b n,o c-han.ge /ret0urn")
            )
            giftAdapter.groupType = currentTab
            giftAdapter.setItems(filterGifts(currentTab))
            selectGift(selectedGiftIndex)
            return
        }

        tabNames = newTabs

        val scene = sceneName
        val tabMap: Map<String, Map<String, String>> = try {
            val tabCacheKey = decode("gif(t_t)ab_*nam+es") + scene
            val json = KvStore.getStringOrEmpty(tabCacheKey)
            Logger.d(
                decode("Gif(tRe)pos*ito+ry"),
                decode("get(Gif)tTa*bNa+meM,ap -tab.Key/=") + tabCacheKey + decode(" js(on:) ") + json
            )
            if (json != null && !json.isBlank()) {
                // Every inner key and value is turned into a string, so numbers in the stored JSON
                // still become usable display names.
                JsonUtils.fromJsonToMap(json, Map::class.java).mapValues { entry ->
                    (entry.value as Map<*, *>)
                        .mapKeys { it.key.toString() }
                        .mapValues { it.value.toString() }
                } as Map<String, Map<String, String>>
            } else {
                emptyMap()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.d(
                decode("Gif(tRe)pos*ito+ry"),
                decode("get(Gif)tTa*bNa+meM,ap -err.or:/ ") + e.message
            )
            emptyMap()
        }
        tabNameMap = tabMap

        // An empty tab list keeps the old tabs; otherwise all tabs are rebuilt, and TabLayout
        // selects the first tab added to an empty layout, which runs the selection listener from
        // initData.
        if (tabNames.isNotEmpty()) {
            tabLayout?.removeAllTabs()
            tabLayout?.let { layout ->
                for (name in tabNames) {
                    try {
                        addGiftTab(layout, name)
                    } catch (e: Exception) {
                        Logger.d(decode("xhs(-lo)g"), decode("dq-(sec)uri*tyF+orE,ach- er.ror/ ") + e.message)
                        break
                    }
                }
            }
        }

        // The red-dot state is recomputed from RedDotStore, because the rebuild may have replaced
        // bagTab.
        hasBagRedDot = RedDotStore.redDots[decode("gif(t_b)ag")] != null
        updateRedDot()
        bagTab?.customView?.post(DispatchRunnable2(this, 10))
    }

    fun addGiftTab(tabLayout: TabLayout, tabName: String) {
        val tabView = tabLayout.newTab()
        tabView.tag = tabName
        // The bag tab is remembered for red dots and direct selection and uses a fixed string,
        // while other tabs take the name for the app language from tabNameMap and fall back to the
        // raw tag.
        val displayName = if (tabName == "bag") {
            bagTab = tabView
            getString(R.string.fc2)
        } else {
            val names = tabNameMap[tabName]
            if (names != null) {
                names[LocaleUtils.getAppLanguage(ActivityTracker.foregroundActivity ?: ViewUtils.appContext)]
                    ?: tabName
            } else {
                tabName
            }
        }
        // The tab whose tag equals the selected-group argument is remembered in intimateTab.
        if (tabName == selectedGiftGroup) {
            intimateTab = tabView
        }
        val inflater = layoutInflater
        inflater.inflate(R.layout.s16, null)?.apply {
            this@apply.findViewById<TextView?>(R.id.go8)?.let {
                // Only the first character is uppercased, so "hot" is shown as "Hot".
                it.text = displayName.replaceFirstChar { first ->
                    first.uppercase()
                }

                it.setTextColor(ResourceUtils.getColor(R.color.ate))
                it.setTextSize(14.0f)

                (it.layoutParams as ConstraintLayout.LayoutParams?)?.let { layoutParams ->
                    layoutParams.marginStart = 0
                    it.layoutParams = layoutParams
                }
                this@apply.findViewById<View>(R.id.g0q)?.visibility = View.GONE
                // The custom view is set only when the inflated layout has the title text view;
                // otherwise the tab is added with a default view.
                tabView.customView = this@apply
            }
        }

        tabLayout.addTab(tabView)
    }
}
