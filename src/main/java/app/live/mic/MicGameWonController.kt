package app.live.mic

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.EW
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.LifecycleOwner

import account.UserMatcher
import app.analytics2.EventRecord
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.chatroom3.LiveRoomReporter
import app.chatroom3.MicPositionTracker
import app.coroutine.intrinsics.CommonUtils
import app.live.message.NotificationCmdAck
import app.live.model.ConfigHolder
import app.live.model.LiveRewardTips
import app.live.stage.MarqueeUpdateListener
import app.live.ui2.AnchorTipsAnimListener
import app.live.ui2.MicGameWonTipsAnimListener
import app.model3.IndexedValue
import app.model3.TaggedValue
import app.model4.TaggedValueC
import app.report5.CallbackViewModel
import app.storage.ActivityUtils
import app.storage.AppUtils
import app.ui.util.BoundedQueue
import app.ui.util.MapUtils
import app.ui.util.ViewUtils
import app.upload2.GameStatusEvent as PartyGameStatusEvent
import app.user.SessionHolder.UserManager
import app.eventbus.Subscribe as BindEventBus
import format.LogFormatter
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.text.StringDecoder
import display.DisplayInfo
import org.greenrobot.eventbus.Subscribe as OnEvent
import logging.LogHelper
import app.log.LogFormatter as MessageHelper
import analytics2.GarveFenUtils as SessionInfo
import app.strings.StringUtils2
import app.tracking.EventTracker

import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import com.alnera.video.vibe.live.view.MicGameWonAnchorTipsView
import com.alnera.video.vibe.live.view.MicGameWonTipsView

import kotlin.jvm.internal.EY_2

import org.greenrobot.eventbus.ThreadMode

import java.util.HashMap

/**
 * Shows win tips above the mic seats when a mic user wins a game reward,
 * and an anchor tip for winners.
 */
@BindEventBus
class MicGameWonController(
    view: View,
    lifecycleOwner: LifecycleOwner,
    isInterviewee: Boolean
) : LiveRoomController(view, lifecycleOwner, isInterviewee) {

    /**
     * Single FrameLayout looked up in initViews that every tip view is added to. It stays null
     * until initViews runs, and showMicGameWon does nothing while it is null.
     */
    private var container: FrameLayout? = null
    /**
     * Shared CallbackViewModel whose callbacks map holds one BoundedQueue of pending tips per
     * micId. onRoomMicEvent fills these queues and showMicGameWon drains them one entry per
     * animation.
     */
    private var viewModel: CallbackViewModel? = null
    /**
     * One MicGameWonTipsView per micId, created on the first tip for that seat and reused
     * afterwards. Entries are only cleared, together with the container's children, by the 4167
     * branch of onLiveRoomEvent.
     */
    var tipsViews: HashMap<Int, MicGameWonTipsView> = HashMap()
    /**
     * Single anchor tip view shared by all seats and created lazily. It is reset to null whenever
     * the container is emptied, so the next winner tip creates a new view and adds it to the
     * container.
     */
    private var anchorTipsView: MicGameWonAnchorTipsView? = null
    /**
     * Set from the Boolean payload of code 4125 in onLiveRoomEvent and code 8206 in onRoomEvent.
     * When not muted, updateTipsPosition uses it to choose a -10dp vertical offset instead of
     * +12dp.
     */
    private var isKeyboardShown: Boolean = false

    override fun initViews(rootView: View) {
        // The model is obtained from the host as ViewModelStoreOwner, so other callers using the
        // same host receive the same instance and the same callbacks map.
        viewModel = ViewModelProvider(host).get(CallbackViewModel::class.java)
        container = rootView.findViewById(R.id.oez)
    }


    override fun onRoomInfoUpdated(roomInfo: LiveRoomInfo) {
        // No room info handling needed
    }

    override fun onCleanup() {

    }

    @OnEvent(threadMode = ThreadMode.MAIN)
    fun onLiveRoomEvent(message: TaggedValue) {
        when (message.code) {
            // Updates the keyboard flag, then posts the repositioning so it runs after the current
            // event dispatch returns instead of inline.
            4125 -> {
                isKeyboardShown = message.payload as Boolean
                mainHandler.post { refreshAllAnimationPositions() }
            }

            4167 -> {
                // Teardown order matters. Pending queues are dropped first so that no posted
                // showMicGameWon finds work, then running animations are stopped, then views are
                // removed. The anchor reference is nulled because its view was just removed from
                // the container.
                viewModel?.callbacks?.clear()
                MapUtils.forEachEntry(tipsViews) { _, view ->
                    (view as MicGameWonTipsView).stopAllAnimations()
                }
                tipsViews.clear()
                Logger.d(
                    StringDecoder.decode("Roo(mPa)rty*Mic+Rew,ard-Con.tro/lle0r"),
                    StringDecoder.decode("cle(arA)nim* ro+otM,icR-ewa.rdA/nim0Con1tai2ner3 si4ze=") + container?.childCount
                )
                container?.removeAllViews()
                anchorTipsView = null
            }
        }
    }

    /**
     * Listen for room mic events.
     */
    @OnEvent(threadMode = ThreadMode.MAIN)
    fun onRoomMicEvent(roomMicEvent: IndexedValue) {
        // Only code 86023 carrying a LiveRewardTips payload is handled; any other code or payload
        // type is ignored.
        if (roomMicEvent.code == 86023) {
            val payload = roomMicEvent.payload as? LiveRewardTips ?: return

            // Only handle tips for the current room
            val eventRoomId = payload.getLiveId()
            val currentRoomId = roomViewModel.roomNo
            // Tips whose live id differs from roomViewModel.roomNo are dropped before anything is
            // queued.
            if (eventRoomId != currentRoomId) {
                return
            }

            val vm = viewModel ?: return

            // Create queue entry
            val queueEntry = ConfigHolder().apply {
                config = payload
            }

            val triggerAnimation: (Int) -> Unit = { micId ->
                showMicGameWon(micId)
            }

            val micPositions = MicPositionTracker.micPositions

            var uid = queueEntry.config?.getUid() ?: StringDecoder.decode("")
            // The seat is found by matching the tip's uid against MicPositionTracker.micUsers. If
            // no user matches, micId stays 0 and the tip is dropped by the check below.
            val liveMicUserInfo = MicPositionTracker.micUsers?.find { it.uid == uid }
            var micId = liveMicUserInfo?.micId ?: 0
            if (micId > 0) {
                // Gets or creates this seat's queue with capacity 100, enqueues the tip and stores
                // the queue back. For example, if two tips arrive for mic 3 while its view is
                // playing, both wait here and are played one after another as each animation ends.
                val queue = vm.callbacks[micId] ?: BoundedQueue(100)
                queue.enqueue(queueEntry)
                vm.callbacks[micId] = queue
                // Always calls showMicGameWon. If that seat's view is already playing, the call
                // only refreshes its position and the new entry waits in the queue.
                triggerAnimation(micId)
            }
        }
    }

    /**
     * Show win animation
     */
    private fun showMicGameWon(micId: Int) {
        // Nothing can be shown before initViews has set the container.
        if (container == null) {
            return
        }

        val tag = StringDecoder.decode("Roo(mPa)rty*Mic+Rew,ard-Con.tro/lle0r")
        LogHelper.appendAndLog("pla(yAn)im *mic+Id=", StringBuilder(), micId, Logger, tag)

        // If the lifecycle is below CREATED or the host activity is invalid, the method returns
        // and leaves the queue untouched, so the tips are not lost.
        if (!lifecycleOwner.lifecycle.currentState.isAtLeast(
                Lifecycle.State.CREATED
            ) || ActivityUtils.isActivityInvalid(host)
        ) {
            Logger.info(
                StringDecoder.decode("Roo(mPa)rty*Mic+Rew,ard-Con.tro/lle0r"),
                StringDecoder.decode("lif(ecy)cle* st+ate, il-leg.al")
            )
            return
        }

        // If the seat now has no user, its entire pending queue is discarded rather than played at
        // an empty seat.
        if (!MicPositionTracker.hasMicUser(micId)) {
            Logger.d(tag, StringDecoder.decode("pla(yAn)im *no +use,r o-n m.ic"))
            viewModel?.callbacks?.remove(micId)
            return
        }

        // When no position can be resolved, the method returns but keeps the queue, so a later
        // call can still play it.
        val pos = getMicPosition(micId) ?: run {
            return
        }

        // Get or create tip view for this micId
        var gameTipView = tipsViews[micId]
        if (gameTipView == null) {
            // New views are 62dp by 16dp with 9dp text. updateTipsPosition relies on the 62dp
            // width by shifting x left by half of it (31dp).
            val newFlowerView = MicGameWonTipsView(host, null)
            newFlowerView.setTextSizeDp(9f)
            val layoutParams = FrameLayout.LayoutParams(
                AppUtils.intDpToPx(62).toInt(),
                AppUtils.intDpToPx(16).toInt(),
            )
            container?.addView(newFlowerView, layoutParams)

            tipsViews[micId] = newFlowerView
            gameTipView = newFlowerView
        }
        // The position is refreshed on every call, even when the view is already playing and
        // nothing is dequeued.
        updateTipsPosition(micId, gameTipView, pos)

        // A new entry is polled only when the view is idle. An empty or missing queue gives null
        // and ends the play chain for this mic.
        if (!gameTipView.isPlaying()) {
            val vm = viewModel ?: return
            val next = vm.callbacks[micId]?.let {
                if (it.items.isEmpty()) {
                    null
                } else {
                    it.items.poll()
                }
            }
            if (next == null) {
                return
            }

            val builder = StringBuilder()
            LogFormatter.appendIntSegment("now( be)gin* pl+ayA,nim- mi.cId/=", builder, micId, " mi(cRe)war*dTi+ps=")
            Logger.d(tag, builder.append(next.config).toString())

            // Handed to MicGameWonTipsAnimListener. It posts showMicGameWon for the same mic
            // again, which forms a loop that plays one queued tip per animation until the queue is
            // empty.
            val animTask: () -> Unit = {
                mainHandler.post {
                    showMicGameWon(micId)
                }
            }

            val rowlayout = gameTipView.rowLayout
            val configCurrent = next.config
            if (configCurrent != null) {
                val winHintView = gameTipView.marqueeView
                // Sets the marquee's durationMillis, which the new animator below uses as its
                // duration.
                winHintView.setDurationMillis(1200L)

                val coins = EY_2.bg2(next.config?.getCoins())

                gameTipView.iconView.setImageResource(R.mipmap.szr)
                rowlayout.setBackgroundResource(R.mipmap.spe)
                gameTipView.setTextColorResource(R.color.cth)
                // The coins value returned by EY_2.bg2 is the format argument for R.string.vas.
                val content = ResourceUtils.getFormattedString(R.string.vas, coins)

                // Reset the marquee text and restart its scroll animation
                winHintView.bitmap = null
                winHintView.primaryText = content
                winHintView.secondaryText = null
                val textPaint = winHintView.textPaint
                winHintView.bitmapGap = 0f
                textPaint.getTextBounds(content, 0, content.length, winHintView.textBounds)
                // The previous animator is cancelled before a new one is built, so two animators
                // never drive the same marquee. The new animator runs 0 to 1.4 linearly after
                // startDelayMillis and is stored on the view so the next reset can cancel it.
                winHintView.animator?.cancel()
                val animator = ValueAnimator.ofFloat(0f, 1.4f)
                animator.duration = winHintView.durationMillis
                animator.interpolator = LinearInterpolator()
                animator.startDelay = winHintView.startDelayMillis
                animator.addUpdateListener(MarqueeUpdateListener(winHintView, 1))
                animator.start()
                winHintView.animator = animator
                winHintView.invalidate()
            }

            gameTipView.visibility = View.VISIBLE
            // The row animation's listener receives animTask, which continues the queue when this
            // tip finishes.
            val anim = AnimationUtils.loadAnimation(gameTipView.context, R.anim.cy)
            anim.setAnimationListener(MicGameWonTipsAnimListener(animTask, gameTipView))
            rowlayout.animation = anim
            anim.start()

            val config = next.config
            if (config != null) {
                val coinsText = config.getCoins().toString()
                val winnerUid = config.getUid() ?: StringDecoder.decode("")
                val action = StringDecoder.decode("sho(w")
                val sceneLabel = LiveRoomReporter.gameId
                // When LiveRoomReporter.gameId is empty, the scene falls back to a fixed decoded
                // default label.
                val scene = if (StringUtils2.isEmpty(sceneLabel)) StringDecoder.decode("cha(t") else sceneLabel
                val identity = SessionInfo.getUserRoleKey()
                val identityLabel = LiveRoomReporter.role
                val hostId = LiveRoomReporter.anchorUid ?: StringDecoder.decode("")
                val modeText = LiveRoomReporter.modeType.toString()
                // Builds one analytics event per shown tip, with eight fields added in pairs
                // through EW.qD, then hands it to EventTracker.track.
                val event = EventRecord(StringDecoder.decode("mic(_wo)n"))
                EW.qD("eve(nt_)act*ion", event, action, "roo(m_t)hem*e", scene)
                EW.qD("num(ber", event, coinsText, "won(_ui)d", winnerUid)
                EW.qD("rol(e", event, identity, "roo(m_r)ole", identityLabel)
                EW.qD("own(er_)uid", event, hostId, "mod(e_t)ype", modeText)
                EventTracker.track(event, false, 3)
            }
            // The anchor tip is shown only for winning tips and only when
            // CommonUtils.isInterviewee() is true. If the winner is the current user, the method
            // returns here; the row tip has already started and the queue entry has already been
            // consumed.
            if (config != null && config.isWinner() && CommonUtils.isInterviewee()) {
                val uid = config.getUid()
                if (UserMatcher.isSameUser(UserManager.currentUser(), uid)) {
                    return
                }

                if (anchorTipsView == null) {
                    anchorTipsView = MicGameWonAnchorTipsView(host, null)
                    container?.addView(
                        anchorTipsView,
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
                        )
                    )
                }
                val xy = getMicPosition(micId)
                val tipsView: View = anchorTipsView!!
                // The anchor tip is placed 80dp left of the seat's x. Its y is the seat's y plus
                // 40dp, or plus dpToPxRounded(-2) in muted mode.
                var x = ((xy?.get(0) ?: 0) - AppUtils.intDpToPx(80).toInt()).toFloat()
                val offsetY = if (isMuted()) AppUtils.dpToPxRounded(-2) else AppUtils.intDpToPx(40).toInt()
                val y = ((xy?.get(1) ?: 0) + offsetY).toFloat()
                // Before the first layout the view width is 0, so a 252dp estimate is used for
                // clamping.
                val width = if (tipsView.width == 0) AppUtils.intDpToPx(252).toInt() else tipsView.width
                // Keep the anchor tip inside the screen horizontally
                if (x < 0f) {
                    x = 0f
                } else {
                    val maxX = (DisplayInfo.screenWidth - width).toFloat()
                    if (x > maxX) {
                        x = maxX
                    }
                }
                if (tipsView.x != x || tipsView.y != y) {
                    tipsView.x = x
                    tipsView.y = y
                }

                val itemWidth = if (isMuted()) {
                    // In muted mode the width is split into three columns after subtracting 12dp
                    // and 2dp on each side, and it never goes below 0. For example, at 1080px and
                    // density 3 this is (1080-72-12)/3 = 332.
                    maxOf(DisplayInfo.screenWidth - AppUtils.dpToPxRounded(12) * 2 - AppUtils.dpToPxRounded(2) * 2, 0) / 3
                } else {
                    AppUtils.intDpToPx(70).toInt()
                }
                // Horizontal offset of the indicator, depending on the seat's column
                val marginStart = (if (isMuted()) {
                    when (micId) {
                        1, 4 -> itemWidth * 0.5f
                        2, 5 -> itemWidth * 0.6f
                        3, 6 -> itemWidth * 1.5f
                        else -> 0f
                    }
                } else {
                    when (micId) {
                        1, 6 -> itemWidth * 0.5f
                        2, 3, 7, 8 -> itemWidth * 1.0f
                        4, 9 -> itemWidth * 2.0f
                        5, 10 -> itemWidth * 3.0f
                        else -> 0f
                    }
                }).toInt()

                val anchorView = anchorTipsView
                if (anchorView != null) {
                    val content = config.getWonHintMsg()
                    // RewardControllerLogger is the end action passed to AnchorTipsAnimListener
                    // for this anchor animation.
                    val endAction = RewardControllerLogger(micId, config)
                    anchorView.titleView.text = content ?: StringDecoder.decode("")
                    ViewUtils.setMargins(anchorView.indicatorView, marginStart, null, null, 14)
                    LogHelper.appendAndLog(
                        "upd(ate)Anc*hor+Ani,mVi-ewP.osi/tio0n m1arg2inS3tar4t=",
                        StringBuilder(), marginStart, Logger,
                        StringDecoder.decode("Mic(Gam)eWo*nAn+cho,rTi-psV.iew")
                    )
                    anchorView.visibility = View.VISIBLE
                    val anchorAnim = AnimationUtils.loadAnimation(anchorView.context, R.anim.cr)
                    anchorAnim.setAnimationListener(AnchorTipsAnimListener(endAction, anchorView))
                    anchorView.animation = anchorAnim
                    anchorAnim.start()
                }
            }
        }
    }

    /**
     * Get show pos for mic index.
     * Positions are calculated lazily when missing.
     */
    private fun getMicPosition(micId: Int): IntArray? {
        // Stays null whenever no valid position can be resolved, and callers treat null as "skip".
        var position: IntArray? = null

        val isMuted = isMuted()

        // In muted mode two tracker positions are combined: x comes from getMicPosition and y from
        // getNormalMicPosition.
        if (isMuted) {
            var mic = MicPositionTracker.getNormalMicPosition(micId)
            var framePos = MicPositionTracker.getMicPosition(micId)

            // Lazy calculate if null
            if (mic == null || framePos == null) {
                // Positions are recalculated only when a lookup is missing. The `as?` cast passes
                // null when the host is not an AppCompatActivity.
                MicPositionTracker.calculatePositions(host as? AppCompatActivity)

                mic = MicPositionTracker.getNormalMicPosition(micId)
                framePos = MicPositionTracker.getMicPosition(micId)

                // After recalculation, if either array fails the EY_2.aOY check, null is returned.
                if (!EY_2.aOY(mic) || !EY_2.aOY(framePos)) {
                    Logger.d(
                        StringDecoder.decode("Roo(mPa)rty*Mic+Rew,ard-Con.tro/lle0r"),
                        MessageHelper.build("get(Nam)ePo*sit+ion, mi-cId.=", StringBuilder(), micId, " no(t V)ali*d")
                    )
                    return position
                }
            }

            if (mic != null && framePos != null) {
                position = IntArray(2)
                // x from the frame position, y from the normal position
                position[0] = framePos.getOrElse(0) { 0 }
                position[1] = mic.getOrElse(1) { 0 }
            }
        } else {
            // Normal Mode
            var micPosition = MicPositionTracker.getMicPosition(micId)

            // Non-muted mode uses the single tracker position as is, recalculating once when it is
            // missing.
            if (micPosition == null) {
                // Lazy calculate
                MicPositionTracker.calculatePositions(host as? AppCompatActivity)

                micPosition = MicPositionTracker.getMicPosition(micId)
                if (!EY_2.aOY(micPosition)) {
                    Logger.d(
                        StringDecoder.decode("Roo(mPa)rty*Mic+Rew,ard-Con.tro/lle0r"),
                        MessageHelper.build("pla(yAn)im *mic+Id=", StringBuilder(), micId, " no(t V)ali*d")
                    )
                    return position
                }
            }
            position = micPosition
        }

        return position
    }

    /**
     * Update animation view position
     */
    private fun updateTipsPosition(micId: Int, tipsView: MicGameWonTipsView, position: IntArray) {
        // Subtracting 31dp, half of the 62dp view width, centres the tip on the seat's x. For
        // example, a seat at x=300px at density 3 gives 300-93=207.
        val x = position[0] - AppUtils.intDpToPx(31)
        // Muted mode takes precedence over the keyboard flag. Otherwise the tip sits 10dp above
        // the seat while the keyboard is shown, or 12dp below it when it is not.
        val y = position[1] + when {
            isMuted() -> AppUtils.intDpToPx(-26)
            isKeyboardShown -> AppUtils.intDpToPx(-10)
            else -> {
                AppUtils.intDpToPx(12)
            }
        }

        // Only update if position changed
        if (tipsView.x != x || tipsView.y != y) {
            tipsView.x = x
            tipsView.y = y
        }

        LogHelper.appendAndLog(
            StringBuilder().append(StringDecoder.decode("upd(ate)Ani*mVi+ewP,osi-tio.n m/icI0d=")).append(micId)
                .append(StringDecoder.decode(" x=")).append(x).append(StringDecoder.decode(" y=")).append(y)
                .append(StringDecoder.decode(" is(Key)boa*rdS+how,=")),
            isKeyboardShown, Logger, StringDecoder.decode("Roo(mPa)rty*Mic+Rew,ard-Con.tro/lle0r")
        )
    }

    /**
     * Refresh all animation positions
     */
    private fun refreshAllAnimationPositions() {
        // Only playing views are moved here; idle views get their position refreshed on their next
        // showMicGameWon call.
        MapUtils.forEachEntry(tipsViews) { key, view ->
            val index: Int = key as Int
            val tipsView: MicGameWonTipsView = view as MicGameWonTipsView

            if (tipsView.isPlaying()) {
                // Seats whose position cannot be resolved are skipped, and their views keep their
                // previous coordinates.
                val newPosition = getMicPosition(index)
                if (newPosition != null) {
                    updateTipsPosition(index, tipsView, newPosition)
                }
            }
        }
    }

    @OnEvent(threadMode = ThreadMode.MAIN)
    fun onRoomEvent(event: NotificationCmdAck) {
        // Code 8206 updates the same keyboard flag as code 4125 in onLiveRoomEvent and repositions
        // playing tips in the same way.
        if (event.code == 8206) {
            isKeyboardShown = event.payload as Boolean
            mainHandler.post { refreshAllAnimationPositions() }
        }
    }

    /**
     * Listen for party room events.
     */
    @OnEvent(threadMode = ThreadMode.MAIN)
    fun onPartyRoomEvent(partyEvent: TaggedValueC) {
        when (partyEvent.code) {
            // For each playing tip whose seat has lost its user, the seat's queue is dropped and
            // the view is hidden.
            77835 -> {
                MapUtils.forEachEntry(tipsViews) { key, value ->
                    val index: Int = key as Int
                    val gameTipView: MicGameWonTipsView = value as MicGameWonTipsView

                    if (gameTipView.isPlaying()) {
                        if (MicPositionTracker.hasMicUser(index).not()) {
                            viewModel?.callbacks?.remove(index)

                            gameTipView.visibility = View.GONE
                            val rowLayout = gameTipView.rowLayout
                            val animation = rowLayout.animation
                            // The listener is detached before the animation is cancelled, so
                            // MicGameWonTipsAnimListener, which holds animTask, receives no end
                            // callback and the play loop for this seat stops.
                            animation?.setAnimationListener(null)
                            rowLayout.animation?.cancel()
                            rowLayout.animation = null

                        }
                    }
                }
            }
        }
    }

    /**
     * Listen for party game status changes
     */
    @OnEvent(threadMode = ThreadMode.MAIN)
    fun onPartyGameStatusEvent(event: PartyGameStatusEvent) {
        // Every game status change repositions all playing tips; the event's contents are not
        // read.
        mainHandler.post { refreshAllAnimationPositions() }
    }
}
