/*
 * Shows the settlement screen after a call or live room session: it reads a scene, channel id and
 * display flags from its arguments, binds views, and fills a settlement list, an optional
 * audience-statistics list and a top-viewer strip. Data goes from loadSpecieSettle to the
 * ResultViewModel, whose result observer sets the title, the upgrade-progress block and the
 * confirm countdown. loadSpecieSettle runs at start for scenes other than NONE and private call,
 * but only when the channel id is non-empty; for private calls it runs when a ListMappings event
 * arrives. When the countdown hits zero it clicks the confirm button, which runs exitToLive. The
 * scene and flags set in initData are what initViews and initListeners branch on.
 */
package app.chatroom.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.RecyclerView

import app.adapter.SettleAdapter
import app.log3.FlagDefaults.FlagDefaultsHelper as EventHandler
import app.analytics2.EventRecord
import app.audio2.ActivityTracker
import app.audio2.FlowTimer
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.audio2.ViewTypeChecker
import org.greenrobot.eventbus.Subscribe
import app.call3.CallStateTracker
import app.chat.ChatStringObfuscator
import app.text.StringDecoder
import app.chat.holder.CustomViewHolderFactory as CloudConfigManager
import app.decoration.CurrencyType
import app.decoration.SpecieSettleScene
import app.dialog.ui.ItemInfo
import app.dialog.ui.ItemListAdapter
import app.dialog5.CommonDialogUtils
import app.eventbus.Subscribe as BindEventBus
import app.eventbus.EventBus
import app.fileutil.FileUtils
import app.image.target.ImageLoader
import androidx.lifecycle.lifecycleScope
import ui.liveroom.LiveRoomActivity
import app.live.room2.Placeholder
import app.live3.LiveSession
import app.locator.ResourceHelper
import app.mapping.ListMappings
import app.model3.TaggedValue
import app.model4.EmptyHolder
import app.result.Success as ResultSuccess
import app.rpc.room.WalletServiceHolder
import app.storage.ActivityUtils
import app.storage.formatDecimal
import app.util2.AppUtils.Companion.formatTime
import app.storage.setVisible
import app.ui10.hide
import app.ui10.show
import androidx.core.view.ViewCompat as ViewCompatHelper
import app.ui10.setClickListener
import app.ui6.BaseFragment
import app.ui6.LtrDialog
import app.user.UserManager
import app.viewmodel.ResultViewModel
import ui.liveroom.LiveRoomActivity as PartyRoomActivity

import anchor.AudienceInfo2
import anchor.SpecieSettleInfo

import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.live.FinishFrom

import java.util.Collections

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.ThreadMode

/**
 * 结算页面
 */
@BindEventBus
class SettleFragment : BaseFragment() {
    /**
     * Looping alpha pulse on the key-ticket image; kept so a re-run of the setup can cancel the
     * old one and onDestroyView can stop it.
     */
    private var flashAnimator: ObjectAnimator? = null

    /**
     * Fragment-scoped view model; its result LiveData feeds the observer in initListeners, and
     * loadSpecieSettle starts each fetch through it.
     */
    private val viewModel by viewModels<ResultViewModel>()
    /**
     * Picks which list layout, title and loading flow are used; falls back to NONE when the
     * argument is missing or of the wrong type.
     */
    private var specieSettleScene: SpecieSettleScene = SpecieSettleScene.SPECIE_SETTLE_SCENE_NONE
    /**
     * Channel id for the settlement request; loadSpecieSettle is only called from initListeners at
     * start when this is non-empty.
     */
    var channelId: String = StringDecoder.decode("")
    /**
     * LiveFinish hides the confirm button and countdown and shows the back arrow instead.
     */
    private var finishFrom: FinishFrom = FinishFrom.VideoFinish
    /**
     * When true, the live settlement list gets an extra row for live_ticket_specie.
     */
    private var useKeyTicket = false
    /**
     * Requests the flashing key-ticket image; it only shows if ViewTypeChecker.matchesAny(6) also
     * passes.
     */
    var showFlashAnim = false

    // UI 控件
    lateinit var rvSpecie: RecyclerView
    lateinit var tvConfirm: TextView
    lateinit var tvHint: TextView
    lateinit var rtRoot: ConstraintLayout
    lateinit var ivBack: AppCompatImageView
    lateinit var avatarImg: ImageView
    lateinit var llViewerFrame: ConstraintLayout
    lateinit var tvDuration: TextView
    lateinit var tvTitle: TextView
    lateinit var tvCountdown: TextView
    lateinit var ctUpgradeFrame: ConstraintLayout
    lateinit var tvUpgradeProgress: TextView
    lateinit var tvTarget: TextView
    lateinit var pbProgress: ProgressBar
    lateinit var tvSpecieCurrent: TextView
    lateinit var tvUpgradeTip: TextView
    lateinit var rvSettleInfo: RecyclerView
    lateinit var llHighFrame: ConstraintLayout
    lateinit var rvHighList: RecyclerView
    lateinit var ivKeyTicket: ImageView
    lateinit var ivClose: TextView

    /**
     * Countdown length in seconds from a remote config lookup, with 30 used when the key is
     * absent; it is passed to startCountdown.
     */
    private val countdownSeconds: Int = CloudConfigManager.getConfig(
        StringDecoder.decode("bas(e"),
        StringDecoder.decode("fun(_li)ve")
    ).getInt(StringDecoder.decode("ret(urn)_li*ve_+roo,m_c-oun.tdo/wn"), 30)

    /**
     * Adapter for the top-viewer strip; loadSpecieSettle gives it at most three entries.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { SettleAdapter() }

    /**
     * Created on first use; in a private call it is shown in initViews and dismissed by the timer,
     * by the first result, or in onDestroy.
     */
    private val loadingDialog by lazy { CommonDialogUtils.createLoadingDialog(requireContext(), true) }

    /**
     * Drives the visible seconds countdown; it is cancelled before a new one starts, when
     * finishFrom is LiveFinish, and in onDestroyView.
     */
    private var countdownAnimator: ValueAnimator? = null
    /**
     * Ticker job for the private-call wait; cancelled by its own callback or when a result
     * arrives, whichever comes first.
     */
    private var countdownTimer: Job? = null

    /**
     * Set when the room's roomType is 2; it picks the confirm label, starts the countdown and
     * hides the low-level hint.
     */
    var isAnchor = false
    /**
     * Set when roomType is 0; nothing else in this class reads it.
     */
    private var isAudience = false
    /**
     * Copied from the room view model's isAnchor; exitToLive only takes its enter-live path when
     * this is true.
     */
    var isReady = false

    /**
     * Kept so onDestroy can dismiss the tip dialog if it is still showing.
     */
    var tipDialog: LtrDialog? = null
    var confirmDialog: LtrDialog? = null

    // 直播类结算场景
    private val isLiveScene: Boolean
        get() = specieSettleScene == SpecieSettleScene.SPECIE_SETTLE_SCENE_ROOM_COMM_LIVE ||
            specieSettleScene == SpecieSettleScene.SPECIE_SETTLE_SCENE_ROOM_GAME_LIVE ||
            specieSettleScene == SpecieSettleScene.SPECIE_SETTLE_SCENE_ROOM_CHAT_LIVE

    override fun getLayoutId() = R.layout.rq_

    /**
     * Reads the arguments written by Factory.newInstance, using the same keys, with defaults for
     * anything missing. It then looks for a running LiveRoomActivity to set the role flags; if
     * there is none, all three flags stay false.
     */
    override fun initData() {
        Logger.info(StringDecoder.decode("Liv(eCa)llE*ndF+rag,men-t"), StringDecoder.decode("ini(tDa)ta"))
        arguments?.apply {
            // The safe cast means a null or wrong-type value becomes NONE instead of throwing.
            specieSettleScene =
                (getSerializable(StringDecoder.decode("set(tle)_sc*ene")) as? SpecieSettleScene)
                    ?: SpecieSettleScene.SPECIE_SETTLE_SCENE_NONE
            channelId = getString(StringDecoder.decode("cha(nne)l_i*d")) ?: StringDecoder.decode("")
            finishFrom =
                getSerializable(StringDecoder.decode("fin(ish)_fr*om")) as? FinishFrom ?: FinishFrom.VideoFinish

            // Both flags default to false when the key is absent.
            useKeyTicket = getBoolean(StringDecoder.decode("key(_ti)cke*t"), false)
            showFlashAnim = getBoolean(StringDecoder.decode("sho(w_f)las*h_a+nim"), false)
        }
        Logger.info(
            StringDecoder.decode("Liv(eCa)llE*ndF+rag,men-t"),
            StringDecoder.decode("ini(tDa)ta *isS+how,Fla-shA.nim/=") + showFlashAnim
        )

        (ActivityTracker.findActivity(LiveRoomActivity::class.java) as LiveRoomActivity?)?.let { room ->
            isAnchor = room.roomParams.roomType == 2
            // A roomType other than 0 or 2 leaves both isAnchor and isAudience false.
            isAudience = room.roomParams.roomType == 0
        }

        (ActivityTracker.findActivity(PartyRoomActivity::class.java) as PartyRoomActivity?)?.let { room ->
            isAnchor = room.roomParams.roomType == 2
            isAudience = room.roomParams.roomType == 0
            // Only this second lookup sets isReady, so without a room activity exitToLive always
            // falls back to finishToLive.
            isReady = room.roomViewModel.isAnchor
        }
    }

    /**
     * Binds views from rootView, then fills the list once with an empty SpecieSettleInfo so its
     * rows show defaults before real data arrives. This must come after the lookups above, because
     * showSettleInfo touches the lateinit views. It also starts the private-call wait and, if
     * requested, the key-ticket flash.
     */
    override fun initViews() {
        rootView?.run {
            rvSpecie = findViewById(R.id.ox9)
            tvConfirm = findViewById(R.id.tvConfirm)
            tvHint = findViewById(R.id.g_q)
            rtRoot = findViewById(R.id.gvs)
            ivBack = findViewById(R.id.nhl)
            avatarImg = findViewById(R.id.nix)
            llViewerFrame = findViewById(R.id.n6b)
            tvDuration = findViewById(R.id.g1o)
            tvTitle = findViewById(R.id.gcd)
            tvCountdown = findViewById(R.id.g4e)
            ctUpgradeFrame = findViewById(R.id.n3a)
            tvUpgradeProgress = findViewById(R.id.gdu)
            tvTarget = findViewById(R.id.gp2)
            pbProgress = findViewById(R.id.op3)
            tvSpecieCurrent = findViewById(R.id.gg6)
            tvUpgradeTip = findViewById(R.id.g54)
            rvSettleInfo = findViewById(R.id.ox7)
            llHighFrame = findViewById(R.id.ngm)
            rvHighList = findViewById(R.id.onc)
            findViewById<ConstraintLayout>(R.id.n3w)
            findViewById<TextView>(R.id.g6r)
            findViewById<TextView>(R.id.gp8)
            findViewById<TextView>(R.id.g0a)
            ivKeyTicket = findViewById(R.id.nvv)
            ivClose = findViewById(R.id.g8j)
        }

        // An empty info object gives default values, such as "0" for the game row when game_info
        // is null.
        showSettleInfo(SpecieSettleInfo())
        rvSpecie.adapter = adapter

        // In a private call the data comes later through a ListMappings event, so a loading dialog
        // covers the wait.
        if (specieSettleScene == SpecieSettleScene.SPECIE_SETTLE_SCENE_CALL_PRIVATE_CALL) {
            if (!loadingDialog.isShowing) loadingDialog.show()
            Logger.d(StringDecoder.decode("Liv(eCa)llE*ndF+rag,men-t"), StringDecoder.decode("sho(wLo)adi*ng"))
            // If no result arrives before the ticker callback runs, the callback shows the confirm
            // button with its own label, hides the hint and clears the loading dialog so the user
            // is not stuck.
            countdownTimer = FlowTimer.launchTicker(30000L, viewLifecycleOwner.lifecycleScope) {
                tvConfirm.text = ResourceUtils.getString3(R.string.v8m)
                tvConfirm.show()
                tvHint.hide()
                countdownTimer?.cancel()
                dismissLoading()
            }
        }

        // The flash only runs when the argument asked for it and the type check passes; otherwise
        // the ticket image and close button keep their layout visibility.
        if (showFlashAnim && ViewTypeChecker.matchesAny(6)) {
            // Skips the image load and animation if the activity or fragment is already going
            // away.
            val isAlive = !ActivityUtils.isActivityGone(activity) && !ActivityUtils.isFragmentGone(this)

            if (isAlive) {
                // Installs an insets listener on the ticket image and requests an insets pass
                // right away so it applies without waiting for the next layout.
                ViewCompatHelper.setOnApplyWindowInsetsListener(ivKeyTicket, InsetsPaddingListener(this@SettleFragment))
                ViewCompatHelper.requestApplyInsets(ivKeyTicket)

                val keyTicketView = ivKeyTicket
                Logger.info(StringDecoder.decode("Liv(eCa)llE*ndF+rag,men-t"), StringDecoder.decode("sho(wFl)ash*Ani+m"))

                // A 0 is passed as the last argument to the loader here.
                ImageLoader.loadResource(requireContext(), keyTicketView, R.mipmap.sw9, 0)
                keyTicketView.show()

                // 取消旧动画
                flashAnimator?.cancel()

                // 创建新动画
                flashAnimator = ObjectAnimator.ofFloat(
                    keyTicketView,
                    StringDecoder.decode("alp(ha"),
                    1f, 0.5f, 1f
                ).apply {
                    // Values run 1 → 0.5 → 1 over 1000 ms; REVERSE with INFINITE then plays that
                    // back and forth until cancelled.
                    duration = 1000
                    repeatMode = ValueAnimator.REVERSE
                    repeatCount = ValueAnimator.INFINITE
                    start()
                }

                // 显示关闭按钮
                ivClose.show()
            }
        }
    }

    /**
     * Wires the result observer, the ListMappings subscription for private calls, and the first
     * load for other scenes. The observer is tied to viewLifecycleOwner, so it stops when the view
     * is destroyed.
     */
    override fun initListeners() {
        // Runs once per result and rebuilds every dependent view, so a later result overwrites the
        // earlier one.
        viewModel.result.observe(viewLifecycleOwner) { data ->
            if (specieSettleScene == SpecieSettleScene.SPECIE_SETTLE_SCENE_CALL_PRIVATE_CALL) {
                // Getting data ends the private-call wait: the dialog closes and the ticker is
                // cancelled so its fallback cannot run afterwards.
                dismissLoading()
                countdownTimer?.cancel()
            }
            // The duration is shown in minutes: for example, 180 gives 3.
            tvDuration.text = ResourceUtils.getFormattedString(R.string.vh0, data.duration / 60)
            showSettleInfo(data)

            // The free call and the three live scenes get their own titles; all other scenes,
            // including private call and NONE, share the default title.
            val title = when (specieSettleScene) {
                SpecieSettleScene.SPECIE_SETTLE_SCENE_CALL_FREE_CALL -> R.string.vg1
                SpecieSettleScene.SPECIE_SETTLE_SCENE_ROOM_CHAT_LIVE,
                SpecieSettleScene.SPECIE_SETTLE_SCENE_ROOM_COMM_LIVE,
                SpecieSettleScene.SPECIE_SETTLE_SCENE_ROOM_GAME_LIVE -> R.string.vh_

                else -> R.string.v8h
            }
            tvTitle.text = getText(title)

            // Anchors, and users for whom FileUtils.pendingCount is at least 2, get an
            // auto-confirm countdown; everyone else gets a plain confirm label and no countdown.
            if (isAnchor) {
                tvConfirm.text = ResourceUtils.getString3(R.string.iev)
                startCountdown(countdownSeconds)
            } else if (FileUtils.pendingCount >= 2) {
                tvConfirm.text = ResourceUtils.getString3(R.string.v6e)
                startCountdown(countdownSeconds)
            } else {
                tvConfirm.text = ResourceUtils.getString3(R.string.ivw)
                tvCountdown.hide()
            }

            // The hint, which opens the tip dialog, is only for low-level users who are not
            // anchors.
            tvHint.setVisible(ChatStringObfuscator.isLowLevelUser() && !isAnchor)
            tvConfirm.setVisible(finishFrom != FinishFrom.LiveFinish)

            // This runs after the branch above, so for LiveFinish it cancels the countdown just
            // started; otherwise it would click a hidden confirm button when it ran out.
            if (finishFrom == FinishFrom.LiveFinish) {
                ivBack.show()
                countdownAnimator?.cancel()
                tvCountdown.hide()
            } else {
                ivBack.hide()
            }

            // The upgrade block is shown only when the result has extra_gift_specie_info.
            ctUpgradeFrame.setVisible(data.extra_gift_specie_info != null)
            data.extra_gift_specie_info?.let { info ->
                tvUpgradeProgress.text = ResourceUtils.getFormattedString(
                    R.string.v5y,
                    (info.current_specie_rate * 100).formatDecimal() + "%"
                )
                tvTarget.text = ResourceUtils.getFormattedString(
                    R.string.v5g,
                    info.specie_to_upgrade
                )
                // The percentage is truncated to an integer for the progress bar; for example,
                // 67.9 becomes 67.
                pbProgress.progress = info.progress_percentage.toInt()
                tvSpecieCurrent.text = ResourceUtils.getFormattedString(
                    R.string.vgz,
                    (info.current_specie_rate * 100).formatDecimal() + "%"
                )

                // At the top level only the current-rate text is shown; below it, the progress,
                // target and tip texts show instead.
                tvUpgradeProgress.setVisible(!info.is_top_level)
                tvTarget.setVisible(!info.is_top_level)
                tvUpgradeTip.setVisible(!info.is_top_level)
                tvSpecieCurrent.setVisible(info.is_top_level)
            }
        }

        // In a private call, the scene and id for the load come from this event, not from the
        // arguments; in other scenes the event is ignored.
        ListMappings.listItemMapping.subscribe(lifecycle.coroutineScope) { event, _: Boolean ->
            if (specieSettleScene == SpecieSettleScene.SPECIE_SETTLE_SCENE_CALL_PRIVATE_CALL) {
                loadSpecieSettle(event.scene, event.id)
            }
        }

        Logger.info(
            StringDecoder.decode("Liv(eCa)llE*ndF+rag,men-t"),
            StringDecoder.decode("sce(ne=") + specieSettleScene + StringDecoder.decode(",ch(ann)elI*d=") + channelId
        )

        // The first load is skipped for NONE, for private calls (which wait for the event) and
        // when there is no channel id.
        if (specieSettleScene != SpecieSettleScene.SPECIE_SETTLE_SCENE_NONE &&
            specieSettleScene != SpecieSettleScene.SPECIE_SETTLE_SCENE_CALL_PRIVATE_CALL &&
            channelId.isNotEmpty()
        ) {
            loadSpecieSettle(specieSettleScene, channelId)
        }
    }

    /**
     * Sets up click handling: back finishes the activity, confirm goes through exitToLive, the
     * hint opens a tip dialog and the avatar goes through finishToLive.
     */
    override fun initToolbar() {
        // Gives the root an empty click handler.
        rtRoot.setClickListener { }
        ivBack.setClickListener {
            requireActivity().finish()
        }
        // The countdown also reaches exitToLive through this listener, by calling performClick.
        tvConfirm.setClickListener {
            exitToLive("tvConfirm")
        }
        tvHint.setClickListener {
            tipDialog = LtrDialog(requireActivity(), 0).apply { show() }
        }
        avatarImg.setClickListener {
            finishToLive()
        }
        adapter.onItemClick = {
        }
    }

    /**
     * Leaves the settlement screen. Nothing happens while a call is active. Without isReady it
     * hands off to finishToLive. Otherwise it posts a TaggedValue event, finishes this activity,
     * enters live through LiveSession, and records an analytics event with the action and the
     * current uid. That event is only recorded on this last path.
     */
    fun exitToLive(action: String) {
        Logger.info(
            StringDecoder.decode("Liv(eCa)llE*ndF+rag,men-t"),
            StringDecoder.decode("bac(kTo)Liv*e e+ven,tAc-tio.n=") + action +
                StringDecoder.decode(" ch(ann)elI*d=") + channelId
        )
        if (CallStateTracker.instance.isCallActive()) {
            Logger.info(StringDecoder.decode("Liv(eCa)llE*ndF+rag,men-t"), StringDecoder.decode("bac(k t)o l*ive+ ig,nor-ed"))
            return
        }

        if (!isReady) {
            finishToLive()
            return
        }

        EventBus.post(TaggedValue(4098, StringDecoder.decode("fro(m_c)all*_li+ve_,end")))
        // The finish call comes before the live entry and uses the same activity reference, so the
        // activity must still be attached.
        activity?.let {
            it.finish()
            LiveSession.LiveSessionDefaults.enterLiveWithDefaults(ResourceHelper.requireService(LiveSession::class.java),
                it, StringDecoder.decode("fro(m_c)all*_li+ve_,end"), null, 0, 0, 28)
        }

        val id = UserManager.getUid()
        val eventRecord = EventRecord(StringDecoder.decode("liv(e_b)ack*_li+ve"))
        eventRecord.putParam(StringDecoder.decode("eve(nt_)act*ion"), action)
        eventRecord.putParam(StringDecoder.decode("anc(hor)_ui*d"), id)
        EventHandler.dispatchWithDefaults(eventRecord)
    }

    /**
     * If a LiveRoomActivity is on top, finishing this activity is enough. Otherwise it finds a
     * LiveRoomActivity and starts live with its anchorUid as a one-element user list. It does
     * nothing if there is no activity, no room activity, or no anchorUid.
     */
    fun finishToLive() {
        val currentActivity = activity ?: return
        if (ActivityTracker.isTopActivity(LiveRoomActivity::class.java)) {
            currentActivity.finish()
            return
        }

        val liveRoomActivity = ActivityTracker.findActivity(LiveRoomActivity::class.java) ?: return
        (liveRoomActivity as LiveRoomActivity).roomParams.anchorUid?.let {
            val liveInterface = ResourceHelper.requireService(LiveSession::class.java)
            // singletonList gives a fixed-size list holding just this anchor id.
            val userIds = Collections.singletonList(it)

            LiveSession.LiveSessionDefaults.startLiveWithDefaults(liveInterface,
                requireActivity(), null, StringDecoder.decode("fro(m_c)all*_li+ve_,end"),
                2, userIds, 0, null, null, null, 480
            )
        }
    }

    /**
     * Delivered on the main thread, so finish can be called directly; in scenes other than private
     * call the event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallbackPage(event: Placeholder) {
        if (specieSettleScene == SpecieSettleScene.SPECIE_SETTLE_SCENE_CALL_PRIVATE_CALL) {
            EventHandler.dispatchWithDefaults(EventRecord(StringDecoder.decode("on_(cal)lba*ck_+pag,e")))
            Logger.info(
                StringDecoder.decode("Liv(eCa)llE*ndF+rag,men-t"),
                StringDecoder.decode("Cal(lBa)ckP*age+Eve,nt -fin.ish")
            )
            activity?.finish()
        }
    }

    /**
     * Like onCallbackPage, this acts only in a private call: it logs, records an analytics event
     * and closes the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAnchorConnectSucEvent(event: EmptyHolder) {
        if (specieSettleScene == SpecieSettleScene.SPECIE_SETTLE_SCENE_CALL_PRIVATE_CALL) {
            Logger.info(
                StringDecoder.decode("Liv(eCa)llE*ndF+rag,men-t"),
                StringDecoder.decode("onA(nch)orC*onn+ect,Suc-Eve.nt /fin0ish")
            )
            EventHandler.dispatchWithDefaults(EventRecord(StringDecoder.decode("on_(anc)hor*_co+nne,ct")))
            activity?.finish()
        }
    }

    /**
     * Builds the settlement rows and sets a new ItemListAdapter each time it is called. Live
     * scenes get total, gift, optional extra gift, time, game and optional ticket rows, then a
     * last row that depends on the user's anchor type. Other scenes get five fixed rows: duration,
     * time, gift, total (with a colour) and silver beans.
     */
    private fun showSettleInfo(info: SpecieSettleInfo) {
        // The minutes text above the list is only shown for live scenes.
        tvDuration.setVisible(isLiveScene)
        val isLiveScene = isLiveScene
        // 创建列表
        val itemList = if (isLiveScene) {
            val infoItemList = arrayListOf<ItemInfo>()

            infoItemList.apply {
                add(
                    ItemInfo(
                        ResourceUtils.getString3(R.string.v09),
                        info.total_specie.toString(),
                        R.mipmap.i3c
                    )
                )
                add(
                    ItemInfo(
                        ResourceUtils.getString3(R.string.v2u),
                        info.gift_specie.toString(),
                        R.mipmap.i3c
                    )
                )
                // The extra-gift row is added only when user properties exist and the user is
                // neither a live-show anchor nor a party anchor.
                val properties = UserManager.getUserProperties()
                if (properties != null && !properties.isLiveShowAnchor()) {
                    val currentProperties = UserManager.getUserProperties()
                    if (currentProperties != null && !currentProperties.isPartyAnchor()) {
                        add(
                            ItemInfo(
                                ResourceUtils.getString3(R.string.v2y),
                                info.gift_extra_specie.toString(),
                                R.mipmap.i3c
                            )
                        )
                    }
                }

                add(
                    ItemInfo(
                        ResourceUtils.getString3(R.string.v00),
                        info.time_specie.toString(),
                        R.mipmap.i3c
                    )
                )
                // The game row falls back to "0" when there is no game info, and uses the gold
                // icon only for the gold currency type.
                add(
                    ItemInfo(
                        ResourceUtils.getString3(R.string.v2z),
                        info.game_info?.gameSpecie?.toString() ?: StringDecoder.decode("0"),
                        if (info.game_info?.currencyType == CurrencyType.CURRENCY_TYPE_GOLD) {
                            R.mipmap.ih2
                        } else {
                            R.mipmap.i3c
                        }
                    )
                )
                if (useKeyTicket) {
                    add(
                        ItemInfo(
                            ResourceUtils.getString3(R.string.v_m),
                            info.live_ticket_specie.toString(), R.mipmap.i3c
                        )
                    )
                }
                val anchorProperties = UserManager.getUserProperties()
                // Live-show anchors see gift_extra_specie under a different label in the last row;
                // everyone else, including users with no properties, sees total_silver_beans.
                if (anchorProperties != null && anchorProperties.isLiveShowAnchor()) {
                    add(
                        ItemInfo(
                            ResourceUtils.getString3(R.string.v3z),
                            info.gift_extra_specie.toString(),
                            R.mipmap.i3c
                        )
                    )
                } else {
                    add(
                        ItemInfo(
                            ResourceUtils.getString3(R.string.v02),
                            info.total_silver_beans.toString(),
                            R.mipmap.ib7
                        )
                    )
                }
            }
        } else {
            arrayListOf(
                ItemInfo(
                    ResourceUtils.getString3(R.string.v_i),
                    formatTime(info.duration),
                    0
                ),
                ItemInfo(
                    ResourceUtils.getString3(R.string.v_q),
                    info.time_specie.toString(),
                    R.mipmap.i3c
                ),
                ItemInfo(
                    ResourceUtils.getString3(R.string.v_v),
                    info.gift_specie.toString(),
                    R.mipmap.i3c
                ),
                ItemInfo(
                    ResourceUtils.getString3(R.string.v_y),
                    info.total_specie.toString(),
                    R.mipmap.i3c,
                    R.color.cvk
                ),
                ItemInfo(
                    ResourceUtils.getString3(R.string.v59),
                    info.total_silver_beans.toString(),
                    R.mipmap.ib7
                )
            )
        }

        ItemListAdapter(hostActivity, itemList).apply {
            rvSettleInfo.adapter = this
        }

        // The statistics frame shows only when live_user_data is present. Its four rows are the
        // audience count, gift sender count, new fans and average stay in minutes, each with no
        // icon.
        val liveData = info.live_user_data
        llHighFrame.setVisible(liveData != null)
        liveData?.let { data ->
            val uiDatas = arrayListOf(
                ItemInfo(StringDecoder.decode("Tot(al )Use*rs"), data.audienceCount.toString(), 0),
                ItemInfo(StringDecoder.decode("Sen(d G)ift"), data.sendGiftCount.toString(), 0),
                ItemInfo(StringDecoder.decode("New( Fa)ns"), data.newFansCount.toString(), 0),
                ItemInfo(StringDecoder.decode("Avg( Du)rat*ion"), data.avgStayMinute.toString() + StringDecoder.decode(" mi(n"), 0),
            )
            ItemListAdapter(hostActivity, uiDatas).apply {
                rvHighList.adapter = this
            }
        }
    }

    /**
     * Shows the seconds left and counts down from seconds to 0 with a linear animator lasting
     * seconds × 1000 ms. For example, 30 gives 30000 ms, so the text drops about once a second. At
     * 0 it clicks the confirm button.
     */
    private fun startCountdown(seconds: Int) {
        tvCountdown.show()
        tvCountdown.text = "${seconds}s"

        // Cancelling first keeps two countdowns from running and both clicking confirm.
        countdownAnimator?.cancel()
        countdownAnimator = ValueAnimator.ofInt(seconds, 0).apply {
            interpolator = LinearInterpolator()
            duration = seconds * 1000L
            addUpdateListener {
                val current = it.animatedValue as Int
                val text = "$current" + "s"
                tvCountdown.text = text
                if (current <= 0) {
                    // Listeners are removed before the click so that no later update can click
                    // confirm again.
                    it.removeAllUpdateListeners()
                    tvConfirm.performClick()
                }
            }
            start()
        }
    }

    /**
     * Safe to call more than once; it only dismisses when the dialog is showing.
     */
    private fun dismissLoading() {
        if (loadingDialog.isShowing) loadingDialog.dismiss()
        Logger.d(StringDecoder.decode("Liv(eCa)llE*ndF+rag,men-t"), StringDecoder.decode("hid(eLo)adi*ng"))
    }

    /**
     * Asks the view model for the settlement, which reaches the result observer. For live scenes
     * it also loads the room's audience list on the IO dispatcher in the view-lifecycle scope, so
     * that job is cancelled with the view.
     */
    private fun loadSpecieSettle(scene: SpecieSettleScene, id: String) {
        Logger.info(
            StringDecoder.decode("Liv(eCa)llE*ndF+rag,men-t"),
            StringDecoder.decode("get(Spe)cie*Set+tle,Inf-o s.cen/e=") + scene + StringDecoder.decode(",ch(ann)elI*d=") + id
        )
        viewModel.getSpecieSettleInfo(scene, id)
        if (isLiveScene) {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                val result = WalletServiceHolder.walletService.getRoomList(id)
                // Non-success results are ignored, so the viewer strip keeps its previous state.
                if (result is ResultSuccess<*>) {
                    val listRes = result.value as List<AudienceInfo2>?
                    withContext(Dispatchers.Main) {
                        // UI changes switch back to Main. The strip is hidden for a null or empty
                        // list; otherwise only the first three viewers are shown.
                        llViewerFrame.setVisible(!listRes.isNullOrEmpty())
                        if (!listRes.isNullOrEmpty()) {
                            adapter.setNewData(listRes.take(3))
                        }
                    }
                }
            }
        }
    }

    /**
     * Closes the loading and tip dialogs so they do not outlive the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissLoading()
        if (tipDialog != null && tipDialog!!.isShowing) tipDialog?.dismiss()
    }

    /**
     * Stops both animators and any ViewPropertyAnimator on the ticket image so no update reaches a
     * view that is gone; the flash animator is cleared so it is not kept.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        countdownAnimator?.cancel()
        flashAnimator?.cancel()
        flashAnimator = null

        ivKeyTicket.apply {
            animate().cancel()
        }

        Logger.info(StringDecoder.decode("Liv(eCa)llE*ndF+rag,men-t"), StringDecoder.decode("onD(est)roy*Vie+w"))
    }

    // 工厂方法
    object Factory {
        /**
         * Writes the arguments under the keys that initData reads. A null scene, channelId or
         * finishFrom is stored as null, and initData turns it into NONE, the default channel id or
         * VideoFinish. finishFrom has no default value, so every caller must pass it, even if only
         * as null.
         */
        fun newInstance(
            scene: SpecieSettleScene? = null,
            channelId: String? = null,
            finishFrom: FinishFrom?,
            useKeyTicket: Boolean = false,
            showFlashAnim: Boolean = false,
        ): SettleFragment {
            return SettleFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(StringDecoder.decode("set(tle)_sc*ene"), scene)
                    putString(StringDecoder.decode("cha(nne)l_i*d"), channelId)
                    putSerializable(StringDecoder.decode("fin(ish)_fr*om"), finishFrom)
                    putBoolean(StringDecoder.decode("key(_ti)cke*t"), useKeyTicket)
                    putBoolean(StringDecoder.decode("sho(w_f)las*h_a+nim"), showFlashAnim)
                }
            }
        }
    }
}
