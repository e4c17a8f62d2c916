/*
 * Drives the mic seats of a live room from the UI side: it reacts to room-info updates and
 * event-bus messages, checks a runtime permission, and turns taps into take-mic, leave-mic, kick,
 * lock, ban and on/off requests on the MicSeatManager view model. Each request returns a holder
 * whose data and error LiveData are observed by small callback objects, and
 * DialogUtils.handleContextResult ties it to the context and, on some paths, to the shared loading
 * dialog. micViewModel is only assigned in onRoomReady, so every path that touches it needs that
 * call first. A take-mic request is parked while permission is asked for and replayed when the
 * result event with request code 5003 arrives; a gift user is parked while the pay dialog is open
 * and used by the pay event.
 */
package app.live.mic2

import app.audio2.Logger
import app.audio2.ResourceUtils
import app.audio2.ToastUtils
import app.call2.NetworkConnectEvent
import app.chat.RoomState
import app.chatroom2.ChatRoomManager
import app.chatroom3.LiveRoomReporter
import app.chatroom3.MicPositionTracker
import app.dialog5.CommonDialogUtils
import app.dialog5.ProgressDialog
import app.dialog6.DialogCallback
import app.eventbus.EventBus as AppEventBus
import app.eventbus.Subscribe as RegisterEventBus
import app.feature2.FeatureSwitch as FunctionSwitch
import app.live.api.LiveApi
import app.live.core.DialogManager
import app.live.model.LiveMicInfo
import app.livedata.ObservableLiveData
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.liveroom.ui.VideoPartyTakeMicGiftController
import flaglog.FlagLogger as BooleanLog
import unnamed.ActivityLogHelper as MicSeatHelper
import app.model3.TaggedValue
import app.logging.ServiceFactory
import app.obvoro.ConfirmDialogs
import app.obvoro.GiftDialogFragment2
import app.model4.TaggedValueC as MicStatusMsg
import app.permission.PermissionUtils
import app.permission.PermissionRequester
import app.melrara.MelraRaStatusType as MelraRaStatus
import app.mapping.TitleMappings
import app.lazy.MediaUtils
import app.ui.util.DialogUtils
import app.roomstate.LiveRoomState
import app.locator.Services as ServiceLocator
import app.storage.ActivityUtils as AppSplash
import app.text.StringDecoder as AppInfo
import app.ui6.LtrDialog
import app.upload2.FaceBeautyEvent
import app.user.UserManager
import app.shim.ServiceLoaderUtils as UserChecks
import Slx.UserConfigFileTask
import app.viewmodel.LoadTimeLogger
import app.viewmodel.MicKickOffReporter
import app.viewmodel.MicSeatManager
import app.viewmodel.MicToggleFailureLogger
import app.viewmodel.MicToggleReporter
import app.viewmodel2.StateHolder

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.dialog.BottomListAction
import com.alnera.video.vibe.lib_commons.model.live.GameInfo
import com.alnera.video.vibe.lib_commons.model.live.RoomModeType
import com.alnera.video.vibe.live.data.LiveMicUserInfo
import com.alnera.video.vibe.live.data.MicGift
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo

import io.agora.rtc2.IRtcEngineEventHandler

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 直播麦克风控制器
 * 负责麦克风操作、麦位管理、声音回调处理
 */
@RegisterEventBus
class LiveMicPresenter(
    rootView: View,
    lifecycleOwner: LifecycleOwner,
    val micHelper: VideoPartyTakeMicGiftController
) : LiveRoomController(rootView, lifecycleOwner, true) {

    /**
     * Action sheet created in showMicMenu, held weakly so this field does not keep the dialog
     * reachable; onCleanup dismisses whatever is still referenced.
     */
    var popupRef: WeakReference<ProgressDialog>? = null
    /**
     * Confirm dialog for leaving one's own seat; the previous one is dismissed before a new one is
     * made, so at most one stays open from here.
     */
    var leaveDialog: LtrDialog? = null
    /**
     * Confirm dialog for kicking a seated user, replaced the same way as leaveDialog.
     */
    var kickDialog: LtrDialog? = null
    /**
     * Taken from the host's ViewModelProvider in onRoomReady, so it is the same instance for every
     * component on that host; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var micViewModel: MicSeatManager
    /**
     * Set by PayMicGiftCallback when the pay flow starts and read then reset to null by event
     * 77848, which needs both this user and the chosen gift.
     */
    var pendingGiftUser: LiveMicUserInfo? = null
    /**
     * Seat user and open-mic flag saved by handleMicStatus while permission is requested; replayed
     * and cleared by event 4137 with request code 5003.
     */
    var pendingRequest: Pair<LiveMicUserInfo, Boolean>? = null

    /**
     * Built once by CommonDialogUtils on first access and then reused by every call that passes it
     * to handleContextResult; first access needs a valid host.
     */
    val loadingDialog by lazy {
        CommonDialogUtils.showLoadingDialog(host)
    }

    override fun initViews(view: View) {
    }

    /**
     * Own seat is looked up in the room info already held by roomViewModel, while the seat list
     * pushed at the end comes from the roomInfo argument.
     */
    override fun onRoomInfoUpdated(roomInfo: LiveRoomInfo) {
        val currentInfo = roomViewModel.roomInfo.value
        val userInfo = if (currentInfo != null) {
            currentInfo.findMicUser(UserManager.getUid(), null)
        } else {
            null
        }

        // An anchor on the anchor mic always gets a 77828 post; muted is true unless soundStatus
        // is exactly "on", so a missing seat (null) also counts as muted.
        if (roomViewModel.isAnchor && LiveRoomState.isAnchorMic) {
            val muted = userInfo?.soundStatus != "on"
            AppEventBus.postEvent(MicStatusMsg(77828, muted))
        } else {
            // Other users post the mute state only when seated; then, with permission, 77825
            // carries the seat list, and without it a toast is shown and the permission is
            // requested under code 5003, the code event 4137 later matches.
            userInfo?.let {
                val muted = it.soundStatus != "on"
                AppEventBus.postEvent(MicStatusMsg(77828, muted))
                if (PermissionUtils.hasPermission(host, AppInfo.removeMarkers("and(roi)d.p*erm+iss,ion-.RE.COR/D_A0UDI1O"))) {
                    val info = LiveMicInfo(micList = roomViewModel.roomInfo.value?.micList)
                    AppEventBus.postEvent(MicStatusMsg(77825, info))
                } else {
                    ToastUtils.showShortToast(ResourceUtils.getString(R.string.v6j))
                    PermissionRequester.requestPermissions(
                        host,
                        arrayOf(AppInfo.removeMarkers("and(roi)d.p*erm+iss,ion-.RE.COR/D_A0UDI1O")),
                        5003
                    )
                }
            } ?: run {
                // Not seated at all: 77826 with no payload.
                AppEventBus.postEvent(MicStatusMsg(77826, null))
            }
        }

        // Seat ids are cleared before the new list reaches the tracker and observers, so ids from
        // the previous list are not kept.
        micViewModel.micSeatIds.clear()
        MicPositionTracker.updateMicList(roomInfo.micList)
        micViewModel.micUsers.post(roomInfo.micList)
    }

    /**
     * Adds a subscription in the lifecycle scope: when the status is processing or ended, the seat
     * list is fetched with requireClear true, which bypasses the micOpen guard in fetchMicList.
     */
    override fun observeRoomInfo() {
        super.observeRoomInfo()
        TitleMappings.labelMapping.subscribe(lifecycleOwner.lifecycleScope) { state, _ ->
            state.melraRaInfo?.status?.let {
                when (it) {
                    MelraRaStatus.PICK_ME_STATUS_PROCESSING,
                    MelraRaStatus.PICK_ME_STATUS_END -> {
                        Logger.info(AppInfo.removeMarkers("Roo(mMi)cRe*gio+nLo,gic-Con.tro/lle0r"), AppInfo.removeMarkers("han(dle)Pic*kMe+ re,fre-shM.icS/eat0 st1atu2s=") + it)
                        fetchMicList(NoOpListAction, true)
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Does nothing when the live id is null or empty, and also when micOpen is true unless
     * requireClear is set; e.g. micOpen true with requireClear false sends no request. Otherwise
     * the getMicList call is wrapped in a buffered flow, collected in the view model's scope, its
     * loading state goes to LoadingStateHandler and its data to MicListCallback together with the
     * caller's action.
     */
    fun fetchMicList(action: (List<LiveMicUserInfo>) -> Unit, requireClear: Boolean) {
        if (TextUtils.isEmpty(roomParams?.getLiveId())) return
        if (micViewModel.micOpen && !requireClear) return

        val liveId = roomParams?.getLiveId()
        if (liveId != null && liveId.length != 0) {
            val request = MediaUtils.createBufferedFlow(
                ServiceFactory.getService(LiveApi::class.java, true, true).getMicList(liveId)
            )
            request.collectOn(micViewModel.viewModelScope, CoroutineStart.DEFAULT)
            request.stateLiveData.observe(null, LoadingStateHandler(this))
            request.observeData(lifecycleOwner, MicListCallback(this, action))
            return
        }
        Logger.e(AppInfo.removeMarkers("Roo(mMi)cRe*gio+nLo,gic-Con.tro/lle0r"), AppInfo.removeMarkers("mic( li)st *liv+e i,d e-rro.r"))
    }

    /**
     * Cancel action of the leave-seat confirm dialog.
     */
    private object DismissNoopAction : (() -> Unit) {
        override fun invoke() = Unit
    }

    /**
     * Action passed with the refresh triggered by event 4141; it ignores the fetched list.
     */
    private object ReconnectRefreshCallback : (List<LiveMicUserInfo>) -> Unit {
        override fun invoke(list: List<LiveMicUserInfo>) {
        }
    }

    /**
     * Action passed with the refresh triggered when the network reports connected; it ignores the
     * fetched list.
     */
    private object ConnectedRefreshCallback : (List<LiveMicUserInfo>) -> Unit {
        override fun invoke(list: List<LiveMicUserInfo>) {
        }
    }

    /**
     * Cancel action of the kick confirm dialog.
     */
    private object ConfirmNoopAction : (() -> Unit) {
        override fun invoke() = Unit
    }

    /**
     * Action passed with the refresh triggered by event 4135; it ignores the fetched list.
     */
    private object SilentRefreshCallback : (List<LiveMicUserInfo>) -> Unit {
        override fun invoke(list: List<LiveMicUserInfo>) {
        }
    }

    /**
     * Action passed with the refresh triggered by event 4178; it ignores the fetched list.
     */
    private object ForceRefreshCallback : (List<LiveMicUserInfo>) -> Unit {
        override fun invoke(list: List<LiveMicUserInfo>) {
        }
    }

    /**
     * Action passed with the refresh triggered by event 4168; it ignores the fetched list.
     */
    private object PartyRefreshCallback : (List<LiveMicUserInfo>) -> Unit {
        override fun invoke(list: List<LiveMicUserInfo>) {
        }
    }

    // 确认后将目标用户踢下麦
    private class MicKickConfirm(
        private val p: LiveMicPresenter,
        private val l: LiveMicUserInfo
    ) : () -> Unit {
        /**
         * On confirm, calls setMicLock for the captured user with the session tag and false as the
         * last flag; the result is routed through handleContextResult without a loading dialog.
         */
        override fun invoke() {
            val liveId = p.roomParams?.getLiveId() ?: AppInfo.removeMarkers("")
            val request = p.micViewModel.setMicLock(l, liveId, LiveRoomReporter.sessionTag, false)
            DialogUtils.handleContextResult(request, p.context, null)
        }
    }

    // 确认后自己下麦
    private class ToggleMicConfirm(
        private val presenter: LiveMicPresenter
    ) : () -> Unit {
        /**
         * Own micId is -1 when the user has no seat; leaveMic gets false as its last flag here,
         * while event 4099 passes true for the same call.
         */
        override fun invoke() {
            val roomInfo = presenter.roomViewModel.roomInfo.value
            val micId = roomInfo?.let { it.findMicUser(UserManager.getUid(), null) }?.micId ?: -1
            val liveId = presenter.roomParams?.getLiveId() ?: AppInfo.removeMarkers("")
            presenter.micViewModel.leaveMic(micId, liveId, LiveRoomReporter.sessionTag, false)
        }
    }

    private class PayMicGiftCallback(
        private val presenter: LiveMicPresenter,
        private val info: LiveMicUserInfo,
        private val loop: Boolean
    ) : (LiveMicInfo?) -> Unit {
        /**
         * Acts only on a non-null result with isPopup set. With gifts, the user is parked in
         * pendingGiftUser and the pay dialog is opened with the gifts and the loop flag, skipped
         * when fragment state is already saved (showing then would throw IllegalStateException) or
         * a dialog with the same tag exists, which prevents duplicates. Without gifts, only a
         * toast and a log entry follow.
         */
        override fun invoke(result: LiveMicInfo?) {
            if (result != null && result.isPopup) {
                val gifts = result.gift
                if (gifts != null) {
                    presenter.pendingGiftUser = info
                    val fragmentManager = presenter.host.supportFragmentManager
                    val to = AppInfo.removeMarkers("Roo(mPa)rty*Vid+eoT,ake-Mic.Pay/Dia0log")
                    if (!fragmentManager.isStateSaved && fragmentManager.findFragmentByTag(to) == null) {
                        GiftDialogFragment2().apply {
                            arguments = Bundle().apply {
                                putParcelable(AppInfo.removeMarkers("tak(e_m)ic_*gif+t"), gifts)
                                putBoolean(AppInfo.removeMarkers("loo(p_p)ay"), loop)
                            }
                        }.show(fragmentManager, to)
                    }
                } else {
                    ToastUtils.showShortToastRes(R.string.f0f)
                    Logger.d(AppInfo.removeMarkers("Roo(mMi)cRe*gio+nLo,gic-Con.tro/lle0r"), AppInfo.removeMarkers("vid(eoP)art*yTa+keM,ic(-) s.hou/ld 0pay1 bu2t g3ift4 is5 em6pty"))
                }
            }
        }
    }

    /**
     * Profile action is always added last; the remove action comes first and only in a private
     * call, so the list has two entries there and one otherwise.
     */
    fun buildMicActions(info: LiveMicUserInfo): ArrayList<BottomListAction> {
        val ps = ArrayList<BottomListAction>()
        if (isPrivateCall()) {
            ps.add(
                BottomListAction(
                    ResourceUtils.getString(R.string.vdy),
                    ObservableLiveData(true),
                    action = MicUserRemoveAction(this, info)
                )
            )
        }
        ps.add(
            BottomListAction(
                ResourceUtils.getString(R.string.f5b),
                ObservableLiveData(true),
                action = ProfileOpener(this, info)
            )
        )
        return ps
    }

    /**
     * A volume entry with uid 0 is rewritten in place to the current user's uid. An entry is
     * unknown when no seat user's uid string matches it and it is not the anchor; e.g. uids [0,
     * 123, 456] with seats for self and 123 and anchor 456 give none. Any unknown entry triggers a
     * report and a non-forced refresh, so nothing is fetched while micOpen is true.
     */
    fun handleUnknownSpeakers(
        infos: Array<out IRtcEngineEventHandler.AudioVolumeInfo>?,
        userInfos: List<LiveMicUserInfo>
    ) {
        if (infos == null) return

        val unknownInfos = ArrayList<IRtcEngineEventHandler.AudioVolumeInfo>()
        for (info in infos) {
            if (info.uid == 0) {
                info.uid = UserManager.getUidAsInt()
            }
            if (userInfos.find { it.uid == info.uid.toString() } == null) {
                if (info.uid.toString() != roomParams?.getAnchorUid()) {
                    unknownInfos.add(info)
                }
            }
        }

        if (unknownInfos.isEmpty()) return

        LiveRoomReporter.reportNoMicSeatApply()
        fetchMicList(AudioVolumeHandler(unknownInfos, this), false)
    }

    /**
     * A null or blank seat role skips the role check; otherwise a plain user may only take a
     * "user" seat and an anchor only an "anchor" seat, each failure showing its own toast. Users
     * who are neither host, manager nor anchor go through the gift flow in a coroutine on the
     * host's lifecycle scope; everyone else takes the seat directly with the loading dialog.
     */
    fun takeMicWithPermission(info: LiveMicUserInfo) {
        val seatRole = info.seatRole
        val currentUser = UserManager.currentUserInfo()

        if (seatRole != null && !seatRole.isBlank()) {
            if (currentUser != null && currentUser.isUser() && seatRole != "user") {
                ToastUtils.showShortToastRes(R.string.fng)
                return
            }
            if (currentUser != null && currentUser.isAnchor() && seatRole != "anchor") {
                ToastUtils.showShortToastRes(R.string.fn3)
                return
            }
        }

        if (!roomViewModel.isHostOrManager && (currentUser == null || !currentUser.isAnchor())) {
            // 礼物上麦流程
            host.lifecycleScope.launch {
                // fetchMicConfig suspends; the switch counts as on only when a config came back
                // and its switch_ is true.
                val giftVipCfg = micViewModel.fetchMicConfig()
                val switchOn = giftVipCfg != null && giftVipCfg.switch_

                // Two stored flags, one per switch state, allow silent payment: when the flag
                // matching the current state is set, sendMicGift runs at once with no gift chosen
                // and no dialog.
                if (!switchOn && UserConfigFileTask.store.getBoolean(
                        AppInfo.removeMarkers("key(_vi)deo*_pa+rty,_ta-ke_.mic/_pa0y_s1ile2nt"),
                        false
                    )
                ) {
                    sendMicGift(giftVipCfg, info, null)
                    return@launch
                }

                if (switchOn && UserConfigFileTask.store.getBoolean(
                        AppInfo.removeMarkers("key(_v_)p_t*_m_+l_p,ay_-sil.ent"),
                        false
                    )
                ) {
                    sendMicGift(giftVipCfg, info, null)
                    return@launch
                }
                // Otherwise the seat is requested with false as the last flag, and
                // PayMicGiftCallback may open the pay dialog, looping when the switch is on.
                val micApplyCall = micViewModel.takeMicWithGift(
                    info,
                    roomParams?.getLiveId() ?: AppInfo.removeMarkers(""),
                    LiveRoomReporter.sessionTag,
                    false
                )
                micApplyCall.dataLiveData.observe(null, PayMicGiftCallback(this@LiveMicPresenter, info, switchOn))
                DialogUtils.handleContextResult(micApplyCall, context, loadingDialog)
            }
            return
        }

        // Host, manager and anchor reach here and skip payment.
        Logger.d(
            AppInfo.removeMarkers("Roo(mMi)cRe*gio+nLo,gic-Con.tro/lle0r"),
            AppInfo.removeMarkers("vid(eoP)art*yTa+keM,ic -ski.p p/ay")
        )
        val micApplyCall = micViewModel.takeMic(
            info,
            roomParams?.getLiveId() ?: AppInfo.removeMarkers(""),
            LiveRoomReporter.sessionTag,
            false
        )
        DialogUtils.handleContextResult(micApplyCall, context, loadingDialog)
    }

    /**
     * The error handler gets roomViewModel.roomNo while the request itself uses the live id from
     * roomParams. Called with a null gift from the silent paths and with the chosen gift from
     * event 77848; true is passed as the last flag, and no loading dialog is attached.
     */
    fun sendMicGift(
        giftVipCfg: FunctionSwitch?,
        info: LiveMicUserInfo,
        gifts: MicGift?
    ) {
        val liveId = roomViewModel.roomNo
        val micApplyCall = micViewModel.takeMicWithGift(
            info,
            roomParams?.getLiveId() ?: AppInfo.removeMarkers(""),
            LiveRoomReporter.sessionTag,
            true
        )
        micApplyCall.dataLiveData.observe(null, MicGiftSender(gifts, this, info, giftVipCfg))
        micApplyCall.errorLiveData.observe(null, GiftResultHandler(this, liveId))
        DialogUtils.handleContextResult(micApplyCall, context, null)
    }

    /**
     * Outside an entered chat room it only toasts and posts 77829. The request is parked before
     * the permission check so it survives a permission prompt; when permission is already held it
     * is cleared right after being sent. Video rooms go through takeMicWithPermission, which does
     * not use openMic.
     */
    fun handleMicStatus(c1: LiveMicUserInfo, openMic: Boolean) {
        if (!ChatRoomManager.roomEntered) {
            ToastUtils.showShortToast(AppInfo.removeMarkers("Ple(ase) re*-en+ter, th-e r.oom/ an0d t1ry 2aga3in"))
            AppEventBus.postEvent(MicStatusMsg(77829, null))
            return
        }

        pendingRequest = Pair(c1, openMic)
        if (PermissionUtils.hasPermission(host, AppInfo.removeMarkers("and(roi)d.p*erm+iss,ion-.RE.COR/D_A0UDI1O"))) {
            Logger.d(
                AppInfo.removeMarkers("Roo(mMi)cRe*gio+nLo,gic-Con.tro/lle0r"),
                AppInfo.removeMarkers("han(dle)Mic*Sta+tus,Emp-ty .use/r t0ake1 mi2c l3oad4ing5Dia6log7=") + loadingDialog
            )
            if (isVideoRoom()) {
                takeMicWithPermission(c1)
            } else {
                val micApplyCall = micViewModel.takeMic(
                    c1,
                    roomParams?.getLiveId() ?: AppInfo.removeMarkers(""),
                    LiveRoomReporter.sessionTag,
                    openMic
                )
                DialogUtils.handleContextResult(micApplyCall, context, loadingDialog)
            }
            pendingRequest = null
        } else {
            ToastUtils.showShortToast(ResourceUtils.getString(R.string.v6j))
            // Without permission the request is asked for under code 5003 and an error is reported
            // with the count of occupied seats.
            PermissionRequester.requestPermissions(
                host,
                arrayOf(AppInfo.removeMarkers("and(roi)d.p*erm+iss,ion-.RE.COR/D_A0UDI1O")),
                5003
            )
            val msgError = ResourceUtils.getString(R.string.v6j)
            val reason = AppInfo.removeMarkers("0")
            val maiStatus = micViewModel.countOccupiedMics()
            LiveRoomReporter.reportMicOperateError(maiStatus, msgError, reason)
        }
    }

    /**
     * Tapping one's own seat asks to confirm leaving; tapping another user's seat opens the dialog
     * supplied by the DialogCallback service for that uid.
     */
    fun showMicActionDialog(c1: LiveMicUserInfo) {
        if (UserManager.getUid() == c1.uid) {
            leaveDialog?.dismiss()
            leaveDialog = ConfirmDialogs.showConfirmDialog(
                context,
                ResourceUtils.getString(R.string.f3v),
                ToggleMicConfirm(this),
                DismissNoopAction
            )
            leaveDialog?.show()
        } else {
            val callback = ServiceLocator.get(DialogCallback::class.java)
            callback.showDialog(host, c1.uid ?: AppInfo.removeMarkers(""), false, false)
        }
    }

    /**
     * True only when the room is a party room and its mode equals the video mode value.
     */
    fun isVideoRoom(): Boolean {
        return roomViewModel.isPartyRoom() && roomViewModel.roomMode.value == RoomModeType.MODE_VIDEO.value
    }

    /**
     * Only the anchor gets the action sheet, and only when the host is not reported unavailable;
     * create may return null, leaving popupRef unchanged. An IllegalStateException while building
     * it is logged and the reference dropped. Others go to handleMicStatus with openMic false.
     */
    fun showMicMenu(c1: LiveMicUserInfo) {
        if (roomViewModel.isAnchor) {
            Logger.d(
                AppInfo.removeMarkers("Roo(mMi)cRe*gio+nLo,gic-Con.tro/lle0r"),
                AppInfo.removeMarkers("han(dle)Mic*Sta+tus,Emp-ty .isR/oom0Own1er 2loc3k d4ial5og")
            )
            if (AppSplash.isUnavailable(host)) {
                Logger.warn(
                    AppInfo.removeMarkers("Roo(mMi)cRe*gio+nLo,gic-Con.tro/lle0r"),
                    AppInfo.removeMarkers("Act(ivi)ty *is +ill,ega-l, .ski/p s0how1ing2 di3alo4g")
                )
            } else {
                try {
                    ProgressDialog.create(host, 0f)?.let {
                        it.dismissCallback = DismissAction(it, this)
                        it.actions = buildMicActions(c1)
                        popupRef = WeakReference(it)
                    }
                } catch (e: IllegalStateException) {
                    Logger.e(
                        AppInfo.removeMarkers("Roo(mMi)cRe*gio+nLo,gic-Con.tro/lle0r"),
                        AppInfo.removeMarkers("Fai(led) to* sh+ow ,dia-log.: ") + e
                    )
                    popupRef = null
                }
            }
        } else {
            handleMicStatus(c1, false)
        }
    }

    /**
     * Only the anchor can open the kick confirm; the previous kick dialog is dismissed first and
     * the new one is shown through DialogManager.
     */
    fun showConfirmDialog(c1: LiveMicUserInfo) {
        if (roomViewModel.isAnchor) {
            kickDialog?.dismiss()
            val dialog = ConfirmDialogs.showConfirmDialog(
                context,
                ResourceUtils.getString(R.string.v7l),
                MicKickConfirm(this, c1),
                ConfirmNoopAction
            )
            kickDialog = dialog
            DialogManager.showDialog(dialog, null)
        } else {
            ToastUtils.showShortToast(ResourceUtils.getString(R.string.v5u))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFaceBeauty(event: FaceBeautyEvent) {
        throw NullPointerException()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppMainEvent(event: NetworkConnectEvent) {
        if (event.code == 16385) {
            val connected = event.payload as Boolean
            val tag = AppInfo.removeMarkers("Roo(mMi)cRe*gio+nLo,gic-Con.tro/lle0r")
            BooleanLog.log("con(nec)ted*=", StringBuilder(), connected, tag)
            if (connected) {
                fetchMicList(ConnectedRefreshCallback, false)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun liveRoomEvent(event: TaggedValue) {
        when (event.code) {
            // Non-anchors, and anyone in a video room, leave their own seat with true as the last
            // flag; micId is -1 when not seated.
            4099 -> {
                if (!roomViewModel.isAnchor || isVideoRoom()) {
                    val roomInfo = roomViewModel.roomInfo.value
                    val nubmer = roomInfo?.let { it.findMicUser(UserManager.getUid(), null) }?.micId ?: -1
                    val roomId = roomParams?.getLiveId() ?: AppInfo.removeMarkers("")
                    micViewModel.leaveMic(nubmer, roomId, LiveRoomReporter.sessionTag, true)
                }
            }

            // Payloads that are not a RoomState are ignored; the refresh runs only when
            // UserChecks.matchesName accepts the state's code.
            4135 -> {
                val state = event.payload as? RoomState ?: return
                if (UserChecks.matchesName(UserManager, state.code)) {
                    fetchMicList(SilentRefreshCallback, false)
                }
            }

            // Permission result: only request code 5003 replays the parked request, this time
            // without the loading dialog; pendingRequest is cleared for 5003 even if nothing was
            // parked.
            4137 -> {
                val requestCode = event.payload as? Int
                Logger.info(
                    AppInfo.removeMarkers("Roo(mMi)cRe*gio+nLo,gic-Con.tro/lle0r"),
                    AppInfo.removeMarkers("onR(equ)est*Per+mis,sio-nsR.esu/lt 0req1ues2tCo3de=") + requestCode
                )
                if (requestCode != null && requestCode == 5003) {
                    pendingRequest?.let { (info, openMic) ->
                        if (isVideoRoom()) {
                            takeMicWithPermission(info)
                        } else {
                            val micApplyCall = micViewModel.takeMic(
                                info,
                                roomParams?.getLiveId() ?: AppInfo.removeMarkers(""),
                                LiveRoomReporter.sessionTag,
                                openMic
                            )
                            DialogUtils.handleContextResult(micApplyCall, context, null)
                        }
                    }
                    pendingRequest = null
                }
            }

            // Forced refresh, not blocked by micOpen.
            4141 -> {
                fetchMicList(ReconnectRefreshCallback, true)
            }

            // Forced refresh, then a String payload is written as currentRole on the room info
            // object currently held.
            4168 -> {
                fetchMicList(PartyRefreshCallback, true)
                val newRole = event.payload as? String
                if (newRole != null) {
                    roomViewModel.roomInfo.value?.currentRole = newRole
                }
            }

            4178 -> {
                Logger.info(
                    AppInfo.removeMarkers("Roo(mMi)cRe*gio+nLo,gic-Con.tro/lle0r"),
                    AppInfo.removeMarkers("dq-(par)ty *for+ce ,ref-res.hMi/cSe0at")
                )
                fetchMicList(ForceRefreshCallback, true)
            }

            // Takes a seat with an empty user info and the mic opened.
            4199 -> {
                handleMicStatus(LiveMicUserInfo(), true)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPartyRoomEvent(e: MicStatusMsg) {
        when (e.code) {
            // Needs both the gift payload and the parked user; otherwise it logs and toasts. The
            // cached micConfig is used, and pendingGiftUser is cleared either way so a later event
            // cannot reuse it.
            77848 -> {
                val user = pendingGiftUser
                val gift = e.payload as? MicGift
                val micConfig = micViewModel.micConfig
                if (gift != null && user != null) {
                    sendMicGift(micConfig, user, gift)
                } else {
                    Logger.d(
                        AppInfo.removeMarkers("Roo(mMi)cRe*gio+nLo,gic-Con.tro/lle0r"),
                        AppInfo.removeMarkers("EVE(NT_)PAY*_FO+R_T,AKE-_MI.C c/ann0ot 1get2 pa3ram4, g5ift6=") + e.payload +
                            AppInfo.removeMarkers(", l(ive)Mic*Use+rIn,fo=") + user
                    )
                    ToastUtils.showShortToastRes(R.string.f0f)
                }
                pendingGiftUser = null
            }

            77832 -> {
                // 踢人下麦
                val userId = e.payload as? String ?: return
                // micId falls back to -1 when the user has no seat, so only a positive seat id
                // sends the request; the start time lets the reporters measure how long it took.
                val micId = roomViewModel.roomInfo.value?.findMicUser(userId, null)?.micId ?: -1
                val mapLive = micViewModel
                val mapRoot = roomParams?.getLiveId() ?: AppInfo.removeMarkers("")
                val requestId = LiveRoomReporter.sessionTag
                val requestStartTime = System.currentTimeMillis()

                if (micId > 0) {
                    MicSeatManager.buildMicRequest(
                        mapLive,
                        AppInfo.removeMarkers("kic(k"),
                        micId,
                        mapRoot,
                        userId,
                        requestId
                    ).run {
                        dataLiveData.observe(null, MicKickOffReporter(requestStartTime))
                        errorLiveData.observe(null, LoadTimeLogger(requestStartTime))
                    }
                } else {
                    MicSeatHelper.log(
                        "sen(dKi)ckO*ffM+ic ,err-or .tar/get0Mic1Id 2= ",
                        StringBuilder(),
                        micId,
                        AppInfo.removeMarkers("dq-(Roo)mMi*cAc+tio,nVi-ewM.ode/l")
                    )
                }
            }

            77833 -> {
                // Only the anchor or a manager may ban; banOrRecoverMic can return null, in which
                // case nothing is handled.
                if (!roomViewModel.isAnchor && !roomViewModel.isManager()) return
                val userId = e.payload as? String ?: return
                val micId = roomViewModel.roomInfo.value?.findMicUser(userId, null)?.micId ?: -1
                val roomId = roomParams?.getLiveId() ?: AppInfo.removeMarkers("")
                val requestId = LiveRoomReporter.sessionTag
                val request = micViewModel.banOrRecoverMic(userId, roomId, requestId, micId, true)
                if (request != null) {
                    DialogUtils.handleContextResult(request, context, null)
                }
            }

            77834 -> {
                // Same lookup as the ban branch, with false as the last argument of
                // banOrRecoverMic.
                val userId = e.payload as? String ?: return
                val micId = roomViewModel.roomInfo.value?.findMicUser(userId, null)?.micId ?: -1
                val roomId = roomParams?.getLiveId() ?: AppInfo.removeMarkers("")
                val requestId = LiveRoomReporter.sessionTag
                val request = micViewModel.banOrRecoverMic(userId, roomId, requestId, micId, false)
                if (request != null) {
                    DialogUtils.handleContextResult(request, context, null)
                }
            }

            77839 -> {
                // Toggles one's own mic: the command is chosen by the Boolean payload, and the
                // request is built only for a positive own seat id; otherwise the seat id is
                // logged and no request is handled.
                val openMic = e.payload as? Boolean ?: return
                val roomInfo = roomViewModel.roomInfo.value
                val micId = roomInfo?.let { it.findMicUser(UserManager.getUid(), null) }?.micId ?: -1
                val mapLive = micViewModel
                val mapRoot = roomParams?.getLiveId() ?: AppInfo.removeMarkers("")
                val requestId = LiveRoomReporter.sessionTag
                val requestStartTime = System.currentTimeMillis()

                var requestCall: StateHolder<*>? = null
                if (micId > 0) {
                    val cmdType = if (openMic) AppInfo.removeMarkers("on") else AppInfo.removeMarkers("off")
                    requestCall = MicSeatManager.buildMicRequest(
                        mapLive,
                        cmdType,
                        micId,
                        mapRoot,
                        UserManager.getUid(),
                        requestId
                    ).also { ox ->
                        ox.dataLiveData.observe(null, MicToggleReporter(openMic, requestStartTime))
                        ox.errorLiveData.observe(null, MicToggleFailureLogger(openMic, requestStartTime))
                    }
                } else {
                    MicSeatHelper.log(
                        "sen(dMi)cOn*OrO+FF ,err-or .mic/Id 0= ",
                        StringBuilder(),
                        micId,
                        AppInfo.removeMarkers("dq-(Roo)mMi*cAc+tio,nVi-ewM.ode/l")
                    )
                }
                if (requestCall != null) {
                    DialogUtils.handleContextResult(requestCall, context, null)
                }
            }

            77840 -> {
                // 刷新本地自己的麦位状态
                val cmd = e.payload as? String ?: return
                val roomInfo = roomViewModel.roomInfo.value
                val userInfo = if (roomInfo != null) {
                    roomInfo.findMicUser(UserManager.getUid(), null)
                } else {
                    null
                }
                if (userInfo != null && userInfo.micId > 0) {
                    when (cmd) {
                        AppInfo.removeMarkers("on") -> userInfo.soundStatus = cmd
                        AppInfo.removeMarkers("off") -> userInfo.soundStatus = cmd
                        AppInfo.removeMarkers("lea(ve") -> {
                            val emptyInfo = LiveMicUserInfo()
                            emptyInfo.micId = userInfo.micId
                            userInfo.updateFrom(emptyInfo)
                        }
                    }
                    Logger.d(
                        AppInfo.removeMarkers("Roo(mMi)cRe*gio+nLo,gic-Con.tro/lle0r"),
                        AppInfo.removeMarkers("ref(res)hMy*Loc+alM,icS-eat. re/fre0sh 1mic2:") +
                            roomViewModel.roomInfo.value?.micList
                    )
                    val micInfo = LiveMicInfo(-1L, roomViewModel.roomInfo.value?.micList)
                    AppEventBus.postEvent(MicStatusMsg(77835, micInfo))
                }
            }

            77841 -> {
                // Payloads that are not a GameInfo are ignored; otherwise its game id is stored on
                // LiveRoomReporter for later reports.
                val gt = e.payload as? GameInfo ?: return
                Logger.d(
                    AppInfo.removeMarkers("Roo(mMi)cRe*gio+nLo,gic-Con.tro/lle0r"),
                    AppInfo.removeMarkers("EVE(NT_)CHA*NGE+_TH,EME- ga.meI/d=") + gt.gameId
                )
                LiveRoomReporter.gameId = gt.gameId ?: AppInfo.removeMarkers("")
            }
        }
    }

    override fun onRoomReady() {
        // Must run before any method that reads micViewModel.
        micViewModel = ViewModelProvider(host).get(MicSeatManager::class.java)
    }

    override fun onCleanup() {
        // Dismisses the action sheet and both confirm dialogs; leaveDialog and kickDialog keep
        // their references after dismissal.
        popupRef?.get()?.dismiss()
        popupRef?.clear()
        popupRef = null
        kickDialog?.dismiss()
        leaveDialog?.dismiss()
    }
}
