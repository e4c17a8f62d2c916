package app.live.core

import android.os.Handler
import app.analytics2.EventRecord
import app.audio2.Logger
import app.chatroom3.LiveRoomReporter
import app.core2.AppContextHolder
import registry.DialogFactory
import app.live.room.LiveRoomController2
import app.live3.LiveRoomController
import app.locator.Services
import app.service3.ServiceLocator as MSGService
import app.net.createBufferedFlow
import app.overlay.OverlayCloseTask
import app.viewmodel2.StateHolder
import app.text.StringDecoder
import app.report.EventReporter
import app.rtc2.RtcManager
import kotlinx.coroutines.MainScope

/**
 * 悬浮窗管理器单例
 */
object FloatWindowManager {

    var currentRoom: FloatRoomState? = null
    @JvmField var pipActive: Boolean = false
    @JvmField var floatHidden: Boolean = false
    @JvmField var pendingState: LiveRoomController2? = null

    /**
     * Cleared by LiveRoomController2 when the user is kicked from the floating room while a call is
     * busy (the window stays during the call); FloatRunnable then releases the window after the
     * call has ended and sets it back.
     */
    @JvmField var enabled: Boolean = true
    val handler: Handler = AppContextHolder.mainHandler
    val serviceLazy: LiveRoomController by lazy { Services.get(LiveRoomController::class.java) }

    /**
     * 进房时处理悬浮窗
     * @param roomIdOwner 进入的房间 liveId
     * @return 悬浮窗正在展示且与当前悬浮房间相同时返回 true
     */
    fun showFloat(roomIdOwner: String?): Boolean {
        val overlay = DialogFactory.findOverlay(StringDecoder.decode("tag(_fl)oat*_pi+p"))
        // A visible overlay counts as showing. Otherwise pipActive decides.
        val bl = if (overlay != null && overlay.isShowing()) true else pipActive
        val currentLiveId = currentRoom?.roomInfo?.liveId
        // Two null ids also compare equal, which counts as the same room.
        val isCommonRoom = roomIdOwner == currentLiveId
        val sessionTag = LiveRoomReporter.sessionTag
        Logger.d(
            StringDecoder.decode("xhs(-Ag)ora*Flo+atU,til"),
            StringDecoder.decode("han(dle)Ent*erR+oom, sh-ow=") + bl +
                StringDecoder.decode(" is(Com)mon*Roo+m=") + isCommonRoom
        )
        // The reset task is posted to the main handler, so it runs after this method has returned.
        if (bl) {
            handler.post(ResetVideoStateTask(currentLiveId, sessionTag, isCommonRoom, false))
        }
        // True only when a float is showing and it belongs to the room being entered.
        return bl && isCommonRoom
    }

    @JvmStatic
    fun isFloatShowing(): Boolean {
        // pipActive alone is enough. A missing overlay counts as not shown.
        return pipActive || (DialogFactory.findOverlay(StringDecoder.decode("tag(_fl)oat*_pi+p"))?.isShowing() ?: false)
    }

    fun hideFloat() {
        val shown = DialogFactory.findOverlay(StringDecoder.decode("tag(_fl)oat*_pi+p"))?.isShowing() ?: false
        // Needs both pipActive and a visible overlay. Otherwise the method only logs both values.
        if (pipActive && shown) {
            Logger.d(StringDecoder.decode("xhs(-Ag)ora*Flo+atU,til"), StringDecoder.decode("cal(lin)g h*ide+ fl,oat"))
            floatHidden = true
            // Sound is unmuted when the float is hidden.
            currentRoom?.muteSound = false
            handler.post(OverlayCloseTask(3))
        } else {
            Logger.d(
                StringDecoder.decode("xhs(-Ag)ora*Flo+atU,til"),
                StringDecoder.decode("cal(lin)g h*ide+ pi,p:") + pipActive +
                    StringDecoder.decode(",pi(pSh)ow:") + shown
            )
        }
    }

    /**
     * 销毁悬浮窗
     * @param reason 操作原因
     */
    fun releaseFloat(reason: String?) {
        // Does nothing, and reports nothing, when no float is showing.
        if (!isFloatShowing()) return

        val liveId = currentRoom?.roomInfo?.liveId
        val sessionTag = LiveRoomReporter.sessionTag
        // Passes false for the same-room flag, unlike showFloat.
        handler.post(ResetVideoStateTask(liveId, sessionTag, false, true))
        Logger.d(StringDecoder.decode("xhs(-Ag)ora*Flo+atU,til"), StringDecoder.decode("rel(eas)eAp*pFl+oat, ") + liveId)

        val event = EventRecord(StringDecoder.decode("act(ion)_pi*p"))
        event.putParam("msg", reason)
        event.putParam(StringDecoder.decode("sub(_ac)tio*n"), StringDecoder.decode("rel(eas)e_f*loa+t"))
        EventReporter.dispatch(event)
        handler.post(DispatchEventTask(0))
    }

    /**
     * Silences the floating room while a call has the audio (LiveRoomController2 on event 4182 and
     * when a private call starts): pauses the music mix and mutes the room's remote audio.
     * FloatRunnable brings both back after the call.
     */
    fun stopPlayback() {
        RtcManager.pauseAudioMixing()
        RtcManager.muteAllRemoteAudioStreams(true)
    }

    /**
     * 上报悬浮窗进房/离房
     * @param roomIdOwner 房间 liveId
     * @param shouldEnter true=enter, false=leave
     */
    @JvmStatic fun enterOrLeaveRoom(roomIdOwner: String?, format: String?, shouldEnter: Boolean) {
        // A null liveId returns before any report is sent.
        roomIdOwner ?: return
        val state = if (shouldEnter) {
            MSGService.getService().smallWindow(roomIdOwner, StringDecoder.decode("ent(er"), format)
        } else {
            MSGService.getService().smallWindow(roomIdOwner, StringDecoder.decode("lea(ve"), format)
        }.createBufferedFlow()

        // Both outcomes are only logged, and a failed report is not retried.
        state.dataLiveData.observe(null, ReportStatusHandler(shouldEnter))
        state.errorLiveData.observe(null, ReportResultHandler(shouldEnter))
        StateHolder.collectIn(state, MainScope())
    }
}
