/*
 * Keeps a video party room's seat region and the MelraRa countdown in step with room state. Room
 * info updates, the label-mapping stream and MelraRa events start, stop or hide the countdown and
 * show remaining-time, pay-notice and result dialogs. EventBus handlers on the main thread feed
 * seat lists, voice volumes, video stream state, emoji sends and income items into micRegionGroup.
 * onRoomInfoUpdated resets lastMicUpdateTime and autoSeatPending for each room, and the mic-list
 * handler relies on them. The view-model fields stay null until onRoomReady runs, and null-safe
 * calls skip the work that needs them until then.
 */
package app.live.mic3

import android.os.Bundle
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.audio2.DialogFactory
import app.audio2.FlowTimer
import app.audio2.Logger
import app.debug.ViewUtils as DebugViewUtils
import tasks.launchAsyncWithAuth
import app.eventbus.EventReceiver
import app.ext.isSelf
import app.image.target.ImageLoader
import app.live.api.LiveApi
import app.live.core.DialogManager
import app.live.model.EmojiInfo
import app.live.model.LiveIncomeUpdate
import app.live.model.LiveMicInfo
import app.live.mic2.LiveMicPresenter
import app.lazy.MediaUtils
import app.logging.ServiceFactory
import app.model3.IndexedValue
import app.model3.TaggedValue
import app.model4.TaggedValueA
import app.model4.TaggedValueB
import app.model4.TaggedValueC
import app.moment.MelraRaAction
import app.mapping.TitleMappings
import app.popup.PopupType
import app.feature2.PopupPushResponse
import app.result.Failure
import app.result.Success
import androidx.lifecycle.lifecycleScope
import app.storage.AppUtils
import app.storage.KvStore
import app.text.AppHelper
import app.ui.util.DialogUtils
import app.storage.setVisible
import app.ui6.LtrDialog
import app.user.UserManager
import app.viewmodel.BaseViewModel
import app.viewmodel.MicSeatManager
import app.call3.AppState
import app.chatroom3.MicPositionTracker
import app.events6.ServiceLocator
import app.obvoro.MicGiftDialogFragment
import app.live.base.BaseLiveRoomController as LiveRoomController
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.lib.wire.publish.NetException
import com.alnera.video.vibe.R
import com.alnera.video.vibe.data.model.melrara.MelraRaInfo
import com.alnera.video.vibe.lib_commons.model.live.RoomModeType
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import com.alnera.video.vibe.live.view.MelraRaCountdownView
import com.alnera.video.vibe.widget.RoomVideoPartyMicRegionViewGroup
import io.agora.rtc2.IRtcEngineEventHandler
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import app.melrara.MelraRaStatusType as MelraRaStatus
import org.greenrobot.eventbus.Subscribe

/**
 * 视频派对房间的麦位区域与 MelraRa 倒计时控制器
 */
@EventReceiver
class MelraRaPartyController(view: View, lifecycleOwner: LifecycleOwner,
    val volumeUpdater: LiveMicPresenter
) :
    LiveRoomController(view, lifecycleOwner, true) {

    /**
     * Every use goes through a safe call, so while this is null, mic-list events still update the
     * view model, room info and trackers but no seat views.
     */
    var micRegionGroup: RoomVideoPartyMicRegionViewGroup? = null
    /**
     * Set in onRoomReady; while null, the emoji branch sends no request.
     */
    var partyViewModel: BaseViewModel? = null
    /**
     * Set in onRoomReady; while null, no pay-notice popup is requested and no seat sync or stats
     * report happens.
     */
    var partyMicViewModel: MicSeatManager? = null

    // 拼麦单场结束倒计时
    var countdownView: MelraRaCountdownView? = null

    /**
     * Highest micUpdateAt accepted from a mic-list event. Example: with 1000 stored, an event at
     * 1000 is dropped and one at 1001 is applied and stored.
     */
    var lastMicUpdateTime: Long = 0L

    // 麦位数据就绪后只触发一次 reportMicStats
    var autoSeatPending: Boolean = true

    companion object {
        @JvmStatic
        fun getPopupTimeKey(): String {
            // The current uid is appended, so each account on the device keeps its own next-popup
            // time.
            return AppHelper.removeMarkers("key(_vi)deo*_pa+rty,_pa-y_n.oti/ce_0nex1t_t2ime3_") + UserManager.getUid()
        }
    }

    override fun initViews(view: View) {
    }

    override fun onRoomReady() {
        // Both come from ViewModelProvider(host), so they are the same instances that any other
        // code asking the same owner receives.
        partyMicViewModel = ViewModelProvider(host).get(MicSeatManager::class.java)
        partyViewModel = ViewModelProvider(host).get(BaseViewModel::class.java)
    }

    override fun onRoomInfoUpdated(roomInfo: LiveRoomInfo) {
        // Resetting here lets the first seat list of the new room pass the timestamp filter and
        // lets reportMicStats fire once more.
        autoSeatPending = true
        lastMicUpdateTime = 0L
        Logger.d(AppHelper.removeMarkers("Roo(mVi)deo*Par+tyM,icR-egi.onC/ont0rol1ler"),
            AppHelper.removeMarkers("onR(oom)Inf*oCh+ang,ed -pic.kMe/Cou0ntd1own2Vie3w=") + countdownView
                + AppHelper.removeMarkers(" pi(ckM)eIn*fo:") + roomInfo.melraRaInfo)

        // Hidden on every room change; the branch below restarts the countdown only when the info
        // has time info and is active.
        countdownView?.setVisible(false)

        // 是否需要显示支付上麦提示（记录的下次时间为秒）
        val showPayNotice = roomInfo.isVideoMode && !UserManager.isAnchor() &&
            KvStore.getLongOr(getPopupTimeKey(), 0).let { nextTime ->
                nextTime >= 0 && System.currentTimeMillis() / 1000 >= nextTime
            }
        // The stored next time is in seconds and is compared with the current epoch second. A
        // negative stored value turns the notice off for good, and a missing key reads as 0, so it
        // shows. Example: stored 500 and now 499 s gives no popup.
        if (showPayNotice) {
            partyMicViewModel?.let { viewModel ->
                val popupPush = viewModel.popupPush(PopupType.POPUP_TYPE_VIDEO_CHAT_ROOM_PAY_TAKE_MIC_NOTICE)
                // Collection starts in the view model's scope and the result is delivered to
                // lifecycleOwner, so the callback runs only while that owner is active.
                val request = MediaUtils.createBufferedFlow(popupPush)
                request.collectOn(viewModel.viewModelScope, CoroutineStart.DEFAULT)
                request.observeData(lifecycleOwner) { it: PopupPushResponse? ->
                    if (it != null) {
                        (it.popup_data)?.let { popupData ->
                            val fm = host.supportFragmentManager
                            val title = popupData.title
                            val content = popupData.content
                            val tag = AppHelper.removeMarkers("Roo(mPa)rty*Vid+eoN,oti-ceD.ial/og")
                            // Showing on a destroyed manager is skipped, and the tag lookup keeps
                            // repeated room updates from stacking a second notice dialog.
                            if (!fm.isDestroyed) {
                                if (fm.findFragmentByTag(tag) == null) {
                                    val dialogFragment = MicGiftDialogFragment()
                                    val bundle = Bundle()
                                    bundle.putString(AppHelper.removeMarkers("tit(le"), title)
                                    bundle.putString(AppHelper.removeMarkers("con(ten)t"), content)
                                    dialogFragment.arguments = bundle
                                    dialogFragment.show(fm, tag)
                                }
                            }
                        }
                        // Written for every non-null response, with or without popup data.
                        // showPayNotice compares it directly with the epoch second, so it acts as
                        // the next allowed time, not a duration.
                        KvStore.putValue(it.interval, getPopupTimeKey())
                    }
                    // 没有弹窗时提示拼麦剩余时间
                    if (it == null || it.popup_data == null) {
                        val melraRaInfo = roomInfo.melraRaInfo
                        if (melraRaInfo != null && melraRaInfo.isActive()) {
                            roomInfo.melraRaInfo!!.timeInfo?.let { info ->
                                showMelraRaRemainingTime(info.totalDurationSec)
                            }
                        }
                    }
                }
            }
        }
        // 拼麦状态更新
        val melraRaInfo = roomInfo.melraRaInfo
        if (melraRaInfo != null) {
            val timeInfo = melraRaInfo.timeInfo
            // The countdown only restarts when time info exists and the info reports active.
            // Inactive info leaves the view hidden by the step above.
            if (timeInfo != null && roomInfo.melraRaInfo!!.isActive()) {
                countdownView?.let {
                    val remainingTime = timeInfo.countdownSec
                    // Integer division gives whole minutes, e.g. 1800 s gives 30 and 90 s gives 1.
                    val totalTime = (timeInfo.totalDurationSec / 60)
                    val isAdminOwner = roomViewModel.isHostOrManager
                    val roomMode = roomViewModel.roomMode.value ?: 0
                    val room = roomViewModel.roomNo
                    it.startCountdown(room, remainingTime, totalTime, roomMode, isAdminOwner, roomViewModel.roomMode1.toString())
                }
                // Prevents a second hint, since the pay-notice callback above shows it in that
                // case.
                if (!showPayNotice) {
                    showMelraRaRemainingTime(timeInfo.totalDurationSec)
                }
            }
        }
    }

    // 每天最多提示一次，累计最多提示 3 次
    fun showMelraRaRemainingTime(totalDurationSec: Int) {
        // This is the day of the last stored show time, formatted in the device's default time
        // zone, and it is compared with the current day. Example: shown yesterday with the total
        // at 2 means it shows now and the total becomes 3. After that it never shows again.
        val today = SimpleDateFormat(AppHelper.removeMarkers("yyy(y-M)M-d*d")).format(Date(KvStore.getLong(AppHelper.removeMarkers("sho(w_p)ick*_me+_ti,ps_-ts_.new"))))
        val nowTime = SimpleDateFormat(AppHelper.removeMarkers("yyy(y-M)M-d*d")).format(Date(System.currentTimeMillis()))
        val isSameDay = today == nowTime
        val showTotal = KvStore.getInt(AppHelper.removeMarkers("sho(w_p)ick*_me+_ti,ps_-tot.al_/new"))
        if (!isSameDay) {
            if (showTotal < 3) {
                // The dialog receives whole minutes from integer division of the seconds.
                val dialog = DebugViewUtils.showCountDialog(totalDurationSec / 60, context)
                DialogManager.showDialog(dialog, null)
                // The timestamp and the counter change only when the dialog is actually shown, so
                // skipped calls use up none of the three showings.
                KvStore.putValue(System.currentTimeMillis(), AppHelper.removeMarkers("sho(w_p)ick*_me+_ti,ps_-ts_.new"))
                KvStore.putValue(showTotal + 1, AppHelper.removeMarkers("sho(w_p)ick*_me+_ti,ps_-tot.al_/new"))
            }
        }
    }

    /**
     * The result dialog currently on screen. It is dismissed before a new one replaces it, so at
     * most one shows.
     */
    var melraRaDialog: LtrDialog? = null
    /**
     * Timer that auto-dismisses the result dialog. The dialog's dismiss listener cancels and
     * clears it.
     */
    var countdownJob: Job? = null

    override fun observeRoomInfo() {
        // Calls super first so the base controller's observers stay registered alongside this one.
        super.observeRoomInfo()
        // Subscribed in lifecycleOwner's scope, so the collection stops when that lifecycle ends.
        TitleMappings.labelMapping.subscribe(lifecycleOwner.lifecycleScope) { msg, _ ->
            Logger.d(AppHelper.removeMarkers("Roo(mVi)deo*Par+tyM,icR-egi.onC/ont0rol1ler"),
                AppHelper.removeMarkers("pic(kMe)Sta*tus+Cha,nge- ms.g=") + msg)
            val data = msg.melraRaInfo
            if (data != null) {
                // Statuses other than processing, result and end are ignored.
                when (data.status) {
                    MelraRaStatus.PICK_ME_STATUS_PROCESSING -> {
                        data.timeInfo?.let { info ->
                            countdownView?.let {
                                val remainingTime = info.countdownSec.toInt()
                                val totalTime = (info.totalDurationSec / 60).toInt()
                                val isAdminOwner = roomViewModel.isHostOrManager
                                val roomMode = roomViewModel.roomMode.value ?: 0
                                val room = roomViewModel.roomNo
                                it.startCountdown(room, remainingTime, totalTime, roomMode, isAdminOwner, roomViewModel.roomMode1.toString())
                            }
                        }
                    }

                    // 展示拼麦结果
                    MelraRaStatus.PICK_ME_STATUS_RESULT, MelraRaStatus.PICK_ME_STATUS_END -> {
                        val result = data.result
                        // The dialog needs at least one of the two top users. END still stops the
                        // countdown below even when there is no result.
                        if (result != null && (result.topSendUser != null || result.topReceiveUser != null)) {
                            // Dismissing the old dialog fires its listener, which cancels the old
                            // timer before a new one starts.
                            melraRaDialog?.dismiss()

                            // 初始化视图引用
                            val view = LayoutInflaterHolder.from(context).inflate(R.layout.d19, null, false)
                            val llUser1Container = view.findViewById<ConstraintLayout>(R.id.ng7)
                            val llUser2Container = view.findViewById<ConstraintLayout>(R.id.ng3)

                            val ivUser1Avatar = view.findViewById<ImageView>(R.id.nuo)
                            val ivUser2Avatar = view.findViewById<ImageView>(R.id.o2i)
                            val tvUser1Name = view.findViewById<TextView>(R.id.gk7)
                            val tvUser2Name = view.findViewById<TextView>(R.id.gbl)
                            val tvUser1Score = view.findViewById<TextView>(R.id.gkp)
                            val tvUser2Score = view.findViewById<TextView>(R.id.gb7)

                            val rlRoot = view.findViewById<ConstraintLayout>(R.id.nk0)
                            val dialog = DialogFactory.createCustomDialog(context, view)

                            dialog.setCanceledOnTouchOutside(true)

                            // The first container shows the top receiver and the second the top
                            // sender. A missing user's texts are still set, but its container is
                            // hidden.
                            AppUtils.setVisible(llUser1Container, result.topReceiveUser != null)
                            AppUtils.setVisible(llUser2Container, result.topSendUser != null)
                            ImageLoader.loadPlaceholder(context, ivUser1Avatar, result.topReceiveUser?.avatarUrl, placeHolder = R.mipmap.sl7)
                            ImageLoader.loadPlaceholder(context, ivUser2Avatar, result.topSendUser?.avatarUrl, placeHolder = R.mipmap.sl7)
                            tvUser1Name.text = result.topReceiveUser?.nickname
                            tvUser2Name.text = result.topSendUser?.nickname
                            tvUser1Score.text = result.topReceiveUser?.score.toString()
                            tvUser2Score.text = result.topSendUser?.score.toString()
                            // 设置 ConstraintLayout 的渐显动画
                            rlRoot.scaleX = 0.6f
                            rlRoot.scaleY = 0.6f
                            rlRoot.alpha = 0.6f

                            rlRoot.animate()
                                .scaleX(1f)
                                .scaleY(1f)
                                .alpha(1f)
                                .setDuration(500)
                                .setInterpolator(OvershootInterpolator())
                                .start()

                            // Cancelling here stops the timer from firing after the user closes
                            // the dialog by tapping outside.
                            dialog.setOnDismissListener {
                                countdownJob?.cancel()
                                countdownJob = null
                            }

                            // melraRaDialog must be assigned before the timer starts, because the
                            // timer's callback dismisses whatever melraRaDialog holds.
                            this.melraRaDialog = dialog
                            DialogManager.showDialog(dialog, null)
                            // When the timer fires it dismisses whatever melraRaDialog holds. That
                            // runs the dismiss listener, which cancels and clears this job.
                            this.countdownJob = FlowTimer.launchCollect(10, lifecycleOwner.lifecycleScope, null) {
                                melraRaDialog?.dismiss()
                            }
                        }
                        // Only END stops and hides the countdown. RESULT shows the dialog but
                        // leaves the countdown running.
                        if (data.status == MelraRaStatus.PICK_ME_STATUS_END) {
                            countdownView?.let {
                                Logger.log(AppHelper.removeMarkers("Pic(kMe)Cou*ntd+own,Vie-w"), AppHelper.removeMarkers("end(Pic)kMe"))
                                it.cancelCountdown()
                                it.setVisible(false)
                            }
                        }
                    }

                    else -> {
                    }
                }
            }
        }
    }

    // 只在视频模式房间处理麦位事件
    fun isVideoRoomMode(): Boolean {
        val modeType = roomViewModel.roomInfo.value?.modeType
        // A null room info gives a null mode, which falls to else, so only an explicit video mode
        // returns true.
        return when (modeType) {
            RoomModeType.MODE_NONE.value, RoomModeType.MODE_CHAT.value -> false
            RoomModeType.MODE_VIDEO.value -> true
            else -> false
        }
    }

    /**
     * Runs on the main thread through EventBus. Every branch returns early outside video mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun liveRoomEvent(event: TaggedValue) {
        if (!isVideoRoomMode()) {
            return
        }
        when (event.code) {
            // 重置麦位
            4121 -> {
                // Clears the seat views with timestamp 0 but leaves lastMicUpdateTime unchanged,
                // so older seat lists are still filtered afterwards.
                micRegionGroup?.refreshMicData(0L, emptyList())
                Logger.d(AppHelper.removeMarkers("Roo(mVi)deo*Par+tyM,icR-egi.onC/ont0rol1ler"),
                    AppHelper.removeMarkers("EVE(NT_)ROO*M_I+NFO,_CH-ANG.E m/ic 0res1et"))
            }
            // 自己在麦上时先请求接口，成功后更新麦位状态
            4150 -> {
                // A payload of any other type returns from the whole handler.
                val emojiInfo = event.payload as? EmojiInfo ?: return
                val roomInfo = roomViewModel.roomInfo.value
                // The send is attempted only while the current user holds a seat. Otherwise the
                // event is dropped with no view change.
                val selfStatus = if (roomInfo != null) roomInfo.findMicUser(UserManager.getUid(), null) else null
                if (selfStatus != null && selfStatus.isMicTaken()) {
                    // On success the seat status is set with true. An error reply sets it with
                    // false instead.
                    val onSent = { micRegionGroup?.updateMicStatus(emojiInfo, true) }
                    val roomId = roomParams?.liveId
                    // With no live id or no party view model, nothing is sent and the seat view
                    // stays as it was.
                    if (roomId != null) {
                        val viewModel = partyViewModel
                        if (viewModel != null) {
                            val request = MediaUtils.createBufferedFlow(
                                ServiceFactory.create(LiveApi::class.java, true, true).sendBigEmoji(roomId, emojiInfo.getEmojiId())
                            )
                            request.collectOn(viewModel.viewModelScope, CoroutineStart.DEFAULT)
                            DialogUtils.resetState(request)
                            request.observeData(lifecycleOwner) { onSent() }
                            request.observeError(lifecycleOwner) { micRegionGroup?.updateMicStatus(emojiInfo, false) }
                        }
                    }
                }
            }
            4151 -> {
                val emojiInfo = event.payload as? EmojiInfo ?: return
                val roomInfo = roomViewModel.roomInfo.value
                val micUser = roomInfo?.findMicUser(emojiInfo.getUid() ?: AppHelper.removeMarkers(""), null)
                if (micUser != null && micUser.isMicTaken()) {
                    // For another user's emoji no request is made. The seat view is updated with
                    // false only if that user holds a seat.
                    micRegionGroup?.updateMicStatus(emojiInfo, false)
                }
            }
            4168 -> {
                val role = event.payload as? String
                // Applies only when isMuted() is true and the viewer is not the anchor. The role
                // string "manager" grants admin controls on the countdown.
                if (role != null && isMuted()) {
                    if (!roomViewModel.isAnchor) {
                        countdownView?.let {
                            val isManager = role == "manager"
                            it.isAdminOwner = isManager
                            // The action text visibility changes only when countDownTime is 0.
                            // While a countdown runs, it waits for the view's own handling.
                            if (it.countDownTime == 0) {
                                AppUtils.setVisible(it.actionText, isManager)
                            }
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPartyRoomEvent(event: TaggedValueC) {
        if (!isVideoRoomMode()) {
            return
        }
        val data = event.code
        when(data) {
            // 音量回调
            77836 -> {
                // A payload that is not an array yields null, and every seat then receives null.
                val volumeInfos = event.payload as? Array<IRtcEngineEventHandler.AudioVolumeInfo>
                // Each seat takes the first volume entry whose uid matches its own. In Agora's
                // volume callback uid 0 is the local user, so it is matched to the seat of the
                // current user.
                micRegionGroup?.micViewMap?.values?.forEach { node ->
                    node.updateVolumeAnimation(
                        volumeInfos?.firstOrNull { info ->
                            node.currentInfo?.uid == info.uid.toString() ||
                                (info.uid == 0 && UserManager.isSelf(node.currentInfo?.uid))
                        }
                    )
                }
                micRegionGroup?.let {
                    val currentData = it.currentData
                    if (currentData != null){
                        // The full volume list and the current seat data go to the presenter,
                        // which also handles speakers not found in the seats.
                        volumeUpdater.handleUnknownSpeakers(volumeInfos, currentData)
                    }
                }
            }
            // 麦位列表更新
            77835 -> {
                val micInfo = event.payload as? LiveMicInfo ?: return
                Logger.d(AppHelper.removeMarkers("Roo(mVi)deo*Par+tyM,icR-egi.onC/ont0rol1ler"),
                    AppHelper.removeMarkers("cur(Mic)Upd*ate+At=") + lastMicUpdateTime
                        + AppHelper.removeMarkers(",li(veM)icN*imM+sg ,mic-Upd.ate/At=") + micInfo.micUpdateAt
                        + AppHelper.removeMarkers(" ch(ang)eEv*ent+=") + micInfo.changeEvent)
                // A timestamp of -1 skips the filter entirely. Any other value must be strictly
                // newer than lastMicUpdateTime and needs a known room type, or the event is
                // dropped.
                if (micInfo.micUpdateAt != -1L) {
                    // updat时间小于上一次的更新时间，不更新。只处理大于上一次的时间
                    if (micInfo.micUpdateAt > lastMicUpdateTime) {
                        if (roomParams?.roomType == null) {
                            return
                        }
                    } else {
                        return
                    }
                }
                // 最多只有6个麦位，去掉多余的麦位
                if (micInfo.micList?.any { it.micId !in 1..6 } == true) {
                    Logger.log(AppHelper.removeMarkers("Roo(mVi)deo*Par+tyM,icR-egi.onC/ont0rol1ler"),
                        AppHelper.removeMarkers("vid(eo )par*ty +mic, id- no.t m/atc0h"))
                    micInfo.micList = ArrayList(micInfo.micList!!.filter { it.micId in 1..6 })
                }
                // 分类刷新UI和存储各自的数据
                Logger.d(AppHelper.removeMarkers("Roo(mVi)deo*Par+tyM,icR-egi.onC/ont0rol1ler"),
                    AppHelper.removeMarkers("ref(res)h m*ic"))
                // The same list goes to the seat view model, the seat views, the room info and
                // MicPositionTracker, in that order.
                partyMicViewModel?.syncMicUserInfo(micInfo.micList)
                micRegionGroup?.let {
                    it.refreshMicData(micInfo.micUpdateAt, micInfo.micList ?: emptyList())
                }
                val roomInfo = roomViewModel.roomInfo.value
                roomInfo?.micList = micInfo.micList
                AppState.update(AppState)
                // The timestamp is stored only when it is newer and the room type is known. A -1
                // update never raises it.
                if (micInfo.micUpdateAt > lastMicUpdateTime) {
                    if (roomParams?.roomType != null) {
                        lastMicUpdateTime = micInfo.micUpdateAt
                    }
                }
                MicPositionTracker.updateMicList(micInfo.micList)

                // One-shot report. It needs a positive timestamp, a live room type and an active
                // game. If these fail, the flag stays true and a later list retries.
                if (micInfo.micUpdateAt > 0 && autoSeatPending) {
                    if (roomViewModel.isLiveRoomType && roomViewModel.hasActiveGame) {
                        autoSeatPending = false
                        partyMicViewModel?.reportMicStats()
                    }
                }
            }
        }
    }

    //region video
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPartyVideoEvent(event: TaggedValueA) {
        if (!isVideoRoomMode()) {
            return
        }
        when(event.code) {
            // 更新对应用户的视频流状态
            94209 -> {
                // Identifies the user by uid. The seat whose info uid equals its string form is
                // updated.
                val userAudioInfo = event.payload as? Pair<Int, Boolean>
                if (userAudioInfo != null) {
                    val (uid, isAudioEnabled) = userAudioInfo
                    micRegionGroup?.let {
                        val entry = it.micViewMap.entries.firstOrNull {
                            it.value.currentInfo?.uid == uid.toString()
                        }
                        entry?.value?.let {
                            // A matching seat without info returns from the whole handler.
                            val micInfo = it.currentInfo ?: return
                            // The flag true maps to "off" and false to "on". The stream view is
                            // refreshed on every event.
                            val videoStatus = AppHelper.removeMarkers(if (isAudioEnabled) "off" else "on")
                            // The avatar and volume animation are redrawn only when the status
                            // actually changed.
                            val needSetAvatar = micInfo.videoStatus != videoStatus
                            micInfo.videoStatus = videoStatus
                            it.updateVideoStream(micInfo, true)
                            if (needSetAvatar) {
                                it.setMicAvatar(micInfo)
                                it.updateVolumeAnimation(it.currentVolumeInfo)
                            }
                        }
                    }
                }
            }
        }
    }

    //endregion


    //region melrara
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMelraRaEvent(event: TaggedValueB) {
        // Unlike the other handlers, this one has no video-mode check.
        when (event.code) {
            // 重新开始 melraRa
            4099 -> {
                // The restart request runs on the IO dispatcher, and the countdown update is
                // handed to launchAsyncWithAuth.
                lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    val room = roomViewModel.roomNo
                    val configService = ServiceLocator.get().getConfigService()
                    val result = configService.fetchMelraRa(room, MelraRaAction.PICK_ME_ACTION_RESTART)
                    if (result is Success<*>) {
                        // A success with a null value or missing time info leaves the countdown
                        // untouched.
                        val data = result.value as MelraRaInfo?
                        launchAsyncWithAuth {
                            data?.timeInfo?.let { info ->
                                countdownView?.let {
                                    val remainingTime = info.countdownSec.toInt()
                                    val totalTime = (info.totalDurationSec / 60).toInt()
                                    val isAdminOwner = roomViewModel.isHostOrManager
                                    val roomMode = roomViewModel.roomMode.value ?: 0
                                    val roomId = roomViewModel.roomNo
                                    it.startCountdown(roomId, remainingTime, totalTime, roomMode, isAdminOwner, roomViewModel.roomMode1.toString())
                                }
                            }
                        }
                    }
                    // Only NetException failures are logged here. handleNetError below receives
                    // every result, successes included.
                    if (result is Failure<*> && result.error is NetException) {
                        Logger.d(AppHelper.removeMarkers("Roo(mVi)deo*Par+tyM,icR-egi.onC/ont0rol1ler"),
                            AppHelper.removeMarkers("pic(kMe)Rep*o e+rro,r: ") + result.error)
                    }
                    AppHelper.handleNetError(result)
                }
            }
            // melraRa 信息更新
            77825 -> {
                // Restarts the countdown whenever time info is present, without the status or
                // active check that the room-info path applies.
                val data = event.payload as? MelraRaInfo
                if (data != null) {
                    if (data.timeInfo != null) {
                        countdownView?.let {
                            val remainingTime = data.timeInfo!!.countdownSec.toInt()
                            val totalTime = (data.timeInfo!!.totalDurationSec / 60).toInt()
                            val isAdminOwner = roomViewModel.isHostOrManager
                            val roomMode = roomViewModel.roomMode.value ?: 0
                            val room = roomViewModel.roomNo
                            it.startCountdown(room, remainingTime, totalTime, roomMode, isAdminOwner, roomViewModel.roomMode1.toString())
                        }
                    }
                }
            }
        }
    }

    //endregion

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomMicEvent(event: IndexedValue) {
        // Income updates are handled only in video mode, and those for another room are dropped
        // below.
        if (!isVideoRoomMode()) {
            return
        }
        // 麦位收益更新
        if (event.code == 86022) {
            val incomeUpdate = event.payload as? LiveIncomeUpdate ?: return
            if (incomeUpdate.getLiveId() != roomViewModel.roomNo) {
                return
            }
            Logger.log(AppHelper.removeMarkers("Roo(mVi)deo*Par+tyM,icR-egi.onC/ont0rol1ler"),
                AppHelper.removeMarkers("EVE(NT_)MIC*_IN+COM,E_U-PDA.TE /ite0m=") + incomeUpdate)
            micRegionGroup?.let {
                // 1. 过滤掉 rank<=0 的数据，每个 type 取 rank 最小的一条
                val rankInfoMap = incomeUpdate.getItems()
                    ?.filter { it -> it.getRank() > 0}
                    ?.groupBy { it -> it.getType() }
                    ?.mapValues {
                        it.value.minByOrNull { info -> info.getRank() }
                    }
                Logger.d(AppHelper.removeMarkers("Roo(mVi)deo*Par+tyM,icR-egi.onV/iew0Gro1up"),
                    AppHelper.removeMarkers("upd(ate)Mic*Inc+ome, ra-nkI.nco/meI0nfo1=") + rankInfoMap)
                // 2. 遍历 item
                incomeUpdate.getItems()?.forEach { item ->
                    // 3. 获取同 type 下 rank 最小的数据
                    val topRankInfo = rankInfoMap?.get(item.getType())
                    // The flag is true for items sharing the uid of their type's top item. A type
                    // with no positive rank compares the uid against 0.
                    item.anonymous = (item.getUid() == (topRankInfo?.getUid() ?: 0))
                    // Every item's score is replaced with the update's timestamp, so the check
                    // below depends on that timestamp, not on the original score.
                    item.score = incomeUpdate.getUpdateAt()
                    Logger.d(AppHelper.removeMarkers("Roo(mVi)deo*Par+tyM,icR-egi.onV/iew0Gro1up"),
                        AppHelper.removeMarkers("upd(ate)Mic*Inc+ome, in-com.eIn/fo=") + item)
                    // 4. 查找当前 item 对应的麦位 view
                    val view = it.micViewMap.values.firstOrNull { view ->
                        view.currentInfo?.uid == item.getUid()
                    }
                    view?.setIncome(item)
                    // Items with a non-null score are appended to pendingIncomes whether or not a
                    // seat view matched.
                    if (item.score != null) {
                        it.pendingIncomes.add(item)
                    }
                }
            }
        }
    }

}
