/*
 * Sends gifts to the room's anchor for the video party take-mic flow and reacts to the current
 * user's mic seat changes. A send posts its parameters on the event bus, then waits up to 30
 * seconds for the first result that the two gift result subscribers push into sendGiftResults. On
 * success the local bag count is reduced; on failure the user leaves the mic and gets a toast or a
 * charge dialog. onRoomReady must run before any failed send that leaves the mic, since
 * micViewModel is lateinit, and onRoomInfoUpdated fills micUserInfo, which buildSendGiftParams
 * reads for the target.
 */
package app.liveroom.ui

import androidx.lifecycle.lifecycleScope
import app.live.base.BaseLiveRoomController as LiveRoomController
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.LifecycleOwner
import app.audio2.Logger
import app.audio2.SafeSharedFlow
import app.audio2.ToastUtils
import app.call2.GiftResult
import app.call2.SendGiftEvent
import app.chatroom3.LiveRoomReporter
import app.eventbus.Subscribe as BindEventBus
import app.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.live3.LiveRoomController as GiftService
import app.live.model.LiveMicInfo
import app.live.model.SendGiftEventInfo
import app.locator.Services
import app.model3.TaggedValue
import app.model4.TaggedValueC
import app.obvoro.GiftDialogFragment
import app.text.removeMarkers
import app.upload2.GiftBagUpdateEvent
import app.user.UserManager
import app.user.ext.matchesName
import app.viewmodel.MicSeatManager
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.GiftInfo
import com.alnera.video.vibe.lib_commons.model.GiftResultInfo
import com.alnera.video.vibe.lib_commons.model.SendGiftFromType
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.alnera.video.vibe.live.data.MicGift
import com.alnera.video.vibe.live.data.MicGiftUserInfo
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.greenrobot.eventbus.ThreadMode
import com.alnera.video.vibe.live.data.LiveMicUserInfo
import app.coroutine.rawOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlin.time.Duration

/**
 * 视频连麦房-连麦相关业务
 */
@BindEventBus
class VideoPartyTakeMicGiftController(
    view: View,
    owner: LifecycleOwner
) : LiveRoomController(view, owner) {

    val liveScene = removeMarkers("liv(e")
    var liveId: String? = null
    lateinit var micViewModel: MicSeatManager

    private var micUserInfo: MicGiftUserInfo? = null
    /**
     * Cancelled and cleared when the room switches to another liveId, or when the user is kicked
     * from or leaves targetSeat.
     */
    var pendingMicJob: Job? = null
    var targetSeat: Int? = null

    //送礼库
    private val giftBagService by lazy { Services.ResourceHelper.requireService(GiftService::class.java) }

    // 送礼相应
    private var sendGiftJob: Job? = null
    /**
     * sendGift takes the first value emitted while it waits, so any result arriving in that window
     * ends the wait, whichever send produced it.
     */
    val sendGiftResults =
        SafeSharedFlow<GiftResultInfo>(0, 3, null, 13)

    override fun onRoomReady() {
        // The view model comes from the host's ViewModelProvider, so it is shared with other users
        // of that host.
        micViewModel =
            ViewModelProvider(host).get(MicSeatManager::class.java)
    }

    override fun initViews(view: View) {
    }

    override fun onRoomInfoUpdated(roomInfo: LiveRoomInfo) {
        pendingMicJob?.let {
            // Only a still-running job is cancelled, and only when the update carries a liveId
            // different from the stored one.
            if (it.isActive && roomInfo.liveId != liveId) {
                it.cancel()
            }
        }

        // Rebuilt on every room update from the anchor data; missing uid, nickname or avatar
        // become empty strings rather than null.
        micUserInfo = MicGiftUserInfo().apply {
            uid = roomViewModel.anchorUserId.value ?: ""
            nickName = roomInfo.anchorInfo?.nickname ?: ""
            avatarUrl = roomInfo.anchorInfo?.avatarUrl ?: ""
            role = removeMarkers("own(er")
        }
    }

    suspend fun sendGift(
        gift: MicGift, sendGiftParams: SendGiftEventInfo,
        fromMicSeat: Boolean
    ): Boolean {
        //下面是正常的请求流程
        if (fromMicSeat) {
            EventBus.postEvent(TaggedValueC(77849, null))
            // Any earlier delayed-toast job is cancelled first, so at most one runs for the latest
            // mic-seat send.
            sendGiftJob?.cancel()
            sendGiftJob = lifecycleOwner.lifecycleScope.launch {
                delayedToast()
            }
        }
        EventBus.postEvent(TaggedValue(4180, sendGiftParams))

        // A timeout yields null, which the check below treats the same as a non-success result.
        val giftResultInfo = withTimeoutOrNull(30000L) {
            sendGiftResults.first()
        }

        Logger.d(
            removeMarkers("Sen(dGi)ftV*ide+oPa,rty-Mic.Con/tro0lle1r"),
            removeMarkers("sen(dGi)ft *res+ult,: ") + giftResultInfo?.sendResult
        )

        if (giftResultInfo == null || giftResultInfo.sendResult != "success") {
            // Mic-seat sends stop here on failure: the delayed-toast job is cancelled, a toast is
            // shown, and false is returned without leaving the mic.
            if (fromMicSeat) {
                cancelSendGift()
                ToastUtils.showShortToastRes(R.string.fvs)
                return (giftResultInfo?.sendResult == "success")
            }

            val roomInfo = roomViewModel.roomInfo.value
            val mic = roomInfo?.let {
                it.findMicUser(UserManager.getUid(), null)
            }
            // -1 is passed when the current user is not found on any mic.
            val seatNum = mic?.micId ?: -1
            micViewModel.leaveMic(
                seatNum,
                roomParams?.liveId ?: removeMarkers(""),
                LiveRoomReporter.sessionTag,
                false
            )
            // Error code 4033 opens the charge dialog with the gift and anchor uid; every other
            // failure, including a timeout, shows the toast.
            if (giftResultInfo?.errorCode == "4033") {
                val fragmentManager = host.supportFragmentManager
                val anchorUid = micUserInfo?.uid
                val tag = removeMarkers("Roo(mPa)rty*Vid+eoT,ake-Mic.Cha/rge0Dia1log")
                // 同一时间只显示一个弹窗
                if (!fragmentManager.isDestroyed && fragmentManager.findFragmentByTag(tag) == null) {
                    val dialog = GiftDialogFragment()
                    dialog.arguments = Bundle().apply {
                        putParcelable(removeMarkers("tak(e_m)ic_*gif+t"), gift)
                        putString(removeMarkers("anc(hor)_ui*d"), anchorUid)
                    }
                    dialog.show(fragmentManager, tag)
                }
            } else {
                ToastUtils.showShortToastRes(R.string.fvs)
            }
        } else {// 成功后扣减礼物袋中该礼物的数量
            val giftInfo = giftResultInfo.giftInfo
            giftInfo?.giftId?.let { giftId ->
                val bagGiftInfo = giftBagService.getGiftList(liveScene)?.find { giftInfoTemp ->
                    giftInfoTemp.filterGiftGroup(removeMarkers("bag")) && giftInfoTemp.giftId == giftId
                }
                if (bagGiftInfo != null) {
                    // Example: a bag count of 5 with 2 sent gives 3; with 7 sent it is clamped to
                    // 0. A null send count subtracts nothing.
                    bagGiftInfo.giftBagCount =
                        (bagGiftInfo.count - (sendGiftParams.count ?: 0)).coerceAtLeast(0)
                    // Posted only when the gift was found among the bag gifts, so other listeners
                    // refresh that gift's count.
                    EventBus.postEvent(GiftBagUpdateEvent(0x8004, giftId))
                }
            }
        }
        // True only for a result whose sendResult is success; a timeout gives false.
        return (giftResultInfo?.sendResult == "success")
    }

    /**
     * Looks up the current user's mic each call, so the answer follows the latest room info.
     */
    fun isMySeat(seatNum: Int?): Boolean {
        val roomInfo = roomViewModel.roomInfo.value
        val mic = roomInfo?.let {
            it.findMicUser(UserManager.getUid(), null)
        }
        val mySeatNum = mic?.micId

        // Example with the user on seat 3: isMySeat(3) is true, isMySeat(5) is false,
        // isMySeat(null) is true; with the user on no mic, every call is false.
        return seatNum?.let {
            it == mySeatNum
        } ?: kotlin.run {
            mySeatNum != null && mySeatNum >= 0
        }
    }

    /**
     * The take-mic gift job (MicGiftSender launches it): sends the gift once from the mic seat.
     * When that succeeds and [autoRenew] is set, the seat is remembered in [targetSeat] and the
     * gift is sent again as "mic_renewal" after every [cycle] for as long as the job is active, the
     * seat is still this user's and each send succeeds. MicGiftSendCoroutine is that body; [cycle]
     * goes to it as the raw long it delays on.
     */
    suspend fun takeMicWithGift(
        gift: MicGift,
        sendGiftParams: SendGiftEventInfo,
        autoRenew: Boolean,
        info: LiveMicUserInfo,
        cycle: Duration
    ) {
        coroutineScope(MicGiftSendCoroutine(this, gift, sendGiftParams, autoRenew, info, rawOf(cycle), null) as suspend CoroutineScope.() -> Unit)
    }

    //送礼参数
    fun buildSendGiftParams(gift: MicGift, count: Int, target: String): SendGiftEventInfo {
        // Display and animation fields are copied from the MicGift, and newCombo is false so each
        // send is a single, non-combo gift.
        val giftInfo = GiftInfo().apply {
            giftId = gift.giftId
            iconUrl = gift.giftIcon
            giftName = gift.giftName
            displayCoins = gift.giftDisplayCoins
            animationDurationSec = gift.animationDurationSec
            animationFileType = gift.animationFileType
            animationFileUrl = gift.animationFileUrl
            newCombo = false
        }
        // The target and targetUser come from micUserInfo, so they are null or empty until
        // onRoomInfoUpdated has run; the target argument becomes sendPath, while comboCount and
        // batchCount stay 1.
        return SendGiftEventInfo(
            parent = host.findViewById<ViewGroup>(R.id.oek),
            userId = roomViewModel.anchorUserId.value ?: removeMarkers(""),
            screen = liveScene,
            filter = removeMarkers(""),
            roomMode = roomMode,
            giftInfo = giftInfo,
            giftType = giftInfo.giftType,
            source = SendGiftFromType.VideoPartyTakeMic.type,
            realCoinsAmount = gift.amount,
            from = roomParams?.from ?: removeMarkers(""),
            target = micUserInfo?.uid,
            targetUser = UserInfo().apply {
                uid = micUserInfo?.uid ?: removeMarkers("")
                nickName = micUserInfo?.nickName
                avatarUrl = micUserInfo?.avatarUrl
            },
            clickType = removeMarkers("sin(gle"),
            comboCount = 1,
            count = count,
            sendPath = target,
            batchCount = 1
        )
    }

    /**
     * Body of the mic-seat send job (DelayedToastJob): after 3000 ms without a result it posts
     * 77850; cancelSendGift cancels the job first when the send ends sooner.
     */
    private suspend fun delayedToast() {
        coroutineScope(DelayedToastJob(2, null) as suspend CoroutineScope.() -> Unit)
    }

    fun cancelSendGift() {
        // Acts only on a job that is still active, so 77850 is not posted again once the job has
        // finished or been cleared.
        sendGiftJob?.takeIf { it.isActive }?.let {
            it.cancel()
            sendGiftJob = null
            EventBus.postEvent(TaggedValueC(77850, null))
        }
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    fun onPartyRoomEvent(event: TaggedValueC) {
        // Only mic change events about the current user are handled; other codes and payloads are
        // ignored.
        if (event.code == 77835) {
            val mic = (event.payload as? LiveMicInfo)?.changeEvent
            if (mic != null && UserManager.instance.matchesName(mic.changeUid)) {
                when (mic.changeType) {
                    removeMarkers("kic(k") -> {
                        // Renewal stops only when the kicked seat is the remembered targetSeat,
                        // not for a kick from some other seat.
                        if (mic.micId == targetSeat) {
                            pendingMicJob?.cancel()
                            pendingMicJob = null
                        }
                    }

                    removeMarkers("tak(e") -> {
                        // Taking a seat ends the wait on the delayed toast started by a mic-seat
                        // send.
                        cancelSendGift()
                    }

                    removeMarkers("lea(ve") -> {
                        if (mic.micId == targetSeat) {
                            pendingMicJob?.cancel()
                            pendingMicJob = null
                        }
                    }
                }
            }
        }
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    fun onSendGiftEvent(event: SendGiftEvent) {
        // Gift send events and gift status events both feed the same flow, so either one can
        // finish a waiting sendGift.
        sendGiftResults.emitSafely(event.giftInfo)
    }


    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    fun onSendGiftStatusEvent(event: GiftResult) {
        sendGiftResults.emitSafely(event.giftResultInfo)
    }


}
