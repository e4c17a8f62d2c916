/*
 * Shows a bottom "share gift" dialog when a game-win share event arrives for the room's current
 * game, and sends the chosen gift to everyone on the mic or asks for payment first.
 * buildMicUserNames turns the room info into a comma-separated uid list and stores the recipient
 * count in micUserCount, which the send-to-all lambda then uses to price the send. shareDialog,
 * pendingRequest and waitingForPay are shared by several handlers: a pay request pauses the
 * countdown, and onPayFinish restarts it. Lucky-gift-won events are appended to wonGifts and
 * drained in a coroutine.
 */
package app.liveroom.ui

import app.ext.isSelf
import app.report.EventReporter
import android.app.Dialog
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import app.analytics2.EventRecord
import app.analytics3.EventTracker
import app.audio2.DialogFactory
import app.audio2.FlowTimer
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.audio2.ToastUtils
import app.call2.PlayerRequest
import app.call2.ShareLuckyGiftWonEvent
import app.chat.events.GameShareEvent
import app.eventbus.Subscribe as BindEventBus
import app.eventbus.EventBus
import app.image.target.ImageLoader
import app.live.model.SceneEvent
import app.live.model.SendGiftEventInfo
import app.model3.TaggedValue
import app.obvoro.DebouncedClickListener
import app.obvoro.RankRadioListener
import app.storage.AppUtils
import app.text.AppHelper
import app.ui10.show
import app.ui6.LtrDialog
import app.user.UserManager
import app.view.util.ScreenMetrics
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.GiftInfo
import com.alnera.video.vibe.lib_commons.model.LuckyGiftWon
import com.alnera.video.vibe.lib_commons.model.SendGiftFromType
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import com.alnera.video.vibe.live.data.MicGiftUserInfo
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.format.ErrorLogHelper2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import androidx.lifecycle.lifecycleScope
import java.util.LinkedList
import java.util.Stack

@BindEventBus
class GameGiftShareHolder(itemView: View, lifecycleOwner: LifecycleOwner) :
    LiveRoomController(itemView, lifecycleOwner) {

    /**
     * Holds the share dialog while it is open; it is also used to block a second dialog and is
     * dismissed on cleanup, on a 4098 room event and after a successful send.
     */
    var shareDialog: LtrDialog? = null
    var titleView: TextView? = null
    /**
     * Holds the countdown job from FlowTimer; it is cancelled before a pay request, after a send
     * and on cleanup.
     */
    var pendingRequest: Job? = null
    var sendAll = false
    /**
     * Set when the user lacks coins and a pay scene was requested, so that onPayFinish resumes the
     * countdown only in that case.
     */
    var waitingForPay = false
    /**
     * onPayFinish restarts the countdown from this many seconds.
     */
    var remainingSeconds = 0
    /**
     * Collects won lucky gifts across events, each stamped with its event's giftAmount.
     */
    val wonGifts = LinkedList<LuckyGiftWon>()
    /**
     * Written as a side effect of buildMicUserNames; the send-to-all lambda reads it for pricing
     * and for the recipient fields.
     */
    var micUserCount = 0
    val delayMs = 400L
    /**
     * A non-empty stack stops a new share dialog from being shown.
     */
    val dialogStack = Stack<Dialog>()
    companion object {
        // Builds one analytics record: the room type parameter is chosen by roomMode == 2 against
        // any other mode, and both counts are sent as strings. For example, sending 10 gifts to 3
        // mic users reports rewardAndSend = 30.
        fun reportEvent(
            ref: GameGiftShareHolder,
            eventType: String,
            rewardAndSend: Int = 0,
            totalRewardNum: Int = 0
        ) {
            val event = EventRecord(AppHelper.removeMarkers("rep(ort)_us*er_+sha,re_-gif.t"))
            event.putParam(
                AppHelper.removeMarkers("roo(m_t)ype"),
                AppHelper.removeMarkers(if (ref.roomViewModel.roomMode.value == 2) "par(ty_)roo*m" else "gam(e_r)oom")
            )
            event.putParam(AppHelper.removeMarkers("act(ion)_ty*pe"), eventType)
            event.putParam(AppHelper.removeMarkers("sha(re_)gif*t_n+um"), rewardAndSend.toString())
            event.putParam(AppHelper.removeMarkers("rew(ard)_nu*m"), totalRewardNum.toString())
            EventReporter.report(event, false, 3)
        }
    }

    /**
     * Gathers the recipients: the anchor first, but only in roomType 1 rooms where the anchor is
     * not the current user, and then every mic user with a non-blank uid other than the current
     * user. Example: anchor "a1", mic uids "u2", "" and self give micUserCount 2 and "a1,u2". A
     * null roomInfo gives count 0 and an empty string.
     */
    fun buildMicUserNames(roomInfo: LiveRoomInfo?): String {
        val users: MutableList<MicGiftUserInfo> = ArrayList()
        val anchorUid = roomInfo?.anchorInfo?.anchorUid
        if (!UserManager.isSelf(anchorUid) && roomInfo != null && roomInfo.roomType == 1) {
            val info = MicGiftUserInfo()
            info.setPositionFirst()
            info.uid = roomInfo.anchorInfo?.anchorUid
            info.nickName = roomInfo.anchorInfo?.nickname
            info.avatarUrl = roomInfo.anchorInfo?.avatarUrl
            info.role = AppHelper.removeMarkers("own(er")
            users.add(info)
        }
        roomInfo?.micList?.forEach {
            val uid = it.uid
            if (uid != null && !uid.isBlank() && !UserManager.isSelf(it.uid)) {
                users.add(MicGiftUserInfo(it))
            }
        }
        // Counts the entries in users, taken before the uid check below.
        micUserCount = users.size
        val sb = SpannableStringBuilder()
        users.forEachIndexed { index, user ->
            if (!user.uid.isNullOrEmpty()) {
                sb.append(user.uid)
                // The separator is skipped after the final list index, so there is no trailing
                // comma when the last user has a uid.
                if (index != users.size - 1) {
                    sb.append(AppHelper.removeMarkers(","))
                }
            }
        }
        return sb.toString()
    }

    /**
     * Stops the countdown before dismissing, so no tick runs against a dismissed dialog.
     */
    override fun onCleanup() {
        pendingRequest?.cancel(null)
        shareDialog?.dismiss()
    }

    /**
     * Nothing is cached from room info; the event handler reads roomViewModel when the dialog is
     * about to open.
     */
    override fun onRoomInfoUpdated(roomInfo: LiveRoomInfo) {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameWinShareGiftEvent(event: GameShareEvent) {
        // Mode 1 reads the game id from the live room info, and mode 2 uses the default game id.
        // Events for any other game are logged and ignored.
        val currentGameId = when (roomViewModel.roomMode.value) {
            1 -> roomViewModel.roomInfo.value?.gameInfo?.gameId
            2 -> roomViewModel.defaultGameId.value
            else -> AppHelper.removeMarkers("")
        }
        if (currentGameId != event.payload.gameId) {
            Logger.info(
                AppHelper.removeMarkers("Roo(mGa)meW*inS+har,eCo-ntr.oll/er"),
                AppHelper.removeMarkers("cur(ren)t ") + currentGameId + AppHelper.removeMarkers(" no(t e)qua*l t+o e,ven-t ") + event.payload.gameId
            )
            return
        }
        val seatNames = buildMicUserNames(roomViewModel.roomInfo.value)
        // With no eligible recipients there is nothing to share to, so no dialog is built.
        if (seatNames.isEmpty()) {
            Logger.info(
                AppHelper.removeMarkers("Roo(mGa)meW*inS+har,eCo-ntr.oll/er"),
                AppHelper.removeMarkers("mic( se)ats* is+ em,pty-, c.an'/t s0how1 sh2are3 gi4ft 5dia6log")
            )
            return
        } else {
            // Only one share dialog at a time: an event that arrives while one is showing, or
            // while dialogStack holds a dialog, is dropped, not queued.
            if (!dialogStack.empty() || (shareDialog != null && shareDialog!!.isShowing)) {

                Logger.info(AppHelper.removeMarkers("Roo(mGa)meW*inS+har,eCo-ntr.oll/er"),
                    AppHelper.removeMarkers("sha(re )dia*log+ is, sh-owi.ng,/ ca0n't1 sh2ow 3new4 sh5are6 gi7ft 8dia9log"))
                return
            }
            Logger.info(AppHelper.removeMarkers("Roo(mGa)meW*inS+har,eCo-ntr.oll/er"), AppHelper.removeMarkers("act(ual) sh*ow +sha,re -gif.t d/ial0og"))
        }
        reportEvent(this@GameGiftShareHolder, AppHelper.removeMarkers("sho(w"))

        val context = host

        // Invoked with the selected gift count when the send-to-all button is clicked
        val sendToAll: (Int) -> Unit = { count ->
            with(event.payload) {
                // The uid list is rebuilt at click time, so mic changes made while the dialog was
                // open are reflected, and micUserCount is refreshed before pricing.
                val uids = buildMicUserNames(roomViewModel.roomInfo.value)
                if (uids.isEmpty()) {
                    ToastUtils.showShortToast(ResourceUtils.getString(R.string.vbk))
                } else {
                    // Total cost is recipients × per-gift coins × count, for example 3 × 50 × 10 =
                    // 1500. If the user has no coin value, it is treated as 0, so any positive
                    // cost goes to payment.
                    val balance: Int = micUserCount * this.giftDisplayCoins * count
                    if (balance > (UserManager.currentUser?.coins ?: 0)) {
                        // The countdown is cancelled and the dialog stays open, so that
                        // onPayFinish can resume it after payment.
                        pendingRequest?.cancel(null)
                        waitingForPay = true
                        EventBus.post(TaggedValue(4116,
                            SceneEvent(EventScene.LiveRoomPay, roomViewModel.anchorUserId.value)
                        ))
                    } else {
                        // Stores the payload's small-pop-window flag at the moment of sending.
                        sendAll = this.smallPopWindow
                        reportEvent(
                            this@GameGiftShareHolder,
                            AppHelper.removeMarkers("sen(d_t)o_a*ll"),
                            rewardAndSend = micUserCount * count
                        )

                        Logger.info(AppHelper.removeMarkers("Roo(mGa)meW*inS+har,eCo-ntr.oll/er"), AppHelper.removeMarkers("sen(dTo)All*Gif+t a,mou-nt=") + count +
                        AppHelper.removeMarkers(" in(fo=")+ this + " " + this@GameGiftShareHolder)

                        shareDialog?.dismiss()
                        // Posts the send request with code 4180, carrying the uid list and the
                        // gift count. micUserCount is passed in two positions, and missing gift
                        // fields fall back to removeMarkers("").
                        EventBus.post(
                            TaggedValue(
                                4180, SendGiftEventInfo(
                                    AppHelper.removeMarkers("liv(e"),
                                    roomViewModel.anchorUserId.value.toString(),
                                    AppHelper.removeMarkers(""),
                                    roomViewModel.roomInfo.value?.roomType ?: 1,
                                    GiftInfo(
                                        coins = giftDisplayCoins, displayCoins = 0, iconUrl = giftIcon ?: AppHelper.removeMarkers(""),
                                        giftId = giftId ?: AppHelper.removeMarkers(""), giftName = giftName ?: AppHelper.removeMarkers("")
                                    ),
                                    giftType ?: AppHelper.removeMarkers(""),
                                    SendGiftFromType.GameShare.type, count,
                                    roomParams?.from, uids, null,
                                    AppHelper.removeMarkers("mul(tip)le_*use+r_o,n_m-ic"),
                                    micUserCount,
                                    null,
                                    micUserCount
                                )
                            )
                        )
                        pendingRequest?.cancel(null)
                    }
                }
            }
        }
        // A mutable box shared by the radio-group listener and the send button listener, so that
        // both work with the same selected count.
        val selectedCount = Ref.IntRef()

        // The small-pop-window flag picks both the layout and the width: the screen width minus
        // 30dp, or a fixed 140dp.
        val giftLayout = if (event.payload.smallPopWindow) {
            LayoutInflaterHolder.inflater(context).inflate(R.layout.d_m, null)
        } else {
            LayoutInflaterHolder.inflater(context).inflate(R.layout.d41, null)
        }
        val giftDialog = DialogFactory.createBottomDialog(context,
            giftLayout,
            true,
            if (event.payload.smallPopWindow) {
                ScreenMetrics.screenWidth - AppUtils.dpToPxRounded(30)
            } else {
                AppUtils.dpToPxRounded(140)
            }, event.payload.smallPopWindow)

        val waitTimerTv =
            ErrorLogHelper2.findView(giftDialog, false, false, giftLayout, R.id.g4e)
                as TextView
        val shareBonusTv = giftLayout.findViewById<TextView>(R.id.glb)
        val displayCoinsTv =
            giftLayout.findViewById<TextView>(R.id.gdq)
        val radioGroup =
            giftLayout.findViewById<RadioGroup>(R.id.oj1)
        val rbGear1 =
            giftLayout.findViewById<RadioButton>(R.id.ot0)
        val rbGear2 =
            giftLayout.findViewById<RadioButton>(R.id.ot9)
        val rbGear3 =
            giftLayout.findViewById<RadioButton>(R.id.ot_)
        val btnSendAll =
            giftLayout.findViewById<ImageView>(R.id.o2n)
        val avatarImg1 =
            giftLayout.findViewById<ImageView>(R.id.nux)
        val avatarImg2 =
            giftLayout.findViewById<ImageView>(R.id.nun)
        val avatarImg3 =
            giftLayout.findViewById<ImageView>(R.id.nui)
        val giftIconImg = giftLayout.findViewById<ImageView>(R.id.nqj)
        val tvDesc = giftLayout.findViewById<TextView>(R.id.gfp)
        with(event.payload) {
            // Shows the starting countdown, such as "15s", before the timer ticks.
            waitTimerTv.text = "${countDown}s"
            shareBonusTv.text = reward.toString()
            displayCoinsTv.text = giftDisplayCoins.toString()
            ImageLoader.loadWithCallback(context, giftIconImg, giftIcon)
            AppUtils.setVisible(tvDesc, !tip.isNullOrEmpty())
            tvDesc.text = tip
            // The gear buttons and the default count are filled only when at least three gears
            // exist; otherwise selectedCount stays 0.
            giftCountGears?.let { gears ->
                if (gears.size >= 3) {
                    rbGear1.text = "x" + AppUtils.formatCompactCount(gears[0].count)
                    rbGear2.text = "x" + AppUtils.formatCompactCount(gears[1].count)
                    rbGear3.text = "x" + AppUtils.formatCompactCount(gears[2].count)
                    selectedCount.element = gears[0].count
                }
            }
            radioGroup.setOnCheckedChangeListener(RankRadioListener(selectedCount, this))

            resultIconUrls?.let { urls ->
                when (urls.size) {
                    1 -> {
                        avatarImg1.show()
                        ImageLoader.loadPlaceholder(context, avatarImg1, urls[0], 8.0f)
                    }

                    2 -> {
                        avatarImg1.show()
                        ImageLoader.loadPlaceholder(context, avatarImg1, urls[0], 8.0f)
                        avatarImg2.show()
                        ImageLoader.loadPlaceholder(context, avatarImg2, urls[1], 8.0f)
                    }

                    3 -> {
                        avatarImg1.show()
                        ImageLoader.loadPlaceholder(context, avatarImg1, urls[0], 8.0f)
                        avatarImg2.show()
                        ImageLoader.loadPlaceholder(context, avatarImg2, urls[1], 8.0f)
                        avatarImg3.show()
                        ImageLoader.loadPlaceholder(context, avatarImg3, urls[2], 8.0f)
                    }
                }
            }
        }
        btnSendAll.setOnClickListener(DebouncedClickListener(btnSendAll, sendToAll, selectedCount))

        // shareDialog is assigned before the timer starts and the dialog shows, so the guard above
        // blocks overlapping events from here on.
        shareDialog = giftDialog
        // Looks up the same view id as waitTimerTv, but through the dialog window.
        titleView = giftDialog.window?.findViewById(R.id.g4e)
        // The countdown runs in the lifecycle scope, so it is cancelled when that lifecycle ends,
        // as well as by the explicit cancels.
        pendingRequest = FlowTimer.start(event.payload.countDown, lifecycleOwner.lifecycleScope, CountdownTickHandler(this))
        shareDialog?.show()

        EventTracker.logSendAllGift(
            null, AppHelper.removeMarkers("sho(w"), null, null, null,
            event.payload.gameId ?: AppHelper.removeMarkers(""),
            roomViewModel.roomNo,
            roomViewModel.roomMode.value.toString(),
            roomParams?.enterFrom.toString(), null, 541
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveRoomEvent(event: TaggedValue) {
        // Only code 4098 is handled here; other tagged values are ignored.
        if (event.code == 4098) shareDialog?.dismiss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayFinish(event: PlayerRequest) {
        // Both checks are needed: a pay result that arrives after the dialog closed, or without a
        // pending pay request, starts no timer. Clearing the flag first stops a repeated event
        // from starting a second timer.
        if (shareDialog?.isShowing == true && waitingForPay) {
            waitingForPay = false
            pendingRequest = FlowTimer.start(remainingSeconds, lifecycleOwner.lifecycleScope, CountdownTickHandler(this))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareLuckyGiftWonEvent(event: ShareLuckyGiftWonEvent) {
        val giftList = event.luckyGiftList
        // A null list adds nothing and counts as 0 below.
        giftList?.forEach {
            it.giftAmount = event.giftAmount
            wonGifts.add(it)
        }
        val giftCount = giftList?.size ?: 0
        // Empty events return before reporting, so only non-empty wins produce a "reward" record
        // and a drain.
        if (giftCount <= 0) return
        reportEvent(this@GameGiftShareHolder, AppHelper.removeMarkers("rew(ard"), totalRewardNum = giftCount)
        // The counter starts at this event's gift count and is passed to drainGiftQueue, which
        // runs in the lifecycle scope.
        val remainingCount = Ref.IntRef()
        remainingCount.element = giftCount
        lifecycleOwner.lifecycleScope.launch { drainGiftQueue(remainingCount) }
    }

    override fun initViews(itemView: View) {

    }
}
