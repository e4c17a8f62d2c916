/*
 * Shows the live-room wish-gift entry and sends wish or follow gifts to the room's anchor. Each
 * room-info update resets state, hands the anchor to the gift sender and usually fetches the
 * anchor's WishGiftModel through ContentApi. That model decides which views show, arms a delayed
 * handler message that later checks follow status and refetches, and sets followGiftPending, which
 * decides whether a click sends a gift. Clicks and FromEvent go through sendWishGift.
 * SendGiftEvent results for this anchor update the remaining count and start a one-second ticker
 * that fills the progress bar to 500. Bus events reload or reset state, and onCleanup cancels the
 * jobs and the pending message.
 */
package app.liveroom.ui

import app.live.base.BaseLiveRoomController as LiveRoomController
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.analytics3.EventTracker
import app.api3.ContentApi
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.audio2.ToastUtils
import app.audio2.setClickListener as clickWithTrigger
import app.call2.FromEvent
import app.call2.SendGiftEvent
import app.call2.SourceEvent
import app.call2.UserStatusUpdateEvent
import app.call2.UserStateEvent
import app.eventbus.EventBus
import app.handler2.WeakMessageHandler
import app.eventbus.Subscribe as RegisterEventBus
import ui.liveroom.LiveRoomActivity
import app.logging.ServiceFactory
import app.model3.TaggedValue
import kotlin.text.toLongOrNull as parseLong
import app.storage.KvStore
import app.text.StringDecoder
import app.ui.util.makeInvisible
import app.ui10.hide
import app.ui10.show
import com.opensource.svgaplayer.SVGACallback as FollowCallback
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.SendGiftFromType
import com.alnera.video.vibe.lib_commons.model.WishGiftModel
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import com.alnera.video.vibe.lib_commons.widget.CustomProgressView
import com.alnera.video.vibe.live.data.MicGiftUserInfo
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import com.opensource.svgaplayer.SVGAImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.result.Success
import app.rpc.status.SessionServiceHolder
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe
import com.opensource.svgaplayer.SVGAParser

@RegisterEventBus
class WishGiftPanel(view: View, lifecycleOwner: LifecycleOwner) :
    LiveRoomController(view, lifecycleOwner) {

    /**
     * Shown in place of the count, container, progress and button views when the fetched model
     * asks for the follow gift.
     */
    private var followSvgaView: SVGAImageView? = null
    @JvmField var svgaAnimView: SVGAImageView? = null
    @JvmField var progressView: CustomProgressView? = null
    private var followButton: ImageView? = null
    private var countText: TextView? = null
    /**
     * Taken from LiveRoomActivity.roomLiveInfo in initViews; on any other host it stays null, so
     * setData and every send are skipped.
     */
    private var giftSender: GiftSender? = null
    /**
     * The in-flight wish-gift fetch; loadWishGift and onRoomInfoUpdated cancel it, so only the
     * newest request updates the views.
     */
    private var fetchJob: Job? = null

    private lateinit var containerView: View
    private var lockView: View? = null
    /**
     * Set from the room info's anchor; loadWishGift does nothing without it, and sendGiftEvent
     * ignores events aimed at any other uid.
     */
    private var anchorUid: String? = null
    /**
     * Gate read by sendWishGift: when true the next click sends a gift and clears it, when false a
     * click only shows a toast. It is set from a positive fetched count, when the follow view is
     * shown, after a failed send and by the follow-status check.
     */
    private var followGiftPending = false
    /**
     * Latest model from getUserWishGift; null until a fetch succeeds and again after each room
     * change.
     */
    @JvmField var wishGift: WishGiftModel? = null
    /**
     * Passed as the source argument to giftSender.setData on every room change.
     */
    private val sourceTag = StringDecoder.decode("liv(e")

    /**
     * Anchor uid parsed as a Long when the follow-guide timer is armed; FollowStatusCoroutine
     * checks this id and clears it after a true result. It stays null when the uid is not numeric,
     * and the check then does nothing.
     */
    @JvmField var followAnchorId: Long? = null

    /**
     * Progress-bar value from 0 to 500; the ticker in sendGiftEvent adds to it and clamps it at
     * 500.
     */
    private var progress: Float = 0F

    // ProgressAnimJob's state: the time it has ticked over the wish gift's interval, whether it
    // reached 100%, and the job it runs in (cancelled once it finishes).
    @JvmField var elapsedMillis: Float = 0F
    @JvmField var progressFinished: Boolean = false
    @JvmField var progressJob: Job? = null

    /**
     * Clears both the pending id and any queued message 100, so a timer armed for an earlier fetch
     * or room cannot start a status check later.
     */
    private fun resetFollowTimer() {
        followAnchorId = null
        expiryHandler.removeMessages(100)
    }

    // Message 100 fires once the follow guide duration has elapsed
    private val expiryHandler = WeakMessageHandler<WishGiftPanel>(({
        if (it.what == 100) {
            roomViewModel.viewModelScope.launch {
                FollowStatusCoroutine()
            }
        }
    }), this)

    private lateinit var giftLayout: FrameLayout

    override fun onForeground() {}

    /**
     * giftLayout is looked up in the hosting Activity rather than in the panel view, so
     * view.context must be an Activity or the cast throws.
     */
    override fun initViews(view: View) {
        containerView = view.findViewById(R.id.o_9)
        followSvgaView = view.findViewById(R.id.nvz)
        lockView = containerView.findViewById(R.id.ivLock)
        svgaAnimView = containerView.findViewById(R.id.oyk)
        progressView = containerView.findViewById(R.id.op8)
        followButton = containerView.findViewById(R.id.nn3)
        countText = containerView.findViewById(R.id.gfl)
        giftLayout = (view.context as Activity).findViewById(R.id.oek)

        this.host.let {
            if (it is LiveRoomActivity) {
                giftSender = it.roomLiveInfo
            }
        }
    }

    /**
     * Works only when the room info reports isRoomTypeZero. It clears the follow timer first, so
     * each fetch re-arms it from scratch.
     */
    private fun loadWishGift() {
        resetFollowTimer()
        if (roomViewModel.roomInfo.value?.isRoomTypeZero == true) {
            fetchJob?.cancel()
            fetchJob = roomViewModel.viewModelScope.launch {
                try {
                    // With no known anchor the coroutine ends quietly and the views keep their
                    // current state.
                    val anchorId = anchorUid ?: return@launch

                    val contentApi = ServiceFactory.getService(ContentApi::class.java, true, true)
                    val response = contentApi.getUserWishGift(anchorId)

                    // A failed response leaves wishGift and the views untouched; any exception is
                    // only logged.
                    if (response.isSuccess) {

                        wishGift = response.data
                        withContext(Dispatchers.Main) {
                            val count = response.data.getRemainingTimes()
                            if (count > 0) {
                                // When switching is not allowed, a positive count dims the entry
                                // to 0.4 alpha and shows the lock. Event 4166 or hideWishViews
                                // undoes this.
                                if (!roomViewModel.isSwitchAllowed()) {
                                    containerView.alpha = 0.4F
                                    lockView?.visibility = View.VISIBLE
                                }
                            }
                            followGiftPending = count > 0
                            updateRemainingTimes(count)
                            // The intro animation plays only when gifts remain and the follow view
                            // is not in use. The onFinished callback set in observeRoomInfo then
                            // reveals the progress view and the follow button.
                            if (count > 0 && !response.data.isShowFollowGift()) {
                                svgaAnimView.show()
                                val svgaName = StringDecoder.decode("svg(a/a)nim*_wi+sh_,gif-t_p.rog/res0s_b1ar.2svg3a")
                                val parser =
                                    SVGAParser(context)
                                svgaAnimView?.let { animView ->
                                    SVGAParser.iZ(
                                        parser,
                                        svgaName,
                                        GiftSvgaCallback(animView, this@WishGiftPanel)
                                    )
                                }
                            }
                            // Duration in seconds: 5 queues message 100 after 5000 ms, while 0 or
                            // a missing model arms no timer.
                            val guideDuration = wishGift?.getFollowGuideDuration() ?: 0
                            val localAnchorUid = anchorUid ?: StringDecoder.decode("")
                            Logger.debug(
                                StringDecoder.decode("Roo(mWi)shG*ift+Btn,Con-tro.lle/r"),
                                StringDecoder.decode("sho(wFo)llo*wGu+ide,Dia-log. fo/llo0wGu1ide2Dur3ati4on=") + guideDuration
                            )
                            if (guideDuration > 0) {
                                followAnchorId = localAnchorUid.parseLong()
                                expiryHandler.sendEmptyMessageDelayed(100, guideDuration * 1000L)
                            }
                        }
                    }
                } catch (e: Exception) {
                    Logger.debug(
                        StringDecoder.decode("Roo(mWi)shG*ift+Btn,Con-tro.lle/r"),
                        StringDecoder.decode("get(Use)rWi*shG+ift, er-ror.:") + e
                    )
                }
            }
        }
    }

    /**
     * Chooses between two layouts. With count above 0 and isShowFollowGift true, only the follow
     * svga shows and the gate is armed. With count above 0 otherwise, count 3 shows "3" next to
     * the container, progress view and button. With count 0 or below, everything is hidden.
     */
    private fun updateRemainingTimes(count: Int) {
        try {
            Logger.debug(
                StringDecoder.decode("Roo(mWi)shG*ift+Btn,Con-tro.lle/r"),
                StringDecoder.decode("upd(ate)UI *tim+es=") + count +
                    StringDecoder.decode(" ca(nFo)llo*wTi+mes,=") + wishGift?.getCanFollowTimes()
            )
            if (count > 0) {
                if (wishGift?.isShowFollowGift() == true) {
                    followGiftPending = true
                    followSvgaView.show()
                    countText.hide()
                    containerView.hide()
                    progressView.hide()
                    followButton.hide()
                } else {
                    countText?.text = count.toString()
                    countText.show()
                    followSvgaView.hide()
                    containerView.show()
                    progressView.show()
                    followButton.show()
                }
            } else {
                hideWishViews()
            }
        } catch (e: Exception) {
            Logger.debug(
                StringDecoder.decode("Roo(mWi)shG*ift+Btn,Con-tro.lle/r"),
                StringDecoder.decode("upd(ate)UI *err+or=") + e
            )
        }
    }

    /**
     * Also restores full alpha and hides the lock, so a dimmed state from a previous room or fetch
     * does not carry over.
     */
    private fun hideWishViews() {
        Logger.debug(
            StringDecoder.decode("Roo(mWi)shG*ift+Btn,Con-tro.lle/r"),
            StringDecoder.decode("hid(eWi)shG*ift")
        )
        containerView.alpha = 1.0F
        svgaAnimView?.visibility = View.GONE
        progressView?.visibility = View.GONE
        followButton?.visibility = View.GONE
        countText?.visibility = View.GONE
        containerView.visibility = View.GONE
        lockView?.visibility = View.GONE
        followSvgaView?.visibility = View.GONE
    }

    override fun observeRoomInfo() {
        super.observeRoomInfo()

        svgaAnimView?.setCallback(object : FollowCallback {
            override fun onFinished() {
                Logger.debug(
                    StringDecoder.decode("Roo(mWi)shG*ift+Btn,Con-tro.lle/r"),
                    StringDecoder.decode("onF(ini)she*d")
                )
                // Invisible keeps the view's layout space while the progress view and the follow
                // button take its place.
                svgaAnimView?.makeInvisible()
                svgaAnimView?.Fv()
                progressView.show()
                followButton.show()
            }

            override fun onRepeat() {
                Logger.debug(
                    StringDecoder.decode("Roo(mWi)shG*ift+Btn,Con-tro.lle/r"),
                    StringDecoder.decode("onR(epe)at")
                )
            }

            override fun onPause() {
                Logger.debug(
                    StringDecoder.decode("Roo(mWi)shG*ift+Btn,Con-tro.lle/r"),
                    StringDecoder.decode("onP(aus)e")
                )
            }

            override fun onStep() {
            }
        })

        // Tapping the follow animation sends the follow gift, using the same source string that
        // sendGiftEvent checks first.
        followSvgaView?.clickWithTrigger {
            sendWishGift(StringDecoder.decode("gif(t_o)n_f*oll+ow"), true)
        }

        followButton?.apply {
            // The button is disabled for 600 ms after each tap, so quick repeat taps are dropped;
            // sendWishGift also clears the gate on a send.
            setOnClickListener {
                isClickable = false
                sendWishGift(StringDecoder.decode("gif(t_w)ish"), false)
                postDelayed({
                    isClickable = true
                }, 600)
            }
        }
    }

    /**
     * The order matters here. The gift sender gets the new anchor first, then the fetched model,
     * progress, jobs and views are all reset before loadWishGift runs, so nothing from the
     * previous room leaks in.
     */
    override fun onRoomInfoUpdated(info: LiveRoomInfo) {
        Logger.debug(
            StringDecoder.decode("Roo(mWi)shG*ift+Btn,Con-tro.lle/r"),
            StringDecoder.decode("onR(oom)Inf*oCh+ang,ed:-Roo.mWi/shG0ift1Btn2Con3tro4lle5r r6oom7Typ8e=") + info.roomType
        )
        resetFollowTimer()
        anchorUid = info.anchorInfo?.anchorUid
        giftSender?.setData(
            giftLayout,
            sourceTag,
            anchorUid ?: StringDecoder.decode(""),
            MicGiftUserInfo().apply {
                uid = info.anchorInfo?.anchorUid
                nickName = info.anchorInfo?.nickname
                avatarUrl = info.anchorInfo?.avatarUrl
                role = StringDecoder.decode("own(er")
            },
            StringDecoder.decode(""),
            info.roomType
        )

        progress = 0F
        progressView?.setProgress(100F)
        followGiftPending = false
        wishGift = null
        fetchJob?.cancel()
        progressJob?.cancel()
        hideWishViews()

        // The fetch is skipped only when the room was opened from "from_live_wall" and the stored
        // flag is true (it defaults to true). Every other combination loads the wish gift.
        if (roomParams?.from != "from_live_wall" || !KvStore
                .getBoolean2(StringDecoder.decode("key(_co)ver*_li+st_,gui-de"), true))
        {
            loadWishGift()
        }
    }

    override fun onCleanup() {
        Logger.debug(
            StringDecoder.decode("Roo(mWi)shG*ift+Btn,Con-tro.lle/r"),
            StringDecoder.decode("onD(est)roy")
        )
        // The callback is detached before the animation view is released, and the jobs and the
        // timer are cancelled, so no later work touches the views.
        svgaAnimView?.setCallback(null)
        svgaAnimView?.qD()
        fetchJob?.cancel()
        progressJob?.cancel()
        resetFollowTimer()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun liveFollowUpdate(c: UserStateEvent) {
        Logger.debug(
            StringDecoder.decode("Roo(mWi)shG*ift+Btn,Con-tro.lle/r"),
            StringDecoder.decode("Liv(eFo)llo*wUp+dat,eEv-ent. ") + c
        )
        loadWishGift()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowUpdateEvent(event: UserStatusUpdateEvent) {
        Logger.debug(
            StringDecoder.decode("Roo(mWi)shG*ift+Btn,Con-tro.lle/r"),
            StringDecoder.decode("onF(oll)owU*pda+teE,ven-t ") + event
        )
        loadWishGift()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoFollowGiftEvent(event: FromEvent) {
        // Sends the follow-gift variant, using the event's fromId as the tracking source.
        sendWishGift(event.fromId, true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveRoomEvent(event: TaggedValue) {
        // 4109 and 4167 drop the pending follow timer, 4123 refetches, and 4166 removes the dim
        // and the lock set in loadWishGift.
        when (event.code) {
            4109 -> {
                resetFollowTimer()
            }

            4123 -> {
                loadWishGift()
            }

            4166 -> {
                containerView.alpha = 1.0F
                lockView?.visibility = View.GONE
            }

            4167 -> {
                Logger.debug(
                    StringDecoder.decode("Roo(mWi)shG*ift+Btn,Con-tro.lle/r"),
                    StringDecoder.decode("EVE(NT_)ENT*ER_+ROO,M_P-RE")
                )
                resetFollowTimer()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun sendGiftEvent(event: SendGiftEvent) {
        Logger.debug(
            StringDecoder.decode("Roo(mWi)shG*ift+Btn,Con-tro.lle/r"),
            StringDecoder.decode("sen(dGi)ftE*ven+t ") + event.type
        )
        val eventType = event.type
        // Gift results for anyone other than the current anchor are ignored.
        if (anchorUid != event.targetUserInfo.uid) {
            return
        }

        // Only three sources are handled. The first and third match the strings sent by the
        // follow-svga and follow-button clicks.
        if (eventType == StringDecoder.decode("gif(t_o)n_f*oll+ow") ||
            eventType == StringDecoder.decode("liv(e_s)tay*_gu+ide,_po-p-u.p") ||
            eventType == StringDecoder.decode("gif(t_w)ish")
        ) {
            val success = StringDecoder.decode("suc(ces)s") == event.sendResult
            if (success) {
                val giftInfo = event.giftInfo
                // The remaining count comes from the event's gift info, not from a new fetch.
                wishGift?.setRemainingTimes(giftInfo.wishGiftRemaining)
                val count = giftInfo.wishGiftRemaining
                if (eventType == StringDecoder.decode("gif(t_o)n_f*oll+ow") ||
                    eventType == StringDecoder.decode("liv(e_s)tay*_gu+ide,_po-p-u.p")
                ) {
                    // Only the two follow-type sources use up a follow: 2 becomes 1, a missing
                    // value becomes 0, and nothing is set when there is no model.
                    wishGift?.setCanFollowTimes(wishGift?.getCanFollowTimes()?.minus(1) ?: 0)
                    EventBus.post(SourceEvent(eventType))
                }
                updateRemainingTimes(count)
                progressView?.setProgress(0F)
                progress = 0F
                // The bar restarts from zero after each successful send, and any earlier ticker is
                // cancelled first.
                progressJob?.cancel()

                if (giftInfo.wishGiftRemaining > 0) {
                    // Runs in the owner's lifecycleScope, so it stops with the owner as well as
                    // when it reaches 500.
                    progressJob = lifecycleOwner.lifecycleScope.launch {
                        while (true) {
                            delay(1000L)
                            // Step per second is maxValue × 500 / waitTime. With the defaults 6
                            // and 30 it adds 100 per tick and fills in 5 ticks. With 3 and 20 it
                            // adds 75 per tick, reaches 450 after 6 ticks and clamps to 500 on the
                            // 7th. A waitTime of 0 makes the step infinite, so the bar fills on
                            // the first tick.
                            val wish =
                                (wishGift?.getFollowGuideMaxValue() ?: 6) * 500.0F / (wishGift?.getWaitTime()
                                    ?: 30)
                            progress = if (progress + wish >= 500.0F) {
                                500.0F
                            } else {
                                progress + wish
                            }
                            progressView?.setProgress(progress)

                            if (progress == 500.0F) {
                                break
                            }
                        }
                    }
                }
            } else {
                // A failed send re-arms the gate, so the user can tap again.
                followGiftPending = true
            }

            // Tracking is logged for all three handled sources, with the raw send result, whether
            // the send succeeded or not.
            EventTracker.logLiveIntentionGift(
                StringDecoder.decode("cli(ck"),
                roomViewModel.anchorUserId.value ?: StringDecoder.decode(""),
                event.sendResult,
                roomParams?.roomType?.toString() ?: "-1",
                roomViewModel.roomMode.toString()
            )

        }
    }

    /**
     * There are three outcomes. When switching is not allowed, a toast shows and the recharge
     * popup opens, with its scene chosen by roomMode 2. When the gate is set, one gift is sent.
     * Otherwise no gift is sent, and the toast and tracking label depend on whether gifts remain.
     * With no model the last branch returns silently.
     */
    private fun sendWishGift(source: String, isFollowGift: Boolean) {
        if (!roomViewModel.isSwitchAllowed()) {
            ToastUtils.showShortToast(
                this.host.getString(R.string.v0u))
            val mode =
                roomViewModel.roomMode.value == 2
            val scene = if (mode) {
                EventScene.PartyPartOpen
            } else {
                EventScene.LiveRoomPay
            }
            RechargeRewardPanel.RewardPopupLauncher.showIfEligible(this.host, scene)
            return
        }

        if (followGiftPending) {
            // The gate is cleared before sending, so a second tap before the SendGiftEvent result
            // only shows a toast. If the chosen gift info is null, the gate stays cleared and
            // nothing is sent.
            followGiftPending = false

            // The follow flag picks the follow gift info; otherwise the wish gift info is used.
            val giftInfo = if (isFollowGift) wishGift?.getFollowGiftInfo() else wishGift?.getWishGiftInfo()
            if (giftInfo != null) {
                giftSender?.sendGiftDetails(giftInfo, 1)
                giftSender?.let { SendGiftController.sendGift(it,
                    giftInfo,
                    source,
                    SendGiftFromType.WishGiftPanel.type,
                    1,
                    1,
                    roomParams?.from,
                    null,
                    null,
                    StringDecoder.decode("sin(gle"),
                    1
                ) }
            }
        } else {
            val count = wishGift?.getRemainingTimes() ?: return

            if (count > 0) {
                EventTracker.logLiveIntentionGift(
                    StringDecoder.decode("cli(ck"),
                    roomViewModel.anchorUserId.value ?: StringDecoder.decode(""),
                    StringDecoder.decode("acc(ess)_fa*ilu+re"),
                    roomParams?.roomType?.toString() ?: "-1",
                    roomViewModel.roomMode.toString()
                )
                ToastUtils.showShortToast(
                    ResourceUtils.getString3(R.string.vbu)
                )
            } else {
                EventTracker.logLiveIntentionGift(
                    StringDecoder.decode("cli(ck"),
                    roomViewModel.anchorUserId.value ?: StringDecoder.decode(""),
                    StringDecoder.decode("exc(eed)_li*mit+ati,on"),
                    roomParams?.roomType?.toString() ?: "-1",
                    roomViewModel.roomMode.toString()
                )
                ToastUtils.showShortToast(
                    ResourceUtils.getString3(R.string.izj))
            }
        }
    }

    /**
     * Reads followAnchorId when it launches and asks SessionServiceHolder for that id's status.
     * Only a Success holding true acts on it; other results and any thrown exception are dropped.
     * Clearing the id afterwards stops a repeated check from acting twice.
     */
    private inner class FollowStatusCoroutine {
        init {
            roomViewModel.viewModelScope.launch {
                val id = followAnchorId
                if (id != null) {
                    runCatching { SessionServiceHolder.service.checkStatus(id) }
                        .onSuccess { profile ->
                            if ((profile as? Success)?.value == true) {
                                showFollowGuideDialog()
                                followAnchorId = null
                            }
                        }
                }
            }
        }

        /**
         * Shows no dialog itself. While the panel is resumed it arms the gate and refetches, so
         * the views reflect the new state; otherwise it does nothing.
         */
        private fun showFollowGuideDialog() {
            if (resumed) {
                followGiftPending = true
                loadWishGift()
            }
        }
    }
}
