/*
 * Connects RTC engine callbacks to a LiveRoomController, updating owner state, posting tasks to
 * the owner's handler and sending event-bus messages. Most overrides just forward to the interface
 * defaults. Logic sits only in volume indication, failure, success, audio/video stats and remote
 * video mute. onFailed and onSuccess do not act inline; they post CallbackTask or
 * RoomEventRunnable to owner.mainHandler. RtcManager.retryState and owner.isRemoteReady are the
 * shared state that these callbacks write.
 */
package app.live.room

import com.alnera.video.vibe.pusher.cmm_interface.ILiveCallback
import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import app.audio2.Logger
import app.audio2.ActivityTracker
import app.log.LogFormatter
import app.log.LogHelper
import app.live.core.FloatWindowManager
import app.rtc2.RtcManager
import app.call3.CallStateTracker
import app.call3.AppState
import app.eventbus.EventBus as EventDispatcher
import app.model4.TaggedValueC
import app.text.StringDecoder
import app.task.CallbackTask

class LiveCallbackAdapter(
    val owner: LiveRoomController
) : ILiveCallback {

    /**
     * This and the other overrides that only call super keep the interface's default behaviour.
     */
    override fun localCameraPreview(enabled: Boolean) {
        super.localCameraPreview(enabled)
    }

    override fun onAudioMixingPositionChanged(position: Long) {
        super.onAudioMixingPositionChanged(position)
    }

    override fun onAudioMixingStateChanged(state: Int, reason: Int) {
        super.onAudioMixingStateChanged(state, reason)
    }

    override fun onAudioPublishStateChanged(
        channel: String,
        oldState: Int,
        newState: Int,
        elapsed: Int
    ) {
        super.onAudioPublishStateChanged(channel, oldState, newState, elapsed)
    }

    override fun onAudioVolumeIndication(speakers: Array<IRtcEngineEventHandler.AudioVolumeInfo>, totalVolume: Int) {
        super.onAudioVolumeIndication(speakers, totalVolume)
        val v = RtcManager.retryState
        // Keeps the largest totalVolume seen. Example: with retryState 10, a volume of 30 sets it
        // to 30, and a later 20 leaves it at 30.
        if (totalVolume > v) {
            RtcManager.retryState = totalVolume
        }

        // Speakers are posted with code 77836 only when all three checks pass: volume above 15,
        // app not suspended, and no private state active. A total of 12 posts nothing.
        if (totalVolume > 15) {
            if (!AppState.isSuspended()) {
                if (!CallStateTracker.instance.isPrivateStateActive()) {
                    EventDispatcher.post(TaggedValueC(77836, speakers))
                }
            }
        }
    }

    override fun onChannelMediaRelayStateChanged(state: Int, code: Int) {
        super.onChannelMediaRelayStateChanged(state, code)
    }

    override fun onConnectionStateChanged(state: Int, reason: Int) {
        super.onConnectionStateChanged(state, reason)
    }

    override fun onFacePositionChanged(x: Int, y: Int, found: Boolean) {
        super.onFacePositionChanged(x, y, found)
    }

    override fun onFailOperation(operation: String, code: Int) {
        super.onFailOperation(operation, code)
    }

    override fun onFailed(code: Int, message: String) {
        // Failures arriving while the owner is not resumed are dropped, not queued.
        if (!owner.isResumed) return
        owner.mainHandler.post(CallbackTask(owner, code, 1, message))
    }

    override fun onLocalAudioPublishStateChanged(state: Int, error: Int) {
        super.onLocalAudioPublishStateChanged(state, error)
    }

    override fun onLocalVideoStateChanged(state: Int, error: Int) {
        super.onLocalVideoStateChanged(state, error)
    }

    override fun onOperation(operation: String, code: Int) {
        super.onOperation(operation, code)
    }

    override fun onRtcAudioVideoStats(
        streamType: String,
        bitrate: Int,
        frameRate: Int,
        width: Int,
        height: Int
    ) {
        super.onRtcAudioVideoStats(streamType, bitrate, frameRate, width, height)
        val bitRateAvailable = bitrate > 0 && frameRate > 0
        // Both bitrate and frame rate must be positive. Once isRemoteReady is true, later reports
        // neither log nor change anything.
        if (!owner.isRemoteReady && bitRateAvailable) {
            val builder = StringBuilder()
            LogFormatter.build("onR(tcA)udi*oVi+deo,Sta-ts .typ/e=", builder, streamType, ",bi(t=", bitrate)
            LogHelper.appendAndLog(",fp(s=", builder, frameRate, Logger, LiveRoomController.TAG)
            owner.isRemoteReady = true
        }
    }

    override fun onRtcStats(appCpu: Double, totalCpu: Double, memory: Double) {
        super.onRtcStats(appCpu, totalCpu, memory)
    }

    override fun onSuccess(code: Int, uid: Int, message: String) {
        // In the "float_live" channel, success is ignored while any of these hold: a PiP activity
        // is found, the float window is hidden, or PiP is active. Such successes are only logged
        // as errors.
        if (owner.getChannelType() == "float_live"
            && (ActivityTracker.findPipActivity() != null || FloatWindowManager.floatHidden || FloatWindowManager.pipActive)
        ) {
            Logger.e(
                LiveRoomController.TAG,
                LogFormatter.build("onS(ucc)ess* ig+nor,ed:-act.ion/=", StringBuilder(), code, ",ui(d=", uid)
            )
            return
        }
        Logger.i(
            LiveRoomController.TAG,
            LogFormatter.build("onS(ucc)ess* ac+tio,n=", StringBuilder(), code, ",ui(d=", uid)
        )
        // Handling of the success code and uid is posted to owner.mainHandler instead of running
        // inside the callback.
        owner.mainHandler.post(RoomEventRunnable(code, uid, owner))
    }

    override fun onUserMuteAudio(uid: Int, muted: Boolean) {
        super.onUserMuteAudio(uid, muted)
    }

    override fun onUserMuteVideo(uid: Int, muted: Boolean) {
        // The owner is notified before the mute change is logged.
        owner.onUserMuteVideo(uid, muted)
        Logger.i(
            LiveRoomController.TAG,
            StringDecoder.decode("onU(ser)Mut*eVi+deo, ui-d:") + uid + StringDecoder.decode(",mu(ted):") + muted
        )
    }

    override fun onVideoPublishStateChanged(
        sourceType: Constants.VideoSourceType,
        channel: String,
        oldState: Int,
        newState: Int,
        elapsed: Int
    ) {
        super.onVideoPublishStateChanged(sourceType, channel, oldState, newState, elapsed)
    }
}
