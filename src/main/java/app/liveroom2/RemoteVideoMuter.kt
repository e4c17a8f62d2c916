/*
 * Two-argument callback that stops subscribing to all remote video for the owner's live id and
 * announces this with event 94211 carrying the user id.
 */
package app.liveroom2

import app.audio2.AppLogger
import app.call3.CallStateTracker
import app.eventbus.EventBus
import app.model4.TaggedValueA
import app.rtc2.RtcManager
import app.text.AppHelper
import kotlin.jvm.internal.Lambda

/**
 * 远端视频流订阅管理类
 */
class RemoteVideoMuter(val owner: LiveRoomVideoListener) : Lambda<Unit>(2), Function2<String, Boolean, Unit> {

    override fun invoke(userId: String, flag: Boolean) {
        // Returns without action for any other user id, or while a call is active.
        if (userId != owner.roomParams?.liveId) return

        if (CallStateTracker.instance.isAnyStateActive()) {
            return
        }
        // 不订阅远端流
        RtcManager.muteAllRemoteVideoStreams(true)
        EventBus.postEvent(TaggedValueA(94211, userId))

        AppLogger.ErrorLogger.info(LiveRoomVideoListener.Companion.logTag, AppHelper.removeMarkers("mut(e a)ll *vid+eo"))
    }
}
