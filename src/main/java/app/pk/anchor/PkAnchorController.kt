/*
 * Drives the two video masks of a PK view, one for the room's own anchor and one for the target
 * anchor, switching each between connecting, living and anchor-leave states as room data and bus
 * events arrive. initViews binds the views, the PkTargetAnchorViewModel and the starting mask
 * states, and onRoomInfoUpdated later refreshes names, avatars and the own anchor's busy state.
 * Three main-thread EventBus handlers react to notification, network and PK room events, and two
 * of them schedule a delayed AnchorCheckTask on mainHandler. The anchorLeft and targetLeft flags
 * written by those handlers decide which masks that task lifts, and the companion flag
 * isInitialDelay, shared by every instance, picks the delay.
 */
package app.pk.anchor

import app.live.base.BaseLiveRoomController as LiveRoomController
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.LifecycleOwner
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.audio2.AppLogger
import app.audio2.ResourceUtils
import app.dialog6.DialogCallback
import org.greenrobot.eventbus.Subscribe
import app.eventbus.Subscribe as ClassSubscribe
import app.format.DispatchTask
import app.live.message.NotificationCmdEvent
import app.live.model.PkMaskState
import app.live.model.SwitchRoomInfo
import app.locator.ResourceHelper
import app.analytics2.EventRecord
import app.chatroom3.LiveRoomReporter
import app.model3.PkInfo
import app.model3.PkSideInfo
import app.model3.TaggedValue as PkRoomEvent
import app.pk.message.AnchorStatusCmd
import app.viewmodel.PkTargetAnchorViewModel
import app.util.BooleanAppender
import app.logformat.LogFormatter
import app.log.LogFormat
import app.strings.StringUtils2
import app.text.AppHelper
import app.fileutil.FileUtils as KeyboardUtils
import app.image.target.ImageLoader
import app.live.room.LiveRoomController as RenderFlags
import app.call2.NetworkConnectEvent as NetworkStateEvent
import app.log3.FlagDefaults.FlagDefaultsHelper as EventReporter
import org.greenrobot.eventbus.ThreadMode
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.live.AnchorInfo
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import com.alnera.video.vibe.live.view.PKPlayMaskingLayerView

/**
 * The view fields start null and are filled in initViews; every later method dereferences them
 * with !!, so none of them may run before initViews.
 */
@ClassSubscribe
class PkAnchorController(view: View, lifecycleOwner: LifecycleOwner?) :
    LiveRoomController(view, lifecycleOwner, false) {
    /**
     * The single AnchorCheckTask instance that checkRunnable wraps, so every scheduled check runs
     * the same task.
     */
    val checkTask: AnchorCheckTask
    var pkViewModel: PkTargetAnchorViewModel? = null
    var anchorNameView: TextView? = null
    var targetNameView: TextView? = null
    var anchorLayout: ConstraintLayout? = null
    var targetLayout: ConstraintLayout? = null
    var anchorAvatarView: ImageView? = null
    var targetAvatarView: ImageView? = null
    /**
     * Both flags start false, so a check that runs before any status event reveals both sides.
     */
    var anchorLeft = false
    var targetLeft = false
    var anchorMaskView: PKPlayMaskingLayerView? = null
    var targetMaskView: PKPlayMaskingLayerView? = null

    init {
        // This init block must stay above checkRunnable: Kotlin runs init blocks and property
        // initializers in declaration order, so a checkRunnable built earlier would wrap a
        // checkTask that is still null.
        checkTask = AnchorCheckTask()
    }

    /**
     * Handlers remove and re-post this same instance, so removeCallbacks cancels a pending check
     * before a new one is queued and these handlers leave at most one check pending.
     */
    private val checkRunnable = DispatchTask(checkTask, 10)

    override fun onRoomReady() {
    }

    override fun initViews(view: View) {
        // The view model is scoped to host, so code using the same host and class gets the same
        // instance; its nickname and avatar seed the target side.
        pkViewModel = ViewModelProvider(host).get(
            PkTargetAnchorViewModel::class.java
        )
        anchorMaskView = view.findViewById(R.id.bun)
        targetMaskView = view.findViewById(R.id.off)
        anchorNameView = view.findViewById(R.id.bux)
        targetNameView = view.findViewById(R.id.ofp)
        anchorAvatarView = view.findViewById(R.id.nip)
        targetAvatarView = view.findViewById(R.id.nzx)
        anchorLayout = view.findViewById(R.id.n6k)
        targetLayout = view.findViewById(R.id.ng4)
        AppLogger.info(
            AppHelper.removeMarkers("Roo(mPK)Vid*eoM+ask,ing-Con.tro/lle0r"),
            AppHelper.removeMarkers("pk (ini)tVi*ew")
        )
        // The anchor mask is set to living first; the branch below may then replace it with the
        // connecting state.
        showAnchorLiving()
        // The anchor shows connecting only outside private rooms and while
        // RenderFlags.renderHandled is still false; otherwise it stays living.
        if (!isPrivateRoom && !RenderFlags.renderHandled.get()) {
            AppLogger.info(
                AppHelper.removeMarkers("Roo(mPK)Vid*eoM+ask,ing-Con.tro/lle0r"),
                AppHelper.removeMarkers("pk (anc)hor* no+tGe,tRe-mot.eFi/rst0Fra1me")
            )
            anchorMaskView!!.applyState(
                PkMaskState.CONNECTING,
                anchorAvatarUrl
            )
        }
        // These target values are only a seed; onRoomInfoUpdated replaces them only with a
        // non-empty nickname or a non-null avatar URL.
        targetNameView!!.text = pkViewModel!!.nickname
        ImageLoader.loadPlaceholder(
            context,
            targetAvatarView!!,
            pkViewModel!!.avatarLiveData.value,
            placeHolder = R.mipmap.sl7
        )

        val roomInfo: LiveRoomInfo? = roomViewModel!!.roomInfo.value
        // The == true test treats a null roomInfo, pkInfo or pkTargetInfo like a free target: for
        // example, with no room info yet the target shows connecting, not the v8q leave text.
        if (roomInfo?.pkInfo?.pkTargetInfo?.isBusy == true) {
            val text = ResourceUtils.getString3(R.string.v8q)
            targetMaskView!!.applyState(
                PkMaskState.ANCHOR_LEAVE,
                pkViewModel!!.avatarUrl,
                text
            )
        } else {
            targetMaskView!!.applyState(
                PkMaskState.CONNECTING,
                pkViewModel!!.avatarUrl
            )
            AppLogger.d(
                AppHelper.removeMarkers("Roo(mPK)Vid*eoM+ask,ing-Con.tro/lle0r"),
                AppHelper.removeMarkers("dq-(pk )tar*get+ co,nne-cti.ng")
            )
        }

        anchorLayout!!.setOnClickListener(SeatClickListener(anchorLayout!!, this))
        targetLayout!!.setOnClickListener(GiftClickListener(targetLayout!!, this))
    }

    /**
     * Fills the own anchor's name and avatar from roomInfo every time, but touches the target side
     * only when the PK target data carries values, and only ever moves the anchor mask toward
     * leave, never back to living.
     */
    override fun onRoomInfoUpdated(roomInfo: LiveRoomInfo) {
        val anchorUserInfo: AnchorInfo? = roomInfo.anchorInfo
        val pkInfo: PkInfo? = roomInfo.pkInfo
        val pkTargetInfo: PkSideInfo? =
            if ((pkInfo != null)) pkInfo.pkTargetInfo else null
        val anchorInfo: AnchorInfo? = if ((pkTargetInfo != null)) pkTargetInfo.anchorInfo else null

        // A missing anchor falls back to the removeMarkers result instead of keeping the previous
        // name.
        anchorNameView!!.text = anchorUserInfo?.nickname ?: AppHelper.removeMarkers("")
        ImageLoader.loadPlaceholder(
            context,
            anchorAvatarView!!,
            if (anchorUserInfo != null) anchorUserInfo.avatarUrl else null,
            placeHolder = R.mipmap.sl7
        )

        val nickname: String? = if (anchorInfo == null) null else anchorInfo.nickname

        // A null nickname or one StringUtils2.isEmptyText rejects keeps the name set earlier.
        if (nickname != null && !StringUtils2.isEmptyText(nickname)) {
            targetNameView!!.text =
                anchorInfo?.nickname ?: AppHelper.removeMarkers("")
        }

        val avatarUrl: String? = if (anchorInfo == null) null else anchorInfo.avatarUrl
        // A null target avatar skips the load, so the earlier image stays.
        if (avatarUrl != null) {
            ImageLoader.loadPlaceholder(
                context,
                targetAvatarView!!,
                avatarUrl,
                placeHolder = R.mipmap.sl7
            )
        }

        val anchor: AnchorInfo? = roomInfo.anchorInfo
        // A busy anchor gets the leave mask with the v8q text; a non-busy one is not switched back
        // to living here.
        if (anchor != null && anchor.isBusyStatus()) {
            val busyMsg = ResourceUtils.getString3(R.string.v8q)
            showAnchorLeave(busyMsg)
        }
    }

    /**
     * Prefers the avatar from roomParams, then the one in roomViewModel's current room info, and
     * returns the removeMarkers result when both are missing, so callers never get null.
     */
    val anchorAvatarUrl: String?
        get() {
            val params = roomParams
            var url = if (params != null) params.anchorInfo?.avatarUrl else null
            if (params == null || url == null) {
                val roomInfo = roomViewModel!!.roomInfo.value
                url = if (roomInfo != null)
                    if (roomInfo.anchorInfo != null)
                        roomInfo.anchorInfo!!.avatarUrl
                    else
                        null
                else
                    null
            }
            return url ?: AppHelper.removeMarkers("")
        }

    override fun onStreamChanged(switchRoomInfo: SwitchRoomInfo) {
        // Clears the companion flag, which changes the next code 69641 wait from 5000 ms to 2500
        // ms for every instance, not just this one.
        isInitialDelay = false
    }

    override fun onHidden() {
        mainHandler.removeCallbacks(DispatchTask(checkTask, 6))
    }

    override fun onCleanup() {
    }

    // Delayed check that hides the masks of anchors that have not left.
    inner class AnchorCheckTask : Function0<kotlin.Unit> {
        /**
         * Reads anchorLeft and targetLeft when it runs, not when it was posted, so a leave event
         * that arrives during the delay keeps that side's mask up.
         */
        override fun invoke() {
            val tag = AppHelper.removeMarkers("Roo(mPK)Vid*eoM+ask,ing-Con.tro/lle0r")
            val builder = StringBuilder()
            builder.append(AppHelper.removeMarkers("dq-(hid)e d*ela+y="))
            BooleanAppender.appendFlag(builder, targetLeft, " is(Anc)hor*Lea+ve=")
            LogFormat.appendAndLog(builder, anchorLeft, tag)
            if (!anchorLeft) {
                showAnchorLiving()
            }
            if (!targetLeft) {
                showTargetLiving()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveRoomEvent(event: NotificationCmdEvent) {
        val data = event.payload
        when (event.code) {
            // Code 69641 reveals the anchor at once and re-arms the check, replacing any pending
            // one; the target is revealed only when the check runs and targetLeft is still false.
            69641 -> {
                AppLogger.info(
                    AppHelper.removeMarkers("Roo(mPK)Vid*eoM+ask,ing-Con.tro/lle0r"),
                    AppHelper.removeMarkers("dq-(EVE)NT_*LIN+KED,_ST-ART._ME/DIA0_RE1LAY")
                )
                showAnchorLiving()
                // For example, before any onStreamChanged the check runs after 5000 ms; once the
                // flag is cleared it runs after 2500 ms.
                val delayTime = if (isInitialDelay) 5000L else 2500L
                mainHandler.removeCallbacks(checkRunnable)
                mainHandler.postDelayed(checkRunnable, delayTime)
            }

            // The payload must be an Int, since the cast throws otherwise. It is compared with
            // roomIdNumber first, so that match wins; the anchor branch also needs roomParams to
            // be non-null.
            8204, 8206 -> {
                val liveId = data as Int
                if (liveId == roomViewModel!!.roomIdNumber) {
                    showTargetLiving()
                    AppLogger.info(
                        AppHelper.removeMarkers("Roo(mPK)Vid*eoM+ask,ing-Con.tro/lle0r"),
                        AppHelper.removeMarkers("dq-(EVE)NT_*LIN+KED,_FI-RST._VI/DEO0 ta1rge2t")
                    )
                } else if (roomParams != null && liveId == roomParams!!.anchorUidInt) {
                    showAnchorLiving()
                    AppLogger.info(
                        AppHelper.removeMarkers("Roo(mPK)Vid*eoM+ask,ing-Con.tro/lle0r"),
                        AppHelper.removeMarkers("dq-(EVE)NT_*LIN+KED,_FI-RST._VI/DEO0 an1cho2r")
                    )
                }
            }

            // Only the target is handled, and targetLeft is not set, so a later check task with
            // targetLeft false lifts this leave mask again.
            8203 -> {
                val liveId = data as Int
                if (liveId == roomViewModel!!.roomIdNumber) {
                    val text = ResourceUtils.getString3(R.string.v8q)
                    targetMaskView!!.applyState(
                        PkMaskState.ANCHOR_LEAVE,
                        pkViewModel!!.avatarUrl,
                        text
                    )
                    AppLogger.info(
                        AppHelper.removeMarkers("Roo(mPK)Vid*eoM+ask,ing-Con.tro/lle0r"),
                        AppHelper.removeMarkers("dq-(EVE)NT_*LIN+KED,_AN-CHO.R_O/FFL0INE1 ta2rge3t")
                    )
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveRoomEvent(event: NetworkStateEvent) {
        // Only code 16385 is handled, and only for the live owner; other users return before
        // anything is logged.
        if (event.code == 16385) {
            if (!isLiveOwner) return
            val connected = event.payload as Boolean
            LogFormatter.appendAndLog(
                "dq-(EVE)NT_*NET+WOR,K_C-HAN.GED/ ",
                StringBuilder(),
                connected,
                AppLogger,
                AppHelper.removeMarkers("Roo(mPK)Vid*eoM+ask,ing-Con.tro/lle0r")
            )
            // On reconnect the pending check is replaced by one with no delay, so the masks of
            // sides not marked left are lifted on the next handler pass.
            if (connected) {
                mainHandler.removeCallbacks(checkRunnable)
                mainHandler.postDelayed(checkRunnable, 0L)
                return
            }
            // On disconnect the anchor mask shows v8z except in chat rooms, while the target mask
            // shows v8z in every case; neither left flag is changed.
            if (!isChatRoom) {
                val text = ResourceUtils.getString3(R.string.v8z)
                showAnchorLeave(text)
            }
            val text2 = ResourceUtils.getString3(R.string.v8z)
            targetMaskView!!.applyState(PkMaskState.ANCHOR_LEAVE, pkViewModel!!.avatarUrl, text2)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveRoomEvent(event: PkRoomEvent) {
        when (event.code) {
            // Both masks are lifted only when anchorLeft is false; targetLeft is not consulted
            // here.
            4098 -> {
                if (!anchorLeft) {
                    showAnchorLiving()
                    showTargetLiving()
                }
                LogFormat.appendAndLog(
                    StringBuilder()
                        .append(AppHelper.removeMarkers("EVE(NT_)RE_*ENT+ER_,ROO-M i.sAn/cho0rLe1ave2=")),
                    anchorLeft,
                    AppHelper.removeMarkers("Roo(mPK)Vid*eoM+ask,ing-Con.tro/lle0r")
                )
            }
            // The leave mask is shown without setting anchorLeft, so a later check or a 4098 event
            // can lift it again.
            4100 -> {
                val text = ResourceUtils.getString3(R.string.v8z)
                showAnchorLeave(text)
            }
            // Clears anchorLeft before revealing, so a later check will also keep the anchor mask
            // lifted.
            4112 -> {
                anchorLeft = false
                showAnchorLiving()
                AppLogger.info(
                    AppHelper.removeMarkers("Roo(mPK)Vid*eoM+ask,ing-Con.tro/lle0r"),
                    AppHelper.removeMarkers("EVE(NT_)ANC*HOR+_JO,IN_-CHA.T_R/OOM")
                )
            }
            // Same as 4112, but the target mask is also lifted, whatever targetLeft holds.
            4124 -> {
                anchorLeft = false
                AppLogger.info(
                    AppHelper.removeMarkers("Roo(mPK)Vid*eoM+ask,ing-Con.tro/lle0r"),
                    AppHelper.removeMarkers("EVE(NT_)CAL*L_H+ANG,UP_-CLI.CKE/D")
                )
                showAnchorLiving()
                showTargetLiving()
            }
            // The payload must be a Boolean; it becomes anchorLeft, which later checks also
            // honour.
            4114 -> {
                anchorLeft = event.payload as Boolean
                if (anchorLeft) {
                    val text2 = ResourceUtils.getString3(R.string.v8q)
                    showAnchorLeave(text2)
                } else {
                    showAnchorLiving()
                }
                LogFormat.appendAndLog(
                    StringBuilder()
                        .append(AppHelper.removeMarkers("EVE(NT_)SHO*W_A+NCH,OR_-LEA.VE ")),
                    anchorLeft,
                    AppHelper.removeMarkers("Roo(mPK)Vid*eoM+ask,ing-Con.tro/lle0r")
                )
            }
            4134 -> {
                AppLogger.info(
                    AppHelper.removeMarkers("Roo(mPK)Vid*eoM+ask,ing-Con.tro/lle0r"),
                    AppHelper.removeMarkers("EVE(NT_)PK_*ROO+M_A,NCH-OR_.STA/TUS0_CH1ANG2E")
                )
                // A payload of another type ends the branch after the log above, with no mask
                // change and no report.
                val reqStatus = event.payload as? AnchorStatusCmd ?: return
                val TAG = AppHelper.removeMarkers("Roo(mPK)Vid*eoM+ask,ing-Con.tro/lle0r")
                val message = buildString {
                    append(AppHelper.removeMarkers("han(dle)Anc*hor+Sta,tus- an.cho/rUi0d="))
                    append(reqStatus.anchorUid)
                    append(AppHelper.removeMarkers(" ta(rge)tAn*cho+rUi,d="))
                    append(roomViewModel!!.roomIdText.value)
                    append(AppHelper.removeMarkers(" st(atu)s="))
                    append(reqStatus.status)
                }
                AppLogger.info(TAG, message)
                val anchorUid = reqStatus.anchorUid
                // The uid is matched as text, first against roomIdText for the target and then
                // against anchorUserId for the own anchor. If neither matches, both flags stay as
                // they were, but the event is still reported below.
                if (anchorUid == roomViewModel!!.roomIdText.value) {
                    targetLeft = reqStatus.isOngoing
                    if (reqStatus.isOngoing) {
                        val text3 = ResourceUtils.getString3(R.string.v8q)
                        targetMaskView!!.applyState(PkMaskState.ANCHOR_LEAVE, pkViewModel!!.avatarUrl, text3)
                    } else {
                        showTargetLiving()
                    }
                } else {
                    val anchorUid2 = reqStatus.anchorUid
                    if (anchorUid2 == roomViewModel!!.anchorUserId.value) {
                        anchorLeft = reqStatus.isOngoing
                        if (reqStatus.isOngoing) {
                            val text4 = ResourceUtils.getString3(R.string.v8q)
                            anchorMaskView!!.applyState(PkMaskState.ANCHOR_LEAVE, anchorAvatarUrl, text4)
                        } else {
                            showAnchorLiving()
                        }
                    }
                }
                // Role is 1 in chat rooms and 0 otherwise, and a missing seat count is reported as
                // 0.
                val userRole = if (isChatRoom) 1 else 0
                val roomSeat = roomViewModel!!.seatCount.value ?: 0
                val status = reqStatus.status.toString()
                val userId = reqStatus.anchorUid
                val record = EventRecord(AppHelper.removeMarkers("pk_(liv)e_l*eav+e"))
                record.putParam(
                    LogFormatter.putAndNextKey("rol(e", record, userRole, "sta(ge"),
                    roomSeat.toString()
                )
                record.putParam(AppHelper.removeMarkers("sta(tus"), status)
                val anchorUidKey = LogFormatter.putAndNextKey("tar(get)_an*cho+r_u,id", record, userId, "anc(hor)_ui*d")
                record.putParam(anchorUidKey, LiveRoomReporter.anchorUid)
                record.putParam(AppHelper.removeMarkers("roo(m_i)d"), LiveRoomReporter.roomId)
                record.putParam(AppHelper.removeMarkers("liv(e_i)d"), LiveRoomReporter.liveId)
                record.putParam(AppHelper.removeMarkers("mod(e_t)ype"), LiveRoomReporter.modeType.toString())
                // The record is built and dispatched for every AnchorStatusCmd payload, whatever
                // the uid matched.
                EventReporter.dispatchWithDefaults(record, false, 3)
            }
            else -> Unit
        }
    }

    companion object {
        /**
         * Held in the companion object, so all controllers share one value; it starts true and
         * only onStreamChanged sets it to false.
         */
        var isInitialDelay: Boolean = true

        /**
         * Hides the keyboard even when text is null, but shows the DialogCallback dialog only for
         * non-null text, passing the controller's private-room flag.
         */
        fun showAnchorNotice(controller: PkAnchorController, text: String?) {
            KeyboardUtils.hideKeyboard(controller.host)
            text?.let {
                ResourceHelper.requireService(
                    DialogCallback::class.java
                ).showDialog(
                    controller.host,
                    it,
                    controller.isPrivateRoom,
                    false
                )
            }
        }
    }

    /**
     * Changes only the anchor mask, not anchorLeft; callers that want the state to stick set the
     * flag themselves, as the 4114 branch does.
     */
    fun showAnchorLeave(text: String?) {
        AppLogger.info(
            AppHelper.removeMarkers("Roo(mPK)Vid*eoM+ask,ing-Con.tro/lle0r"),
            AppHelper.removeMarkers("sho(wAn)cho*rLe+ave,UI")
        )
        anchorMaskView!!.applyState(PkMaskState.ANCHOR_LEAVE, anchorAvatarUrl, text)
    }

    /**
     * Needs anchorMaskView to be bound, so it may run only after initViews has found the view.
     */
    fun showAnchorLiving() {
        anchorMaskView!!.applyState(PkMaskState.LIVING)
    }

    /**
     * Only lifts the mask and leaves targetLeft untouched; the 4134 branch sets that flag itself.
     */
    fun showTargetLiving() {
        targetMaskView!!.applyState(PkMaskState.LIVING)
        AppLogger.d(
            AppHelper.removeMarkers("dq-(pk"),
            AppHelper.removeMarkers("hid(eTa)rge*tPk+Anc,hor-Mas.kin/g")
        )
    }
}
