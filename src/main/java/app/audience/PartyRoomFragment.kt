/*
 * Builds and runs a party room screen. It embeds child fragments and holder objects into the root
 * view, sets up the mic-seat area for the room's mode type, and applies room background images and
 * animations. onViewReady adds the first child fragment and then runs setupChildren, either at
 * once or after a delay read from cloud config. A join-channel event or notification code 8201 can
 * also call setupChildren, but the isDelayInitDone flag lets only its first successful run build
 * anything. onRoomInfoChanged creates the mic presenter, list holder and region controller only
 * when one is missing, and all three share one LiveMicPresenter. It then rebuilds constraints and
 * seat views, while main-thread event handlers update the background, visibility and punish
 * dialogs.
 */
package app.audience

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics2.EventRecord
import app.eventbus.Subscribe as BindEventBus
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.audio2.ToastUtils
import app.call2.AnchorPunishEvent
import app.call2.BooleanWrapper
import app.chatroom3.LiveRoomReporter
import app.coroutine.intrinsics.isNamedUser
import app.chat.holder.CustomViewHolderFactory
import app.device2.PrivateRoomBaseFragment
import app.dispatch.SwitchRunnable
import app.model4.TaggedValueC
import org.greenrobot.eventbus.Subscribe as EventSubscribe
import app.fileutil.FileUtils
import app.image.target.ImageLoader
import app.live.message.NotificationCmdAck
import app.live.mic.MicListHolder
import app.live.mic.MicSeatBackgroundHolder
import app.live.mic2.LiveMicPresenter
import app.live.mic3.MicUserStatusHandler as MicAvatarClickListener
import app.live.mic3.MicUserExposeHandler as MicBeanClickListener
import app.live.mic3.MicUserClickHandler as MicGemClickListener
import app.live.mic3.MelraRaPartyController
import app.live.model.ObvoRoInfo
import app.live.room.HeartbeatHolder
import app.live.room.MusicVideoInfoHolder
import ui.liveroom.LiveRoomActivity
import app.live.widget.BottomTaskBarHolder
import app.live.widget.CallModePanel
import app.live.widget.FriendsHolder
import app.live4.FansRankFragment
import app.live4.MusicPanel
import app.live4.MysteryAssetHolder
import app.live4.NamedUserHolder
import app.liveroom.ui.NewUserTaskPanel
import app.liveroom.ui.RoomTabsPanel
import app.gift.ui.FetchResult
import app.liveroom.ui.AnnualFeeHolder
import app.liveroom.ui.CallRoomHolder
import app.liveroom.ui.ConsumeRankPanel
import app.liveroom.ui.EntranceEffectHolder
import app.liveroom.ui.GrowthGiftHolder
import app.liveroom.ui.HighValueUserHolder
import app.liveroom.ui.LiveRoomTaskPanel
import app.liveroom.ui.LiveToolsHolder
import app.liveroom.ui.MagnifierEntranceHolder
import app.liveroom.ui.VideoPartyTakeMicGiftController as MicSeatDataHolder
import app.liveroom.ui.NamedUserBadgeHolder
import app.liveroom.ui.PartyRoomHolder
import app.liveroom.ui.PopupGoHolder
import app.liveroom.ui.RankEnterAnimHolder
import app.liveroom.ui.SecondFloorHolder
import app.obvoro.ConfirmDialogs
import app.splash2.SuspendSupport
import app.chatroom3.LiveRoomReporter as RoomStatistics
import app.report.EventReporter
import app.storage.ActivityUtils
import app.storage.AppUtils
import app.storage.FragmentUtils
import app.text.AppHelper
import app.ui11.MultiClickHandler
import app.ui6.LtrDialog as CommonDialog
import app.ui6.WindowInsetsHelper
import app.ui.util.ViewUtils
import com.alnera.lib.images.wrapper.LinearLayoutWrapper
import com.alnera.video.vibe.lib_commons.model.live.GameInfo
import com.alnera.video.vibe.lib_commons.model.live.RoomModeType
import com.alnera.video.vibe.lib_commons.widget.AnimEffectView
import com.alnera.video.vibe.live.data.LiveMicUserInfo
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import com.alnera.video.vibe.live.view.MelraRaCountdownView
import com.alnera.video.vibe.widget.RoomVideoPartyMicRegionViewGroup
import org.greenrobot.eventbus.ThreadMode

/**
 * The app-level Subscribe annotation, imported as BindEventBus, is on the class. Each handler
 * method below carries greenrobot's Subscribe with ThreadMode.MAIN, so those handlers run on the
 * main thread.
 */
@BindEventBus
class PartyRoomFragment : PrivateRoomBaseFragment() {

    /**
     * Holds the last hidden flag delivered by notification code 8206. It drives mic container
     * visibility, the FansRankFragment visible state and the rank-enter animation view.
     */
    private var isHidden: Boolean = false
    private var topContainer: FrameLayout? = null
    private var bgImage: ImageView? = null
    private var effectView: AnimEffectView? = null
    private var micContainer: ConstraintLayout? = null
    private var clickableLayout: ConstraintLayout? = null
    private var miniView: View? = null
    /**
     * Inflated at most once in setupChildren. ViewStub.inflate removes the stub from its parent,
     * so the parent check there stops a second inflate.
     */
    private var toolsStub: ViewStub? = null
    /**
     * Guards setupChildren. It is set to true before any holder is built and is never reset, so
     * later triggers from the delayed runnable, the join-channel event or code 8201 skip the
     * build.
     */
    private var isDelayInitDone = false
    /**
     * Created in onViewReady and added to container ow9. onRoomInfoChanged later constrains ow9 as
     * the middle block between the mic area and the bottom.
     */
    private lateinit var partyFragment: ChatFragment
    private var micFragment: LiveGiftFragment? = null
    /**
     * Assigned only inside setupChildren, after an availability check. If that check fails, this
     * lateinit property stays unassigned.
     */
    private lateinit var roomFragment: RoomPartyBottomFragment
    /**
     * Built only when topContainer was found. onRoomEvent checks isInitialized before touching it.
     */
    private lateinit var stateHelper: FansRankFragment
    private lateinit var chatFragment: RoomRightFragment
    private var presenter: MusicPanel? = null
    /**
     * This field, micListHelper and micRegionController are created together in onRoomInfoChanged
     * and share one LiveMicPresenter. If any of the three is null, all three are rebuilt.
     */
    private var micSeatAdapter: LiveMicPresenter? = null
    @JvmField var micListHelper: MicListHolder? = null
    private var micRegionController: MelraRaPartyController? = null
    private var rankEnterController: RankEnterAnimHolder? = null
    /**
     * The punish notice dialog currently shown. It is dismissed before a replacement is shown and
     * again in onDestroy.
     */
    private var dialog: CommonDialog? = null

    @JvmField var isVisible = true
    /**
     * Read only when the mic list holder is created. In chat mode it sets gameActive on both the
     * holder and its adapter.
     */
    @JvmField var isCompact = false
    /**
     * The delay before setupChildren runs, read from cloud config when the fragment is
     * constructed, with a default of 2000 ms. A value of 0 runs setupChildren synchronously inside
     * onViewReady.
     */
    private val delayMillis: Long = CustomViewHolderFactory.getCloudConfig(
        AppHelper.removeMarkers("bas(e"),
        AppHelper.removeMarkers("fun(_ro)om")
    ).getLong(AppHelper.removeMarkers("liv(e_d)ela*y_i+nit,_du-rat.ion"), 2000L)

    override fun getLayoutId(): Int = com.alnera.video.vibe.R.layout.ry6

    /**
     * Adds the first child fragment, installs a pre-draw listener on mic layout o5u when call mode
     * is off, then starts setupChildren. With the default of 2000, setupChildren runs about two
     * seconds later through mainHandler. By then the fragment may be detached, which setupChildren
     * checks for itself.
     */
    override fun onViewReady() {
        rankEnterController = RankEnterAnimHolder(rootView, this)
        partyFragment = ChatFragment.newInstance(roomParams)
        FragmentUtils.addFragment(childFragmentManager, com.alnera.video.vibe.R.id.ow9, partyFragment)

        // 初始化布局监听
        if (!isCallEnabled()) {
            // In call mode this listener is not added here. It is added when code 8201 arrives,
            // along with making the root visible again.
            val container = rootView.findViewById<ConstraintLayout>(com.alnera.video.vibe.R.id.o5u)
            container.viewTreeObserver.addOnPreDrawListener(RoomLayoutPreDrawListener(container, this))
        }

        if (isNamedUser()) {
            // The holder is built without keeping a reference. Most holders in setupChildren
            // follow the same pattern.
            NamedUserHolder(rootView, this, true)
        }

        // 延迟初始化 Presenter / Controller
        val delay = delayMillis
        // A zero delay runs setupChildren on this call path; any other value posts it to
        // mainHandler.
        if (delay == 0L) {
            setupChildren(AppHelper.removeMarkers("pos(tDe)lay*ed"))
        } else {
            mainHandler.postDelayed({ setupChildren(AppHelper.removeMarkers("pos(tDe)lay*ed")) }, delay)
        }

        Logger.log(
            AppHelper.removeMarkers("Roo(mPa)rty*Fra+gme,nt"),
            AppHelper.removeMarkers("ini(tCo)ntr*oll+ers, en-d d.ela/yIn0itD1ura2tio3n=") + delay
        )
    }

    /**
     * Builds the rest of the screen once; source only feeds the log. If the fragment is unusable,
     * it logs and returns without setting the flag, so a later trigger can still perform the
     * setup. Otherwise the flag is set first and the holders, child fragments and tools stub are
     * created in order.
     */
    fun setupChildren(source: String) {
        Logger.log(
            AppHelper.removeMarkers("Roo(mPa)rty*Fra+gme,nt"),
            AppHelper.removeMarkers("del(ayI)nit* ha+sDe,lay-Ini.t=") + isDelayInitDone + AppHelper.removeMarkers(" so(urc)e=") + source
        )
        if (isFragmentUnavailable()) {
            Logger.log(
                AppHelper.removeMarkers("Roo(mPa)rty*Fra+gme,nt"),
                AppHelper.removeMarkers("del(ayI)nit* is+Add,ed=") + isAdded + AppHelper.removeMarkers(" mA(cti)vit*y=") + hostActivity
            )
        } else if (!isDelayInitDone) {
            isDelayInitDone = true

            PartyRoomHolder(rootView, this)
            ConsumeRankPanel(rootView, this).attach()
            HeartbeatHolder(rootView, this)

            // Availability is checked again before each fragment transaction, because the holder
            // constructors run in between. A fragment that fails the check is simply not added.
            if (!isFragmentUnavailable()) {
                micFragment = LiveGiftFragment.newInstance(roomParams)
                FragmentUtils.addFragment(childFragmentManager, com.alnera.video.vibe.R.id.oek, micFragment)
            }
            if (toolsStub?.parent != null) {
                toolsStub?.inflate()
                Logger.d(AppHelper.removeMarkers("Roo(mPa)rty*Fra+gme,nt"), AppHelper.removeMarkers("sho(wMo)reT*ool+s m,ore-Too.lsS/tub0 in1fla2te"))
            }
            if (!isFragmentUnavailable()) {
                val params = roomParams
                val fragment = RoomPartyBottomFragment()
                val bundle = Bundle()
                bundle.putParcelable(AppHelper.removeMarkers("roo(m_d)ata"), params)
                fragment.arguments = bundle
                roomFragment = fragment
                FragmentUtils.addFragment(childFragmentManager, com.alnera.video.vibe.R.id.oec, roomFragment)
            }
            if (!isFragmentUnavailable()) {
                chatFragment = RoomRightFragment.newInstance(roomParams)
                FragmentUtils.addFragment(childFragmentManager, com.alnera.video.vibe.R.id.ow_, chatFragment)
            }

            // If oeb was not found, stateHelper stays uninitialized and code 8206 skips it.
            topContainer?.let { stateHelper = FansRankFragment(it, this) }
            // Entrance effects are skipped when isCurrentUserCall is true.
            if (!isCurrentUserCall()) {
                EntranceEffectHolder(rootView, this)
            }
            if (isCallEnabled()) {
                CallModePanel(rootView, this)
                CallRoomHolder(rootView, this)
            }
            if (!SuspendSupport.isEnabled()) {
                BottomTaskBarHolder(rootView, this)
            }
            // The double negation means PopupGoHolder is built only when SuspendSupport is enabled
            // and the room params' from equals popup_go. That is the case in which
            // BottomTaskBarHolder above is not built.
            if (!(!SuspendSupport.isEnabled()) && roomParams?.from == "popup_go") {
                PopupGoHolder(rootView, this)
            }
            if (isNamedUser()) {
                NamedUserBadgeHolder(rootView, this, true)
            }
            NewUserTaskPanel(rootView, this)
            // FetchResult receives the host activity, the VideoParty scene and the ComposeView
            // n8t.
            FetchResult(hostActivity, FetchResult.LiveScene.VideoParty,
                rootView.findViewById<ComposeView>(com.alnera.video.vibe.R.id.n8t))
            LiveRoomTaskPanel(rootView, this)
            MysteryAssetHolder(rootView, this)
            FriendsHolder(rootView, this)
            AnnualFeeHolder(rootView, this)
            SecondFloorHolder(rootView, this)
            LiveToolsHolder(rootView, this, true)
            // The background holder starts with an empty map.
            MicSeatBackgroundHolder(rootView, this, true).dataMap = HashMap()
            MusicVideoInfoHolder(rootView, this)
            MagnifierEntranceHolder(rootView, this)
            GrowthGiftHolder(rootView, this)
            HighValueUserHolder(rootView, this)

            // The presenter is kept in a field so onDestroy can drop it. ConsumeRankPanel and this
            // one are the only holders whose attach is called here.
            presenter = MusicPanel(rootView, this)
            presenter?.attach()
        }
    }

    /**
     * Caches views by id. A missing id leaves its field null, and later code reaches these fields
     * through safe calls.
     */
    override fun initViews() {
        topContainer = rootView.findViewById(com.alnera.video.vibe.R.id.oeb)
        bgImage = rootView.findViewById(com.alnera.video.vibe.R.id.o0a)
        effectView = rootView.findViewById(com.alnera.video.vibe.R.id.n0p)
        micContainer = rootView.findViewById(com.alnera.video.vibe.R.id.oey)
        clickableLayout = rootView.findViewById(com.alnera.video.vibe.R.id.ow1)
        miniView = rootView.findViewById(com.alnera.video.vibe.R.id.ngk)
        toolsStub = rootView.findViewById(com.alnera.video.vibe.R.id.g22)
    }

    override fun initData() {
        micContainer?.let { container ->
            WindowInsetsHelper.observeTopInset(container) { inset: Int ->
                micContainer?.let { view ->
                    view.layoutParams = (view.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                        // The margin is 10 dp plus each reported top inset. For example, at 3x
                        // density 10 dp is 30 px, so an inset of 24 px gives a margin of 54 px.
                        topMargin = AppUtils.dpToPxRounded(10) + inset
                    }
                }
            }
        }
        if (isCallEnabled()) {
            // In call mode the root starts hidden when FileUtils.pendingCount is 1 or less. Code
            // 8201 shows it again.
            if (FileUtils.pendingCount <= 1) {
                AppUtils.setVisible(rootView, false)
            }
        }
        // Clicks on ow1 go to MultiClickHandler, created with a count of 5.
        clickableLayout?.setOnClickListener(MultiClickHandler(this, 5))

        if (isCurrentUserCall()) {
            ViewUtils.hide(miniView)
        }
        effectView?.scaleType = ImageView.ScaleType.CENTER_CROP
    }

    /**
     * Acts only when scene is "live" and the title or content is non-empty. It reports a record
     * with the title, live id and mode type taken from LiveRoomReporter. Then, unless the host
     * activity is finishing, it replaces any open notice dialog with a new one whose callback does
     * nothing.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    fun anchorPunishV2(event: AnchorPunishEvent) {
        if (event.scene == "live") {
            val title = event.title
            val content = event.content
            if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(content)) {
                val record = EventRecord(AppHelper.removeMarkers("liv(e_p)uni*sh"))
                record.put("msg", title)
                record.put(AppHelper.removeMarkers("liv(e_i)d"), RoomStatistics.liveId)
                record.put(AppHelper.removeMarkers("mod(e_t)ype"), RoomStatistics.modeType.toString())
                EventReporter.report(record, false, 3)
                // The record is reported even when the activity is finishing and no dialog
                // appears.
                if (!ActivityUtils.isActivityFinishing(hostActivity)) {
                    dialog?.dismiss()
                    val newDialog = ConfirmDialogs.showNoticeDialog(hostContext, title, content) { }
                    dialog = newDialog
                    newDialog.show()
                }
            }
        }
    }

    /**
     * Runs three steps on every room info update: create the mic objects if needed, set
     * constraints on the mic, middle and chat containers by mode, then fill the mic area and apply
     * the background. A modeType matching none of the handled values skips the constraint and seat
     * steps but still reaches the background step.
     */
    override fun onRoomInfoChanged(info: LiveRoomInfo) {
        Logger.d(AppHelper.removeMarkers("Roo(mPa)rty*Fra+gme,nt"), AppHelper.removeMarkers("onR(oom)Inf*oCh+ang,ed=") + info)
        // The three objects are recreated together, replacing any that exist. In chat mode the
        // adapter is reattached to the recycler and fully refreshed so the compact flag takes
        // effect.
        if (micListHelper == null || micSeatAdapter == null || micRegionController == null) {
            val dataProducer = MicSeatDataHolder(rootView, this)
            val micPresenter = LiveMicPresenter(rootView, this, dataProducer)
            micSeatAdapter = micPresenter
            micListHelper = MicListHolder(rootView, this, true, micPresenter)

            micRegionController = MelraRaPartyController(rootView, this, micPresenter)
            // 刷新麦位列表的紧凑模式
            micListHelper?.let { helper ->
                val compact = isCompact
                if (helper.isChatMode()) {
                    helper.gameActive = compact
                    val adapter = helper.adapter
                    adapter?.gameActive = compact
                    helper.micRecyclerView?.adapter = adapter
                    helper.adapter?.notifyDataSetChanged()
                }
            }
        }

        // 连麦布局调节
        val micWidth = info.modeType
        val micView: View? = rootView.findViewById(com.alnera.video.vibe.R.id.o5u)
        // All three containers o5u, ow9 and ow_ must exist; if any is missing, no constraints
        // change.
        if (micView != null) {
            val loveView: View? = rootView.findViewById(com.alnera.video.vibe.R.id.ow9)
            if (loveView != null) {
                val chatView: View? = rootView.findViewById(com.alnera.video.vibe.R.id.ow_)
                if (chatView != null) {
                    // Video mode: the mic area stretches (height 0) between oeb and ow9, and ow9
                    // gets a fixed 248 dp height, 60 dp above the parent's bottom. The chat view
                    // spans from ow9's top to just above grr.
                    if (micWidth == RoomModeType.MODE_VIDEO.value) {
                        (micView.layoutParams as ConstraintLayout.LayoutParams).let { lp ->
                            lp.height = 0
                            lp.topToBottom = com.alnera.video.vibe.R.id.oeb
                            lp.bottomToTop = com.alnera.video.vibe.R.id.ow9
                            lp.topMargin = AppUtils.dpToPxRounded(10)
                            micView.layoutParams = lp
                        }
                        (loveView.layoutParams as ConstraintLayout.LayoutParams).let { lp ->
                            lp.height = AppUtils.dpToPxRounded(248)
                            // Clears the chat-mode link below o5u, so the bottom pin alone
                            // positions the block when the mode switches.
                            lp.topToBottom = ConstraintLayout.LayoutParams.UNSET
                            lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                            lp.topMargin = 0
                            lp.bottomMargin = AppUtils.dpToPxRounded(60)
                            loveView.layoutParams = lp
                        }
                        (chatView.layoutParams as ConstraintLayout.LayoutParams).let { lp ->
                            lp.topToTop = com.alnera.video.vibe.R.id.ow9
                            lp.bottomToTop = com.alnera.video.vibe.R.id.grr
                            chatView.layoutParams = lp
                        }
                    } else if (micWidth == RoomModeType.MODE_NONE.value || micWidth == RoomModeType.MODE_CHAT.value) {
                        (micView.layoutParams as ConstraintLayout.LayoutParams).let { lp ->
                            lp.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                            lp.topToBottom = com.alnera.video.vibe.R.id.oeb
                            lp.bottomToTop = ConstraintLayout.LayoutParams.UNSET
                            lp.topMargin = AppUtils.dpToPxRounded(5)
                            micView.layoutParams = lp
                        }
                        (loveView.layoutParams as ConstraintLayout.LayoutParams).let { lp ->
                            lp.height = 0
                            lp.topToBottom = com.alnera.video.vibe.R.id.o5u
                            lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                            lp.topMargin = AppUtils.dpToPxRounded(34)
                            lp.bottomMargin = AppUtils.dpToPxRounded(60)
                            loveView.layoutParams = lp
                        }
                        (chatView.layoutParams as ConstraintLayout.LayoutParams).let { lp ->
                            lp.topToTop = ConstraintLayout.LayoutParams.UNSET
                            lp.topToBottom = com.alnera.video.vibe.R.id.o5u
                            lp.bottomToTop = com.alnera.video.vibe.R.id.grr
                            chatView.layoutParams = lp
                        }
                    }
                }
            }
        }

        // 布局麦位
        val roomMode = info.modeType
        // Chat and none modes detach the region group from the controller and let the list holder
        // bind the grid instead.
        if (roomMode == RoomModeType.MODE_NONE.value || roomMode == RoomModeType.MODE_CHAT.value) {
            micRegionController?.micRegionGroup = null
            micListHelper?.bindMicGrid(rootView, info)
        } else if (roomMode == RoomModeType.MODE_VIDEO.value) {
            if (isNamedUser()) {
                ToastUtils.show(ResourceUtils.getString(com.alnera.video.vibe.R.string.v9k))
            }
            // Video mode drops the list holder's recycler, adapter and pair controller. Each pass
            // through this branch then builds a fresh region group, countdown view and wrapper.
            micListHelper?.let { helper ->
                helper.micRecyclerView = null
                helper.adapter = null
                helper.pairController?.onDestroy(this)
                helper.pairController = null
            }
            micRegionController?.let { controller ->
                val root = rootView
                val group = RoomVideoPartyMicRegionViewGroup(root.context)
                group.id = com.alnera.video.vibe.R.id.gnl
                controller.micRegionGroup = group
                group.onBeanClickListener = MicBeanClickListener(controller)
                controller.micRegionGroup?.onGemClickListener = MicGemClickListener(controller)
                controller.micRegionGroup?.onAvatarClickListener = MicAvatarClickListener(controller)
                val countdownView = MelraRaCountdownView(root.context, null, 0)
                controller.countdownView = countdownView
                ViewUtils.hide(countdownView)
                val wrapper = LinearLayoutWrapper(root.context)
                wrapper.orientation = LinearLayout.VERTICAL
                // The region group takes all remaining height (height 0 with weight 1), and the
                // countdown view wraps its content below it.
                wrapper.addView(controller.micRegionGroup, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f))
                wrapper.addView(controller.countdownView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                val container = root.findViewById<ConstraintLayout>(com.alnera.video.vibe.R.id.o5u)
                // Removes the previous contents of o5u, including any earlier wrapper, before the
                // new one is added.
                container.removeAllViews()
                // A 0 by 0 size with all four parent constraints fills the container, inset 12 dp
                // at start and end.
                val lp = ConstraintLayout.LayoutParams(0, 0)
                lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                lp.marginStart = AppUtils.dpToPx(12).toInt()
                lp.marginEnd = AppUtils.dpToPx(12).toInt()
                container.addView(wrapper, lp)
                controller.micRegionGroup?.let { regionView ->
                    val micUsers: List<LiveMicUserInfo> = info.micList ?: emptyList()
                    regionView.refreshMicData(info.micUpdateAt, micUsers)
                }
            }
        }

        // 房间背景
        if (info.isBackgroundEnabled) {
            // Prefers obvoRo, then gameInfo.themeBgUrl, treating empty strings as missing. For
            // example, an empty obvoRo with a set theme URL loads the theme URL. If both are
            // missing, the mipmap sah is loaded instead.
            val backgroundUrl = info.obvoRo?.takeIf { it.isNotEmpty() } ?: info.gameInfo?.themeBgUrl?.takeIf { it.isNotEmpty() }
            bgImage?.let { image ->
                if (backgroundUrl != null) {
                    ImageLoader.loadWithCallback(hostContext, image, backgroundUrl, com.alnera.video.vibe.R.mipmap.sah)
                } else {
                    ImageLoader.loadResource(hostContext, image, com.alnera.video.vibe.R.mipmap.sah)
                }
            }
            // The effect view is visible only when obvoRoAnim is non-empty. Playback uses the
            // source's hashCode as its key string.
            effectView?.let { effect ->
                AppUtils.setVisible(effect, !info.obvoRoAnim.isNullOrEmpty())
            }
            val source = info.obvoRoAnim?.takeIf { it.isNotEmpty() }
            if (source != null) {
                effectView?.startPlay(1, source.hashCode().toString(), source, false)
            }

            val micLayout = rootView.findViewById<ConstraintLayout>(com.alnera.video.vibe.R.id.o5u)
            // SwitchRunnable is posted to o5u, so it runs on a later main-thread pass after the
            // layout changes above.
            micLayout.post(SwitchRunnable(8, micLayout, this))
        }
    }

    /**
     * Releases the effect view and dismisses the dialog. When the host is a LiveRoomActivity, it
     * also clears the container of its roomLiveInfo.
     */
    override fun onDestroy() {
        super.onDestroy()
        effectView?.release()
        dialog?.dismiss()
        presenter = null
        (hostActivity as? LiveRoomActivity)?.roomLiveInfo?.clearContainer()
    }

    /**
     * event.value is only logged. Every join event calls setupChildren, which does nothing once
     * the build has finished.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    fun onLiveJoinChannelSuccess(event: BooleanWrapper) {
        Logger.log(AppHelper.removeMarkers("Roo(mPa)rty*Fra+gme,nt"), AppHelper.removeMarkers("onL(ive)Joi*nCh+ann,elS-ucc.ess/ is0Fir1st=") + event.value)
        setupChildren(AppHelper.removeMarkers("Joi(nCh)ann*elS+ucc,ess"))
    }

    /**
     * The payload is type-checked with as?, so a payload of the wrong type for its code is
     * ignored, and any other code does nothing.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    fun onPartyRoomEvent(event: TaggedValueC) {
        val obj = event.payload
        val code = event.code
        when (code) {
            // Loads the game's theme background, stores the game in the view model's current room
            // info and hides the effect view.
            77841 -> {
                (obj as? GameInfo)?.let { game ->
                    bgImage?.let { image ->
                        getContext()?.let {
                            ImageLoader.loadWithCallback(it, image, game.themeBgUrl)
                        }
                    }
                    viewModel.roomInfo.value?.gameInfo = game
                    ViewUtils.hide(effectView)
                }
            }
            // Applies only while the context is alive and only when the payload's liveId equals
            // viewModel.roomNo. The current animation is stopped before the new one starts, and
            // both values are written into the view model's current room info.
            77847 -> {
                (obj as? ObvoRoInfo)?.let { bg ->
                    val ctx = getContext()
                    if (ctx != null && !ActivityUtils.isContextDestroyed(ctx)) {
                        // 只处理当前房间的背景
                        if (bg.liveId == viewModel.roomNo) {
                            bgImage?.let { image ->
                                ImageLoader.loadWithCallback(ctx, image, bg.obvoRo)
                            }
                            effectView?.let { effect ->
                                AppUtils.setVisible(effect, !bg.obvoRoAnim.isNullOrEmpty())
                            }
                            val source = bg.obvoRoAnim?.takeIf { it.isNotEmpty() }
                            if (source != null) {
                                effectView?.stopPlay()
                                effectView?.startPlay(1, source.hashCode().toString(), source, false)
                            }
                            viewModel.roomInfo.value?.obvoRo = bg.obvoRo
                            viewModel.roomInfo.value?.obvoRoAnim = bg.obvoRoAnim
                        }
                    }
                }
            }
        }
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    fun onRoomEvent(event: NotificationCmdAck) {
        when (event.code) {
            // Code 8198 hides the whole root view.
            8198 -> {
                AppUtils.setVisible(rootView, false)
            }
            8201 -> {
                // Code 8201 acts only in call mode. It shows the root, adds the layout listener
                // that onViewReady skipped in call mode, and runs setupChildren.
                if (isCallEnabled()) {
                    AppUtils.setVisible(rootView, true)
                    val container = rootView.findViewById<ConstraintLayout>(com.alnera.video.vibe.R.id.o5u)
                    container.viewTreeObserver.addOnPreDrawListener(RoomLayoutPreDrawListener(container, this))
                    setupChildren(AppHelper.removeMarkers("Joi(nCh)ane*lSu+cce,ss"))
                }
            }
            8206 -> {
                // For code 8206 the payload must be a Boolean; the cast fails for any other type.
                isHidden = event.payload as Boolean
                val isInvisible = isHidden
                // INVISIBLE keeps the mic container's space, so the views constrained to o5u keep
                // their positions.
                micContainer?.visibility = if (isInvisible) View.INVISIBLE else View.VISIBLE
                if (::stateHelper.isInitialized) stateHelper.visibleState?.value = !isHidden
                rankEnterController?.let { holder ->
                    val visible = !isHidden
                    holder.animView?.let { AppUtils.setVisible(it, visible) }
                }
            }
        }
    }

    /**
     * Returns true when the fragment is not added, is detached or removing, or the host activity
     * is unavailable.
     */
    fun isFragmentUnavailable(): Boolean =
        !(isAdded && !isDetached && !isRemoving && !ActivityUtils.isActivityUnavailable(hostActivity))
}
