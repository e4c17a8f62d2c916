/*
 * Handles an incoming private-room call. It stamps the receive time, reads the AV-chat and
 * video-room state, and checks the call timestamp against server-corrected local time, then tracks
 * and logs those three flags. An active AV chat ends handling there. An out-of-sync time launches
 * a separate ring coroutine and tracks a timestamp event. Otherwise it rings, reports a busy or
 * ring action, updates the private state, and either posts an ack event inside a video room or
 * opens PrivateRoomActivity.
 */
package app.call10

import app.model.RoomCall
import app.call3.AppState
import app.call3.CallStateTracker
import com.alnera.video.vibe.data.model.privat.PrivateRoomCallInfo
import com.alnera.video.vibe.live.intimate.PrivateRoomActivity
import com.netease.nim.base.common.sound.AVChatSoundPlayer
import app.live.message.NotificationCmdAck
import app.eventbus.EventBus
import app.storage.AppUtils
import kotlin.math.abs
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.audio2.Logger
import logs.LogHelper as LogAppender
import app.privateroom3.PrivateRoomAction
import config.TrackingDefaults
import app.call.report.RingerPlayer
import app.device2.RoomStateUtil
import logupload.StringAppenders
import app.text.removeMarkers as appendSafe
import app.debug.ViewUtils

/**
 * 私密房间呼叫处理闭包。
 *
 * @param handler 外层通知处理对象。
 */
internal data class PrivateRoomCallHandler(
    private val handler: NotificationCmdHandler,
) : (RoomCall, Boolean) -> Unit {
    override fun invoke(roomCall: RoomCall, ignored: Boolean) {
        val callInfo = roomCall.callInfo
        // receiveTs is set before any early return, so it is stored on the call info even when the
        // call is then dropped.
        callInfo?.receiveTs = System.currentTimeMillis()
        val callState = CallStateTracker.obtainInstance()
        val avChatActive = callState.avChatActive.get()
        // Local time plus the server offset gives an estimate of server time in milliseconds,
        // matching the unit of roomCall.timeMs.
        val serverTs = System.currentTimeMillis() + AppState.serverTimeOffset
        // 呼叫时间与校正后的本地时间相差不超过 40 秒才视为有效
        val timeInSync = abs((roomCall.timeMs - serverTs) / 1000) <= 40
        val inVideoRoom = RoomStateUtil.isVideoRoom()
        // With no call info, these tracking fields fall back to default strings, so the receive
        // event is still sent.
        val roomCallId = callInfo?.roomCallId ?: "".appendSafe()
        val otherUid = callInfo?.getOtherUidText() ?: "".appendSafe()
        val roleName = callInfo?.role?.name ?: "".appendSafe()

        TrackingDefaults.track(
            eventName = "cal(lee)_re*cei+ve_,pri-vat.e_c/all".appendSafe(),
            properties = AppUtils.buildJsonString(
                CallStateJsonWriter(
                    avChatActive = avChatActive, timeInSync = timeInSync, inVideoRoom = inVideoRoom
                )
            ),
            room_call_id = roomCallId,
            other_uid = otherUid,
            role = roleName
        )
        val builder = StringBuilder()
        StringAppenders.appendFlags(
            "rec(eiv)e p*riv+ate, ca-ll .inv/ite0 ms1g i2nCa3ll:", builder, avChatActive, ",ti(meI)nva*lid+:", timeInSync
        )
        LogAppender.logFlag(
            ",in(Pus)hRo*om:", builder, inVideoRoom, "Cus(tom)Not*ifi+cat,ion-Obs.erv/er".appendSafe()
        )

        // A call that arrives during an active AV chat is only tracked and logged, with no ringing
        // or room entry.
        if (avChatActive) {
            return
        }
        if (!timeInSync) {
            Logger.info(
                "Cus(tom)Not*ifi+cat,ion-Obs.erv/er".appendSafe(),
                "pri(vat)e c*all+ ti,me -is .inv/ali0d".appendSafe()
            )
            // This branch comes before the null check below, so a null callInfo still reaches the
            // timestamp tracking.
            if (callInfo != null) {
                GlobalScope.launch(block = PrivateRoomRingLauncher(callInfo, inVideoRoom, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
            }
            trackCallReceive(callInfo, roomCall)
            return
        }
        if (callInfo == null) {
            return
        }

        RingerPlayer.playRinger(callInfo.roomCallId, AVChatSoundPlayer.RingerTypeEnum.RING)
        // Both the busy and ring actions go through the same steps: ringer, report, state update
        // and room entry.
        val action =
            if (CallStateTracker.obtainInstance().privateActive.get()) PrivateRoomAction.PRIVATE_ROOM_ACTION_BUSY else PrivateRoomAction.PRIVATE_ROOM_ACTION_RING
        GlobalScope.launch(block = PrivateRoomCallReporter(callInfo, action, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
        CallStateTracker.obtainInstance().setPrivateState(
            "rec(eiv)e_i*nit+iat,e_c-all".appendSafe(), "".appendSafe(), true
        )
        // Inside a video room, the call is handed on through an ack event instead of launching a
        // new activity.
        if (inVideoRoom) {
            EventBus.postEvent(NotificationCmdAck(8215, callInfo))
        } else {
            PrivateRoomActivity.Launcher.launch(
                context = ViewUtils.appContext, privateRoomInfo = callInfo, isDirectEnter = false
            )
        }
    }

    /**
     * Tracks the out-of-sync case with the call's timestamp, the server offset and the local
     * clock. When callInfo is null, it uses default strings for the call fields.
     */
    private fun trackCallReceive(
        callInfo: PrivateRoomCallInfo?,
        roomCall: RoomCall,
    ) {
        TrackingDefaults.track(
            eventName = "rec(eiv)e_t*ime+_in,val-id".appendSafe(),
            properties = AppUtils.buildJsonString(
                TimestampJsonWriter(
                    snapshot = roomCall
                )
            ),
            room_call_id = callInfo?.roomCallId ?: "".appendSafe(),
            other_uid = callInfo?.getOtherUidText() ?: "".appendSafe(),
            role = callInfo?.role?.name ?: "".appendSafe()
        )
    }
}
