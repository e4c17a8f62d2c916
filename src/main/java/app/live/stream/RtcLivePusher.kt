/*
 * Runs an RtcEngine as an ILivePusher for live broadcasting. init configures the engine from a
 * LivePushConfig and joinChannel enters the channel with the stored token, channel and uid; most
 * other methods forward to the engine and return -1 when no engine exists. Engine events arrive at
 * rtcEventHandler, which posts log lines to the main thread and forwards most events to the single
 * `callback` field, the most recently added listener. Only the remote video mute event goes to
 * every entry in `callbacks`. init must run first, because the join handler, updateConfig,
 * applyVideoEncoderConfig and setVideoEncoderLevel dereference commonConfig or pushConfig with !!.
 */
package app.live.stream

import androidx.appcompat.app.EW
import app.audio2.AppLogger
import app.socket.MessageLogFilter as BuilderUtils
import app.call3.AppState
import app.call3.GazeManager
import app.call3.LiveSidebarUseType
import app.core2.CoreApplication
import app.logging.DebugLog as FlagLogger
import app.log.LogFormatter as LogText
import app.logging.LogFormatter
import app.report3.PlaybackStatsCollector
import app.rtc2.FeatureFlags
import app.rtc2.RtcEventListener
import app.rtc2.RtcManager
import app.text.StringDecoder
import app.user.UserManager
import app.video3.VideoEncoderConfigs
import unnamed.MiscUtils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.alnera.video.vibe.pusher.cmm_interface.ILiveCallback
import com.alnera.video.vibe.pusher.cmm_interface.ILivePusher
import com.alnera.video.vibe.pusher.cmm_interface.IPushLog
import com.alnera.video.vibe.pusher.cmm_interface.LiveCommonConfig
import com.alnera.video.vibe.pusher.cmm_interface.LivePushConfig
import com.alnera.video.vibe.pusher.cmm_interface.PushLog

import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.video.BeautyOptions
import io.agora.rtc2.video.CameraCapturerConfiguration
import io.agora.rtc2.video.ChannelMediaInfo
import io.agora.rtc2.video.ChannelMediaRelayConfiguration
import io.agora.rtc2.video.VideoCanvas

class RtcLivePusher : ILivePusher {
    /**
     * Bound to the main looper, so postLog runs each log task on the main thread in the order it
     * was posted.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var rtcEngine: RtcEngine? = null
    /**
     * The one listener that nearly every engine event reaches. addCallBack sets it to the newest
     * listener it accepts, and removeCallBack and release set it back to null.
     */
    private var callback: ILiveCallback? = null
    private var pushConfig: LivePushConfig? = null
    /**
     * Overwritten from commonConfig by init and updateConfig. It names the channel to join, keys
     * the traffic report in onRtcStats and is the source channel of a media relay.
     */
    private var channelName: String? = StringDecoder.decode("")
    private var token: String? = StringDecoder.decode("")
    /**
     * joinChannel refuses to join while this is 0. setupLocalVideoRender also binds it to the
     * local canvas.
     */
    private var uid: Int = 0
    private var commonConfig: LiveCommonConfig? = null
    private var localView: View? = null
    /**
     * The container last given to init or setupLocalVideoRender. setupLocalVideoRender compares
     * against it to skip rebuilding the same view.
     */
    private var videoContainer: ViewGroup? = null
    /** Whether the last face-position report saw a face (read by FaceCountdownPresenter's Agora path). */
    var faceDetected: Boolean = false
        /**
         * Only init, which resets it to false, and onFacePositions write it.
         */
        private set
    /** Multiple listeners. */
    private val callbacks = ArrayList<ILiveCallback>()

    /**
     * RtcManager.rtcInit receives this as the engine's event sink and release detaches it again.
     * Its handlers read `callback` without taking the pusher's lock.
     */
    private val rtcEventHandler = object : RtcEventListener {
        override fun onJoinSuccess(channel: String?, uid: Int, elapsed: Int) {
            // The log line and onSuccess(6, uid, channel) happen only while a listener is set. The
            // two steps below run either way.
            callback?.let {
                postLog(LogText.build("onJ(oin)Cha*nne+l,u,id=", StringBuilder(), uid, ",el(aps)ed=", elapsed))
                it.onSuccess(6, uid, channel ?: StringDecoder.decode(""))
            }
            // Runs after every successful join, so remote video stays unreceived until something
            // calls muteAllRemoteVideoStreams(false) or muteRemoteVideoStream.
            muteAllRemoteVideoStreams(true)                                 // 默认不接收视频
            // Follows the enableFaceDetect value stored at join time, which updateConfig may have
            // changed. Throws if init never set commonConfig.
            enableFaceDetection(commonConfig!!.enableFaceDetect)
        }

        override fun onRtcStats(stats: IRtcEngineEventHandler.RtcStats?) {
            // Traffic is reported even with no listener. The usage type is LIVE when
            // commonConfig.enableVideo is set, otherwise VOICE_CHAT.
            if (stats != null) {
                GazeManager.reportAgoraTraffic(
                    channelName ?: StringDecoder.decode(""),
                    stats.txBytes,
                    stats.rxBytes,
                    if (commonConfig!!.enableVideo) LiveSidebarUseType.LIVE else LiveSidebarUseType.VOICE_CHAT
                )
            }
            // CPU and memory figures go to the listener only when both it and the stats exist.
            val listener = callback
            if (listener != null && stats != null) {
                listener.onRtcStats(stats.cpuAppUsage, stats.memoryAppUsageRatio, stats.memoryTotalUsageRatio)
            }
        }

        // Turns the engine code err into a listener failure code. Example: err 17 gives
        // onFailed(5006), 109 or 110 give 5001, 18 gives 5007, and any other value is offset, so
        // err 2 gives 10002.
        override fun onUserOffline(err: Int) {
            callback?.let { callback ->
                val message = LogFormatter.withNumber("onE(rro)r ", StringBuilder(), err)
                AppLogger.error(StringDecoder.decode(TAG), message)
                when (err) {
                    17 -> {
                        callback.onFailed(5006)
                    }
                    109, 110 -> {
                        callback.onFailed(5001)
                    }
                    18 -> {
                        callback.onFailed(5007)
                    }
                    else -> {
                        callback.onFailed(err + 10000)
                    }
                }
            }
        }

        override fun onStopped() {

        }

        override fun onStreamStopped() {

        }


        override fun onAudioDeviceReady() {
            // Logs and then reports failure 5002 to the listener with the same text. Nothing else
            // reacts to this event here.
            postLog(StringDecoder.decode("onC(onn)ect*ion+Los,t"))
            callback?.onFailed(5002, StringDecoder.decode("onC(onn)ect*ion+Los,t"))
        }

        override fun onRemoteJoined(uid: Int, elapsed: Int) {
            callback?.let { callback ->
                postLog(LogText.build("onU(ser)Joi*ned+,ui,d=", StringBuilder(), uid, ",el(aps)ed=", elapsed))
                // Reports onSuccess(12, uid) and drops elapsed.
                callback.onSuccess(12, uid)
            }
        }

        // RtcEventDispatcher delivers the engine's audio-effect-finished event here; uid is the
        // finished sound id. Logged like AgoraEventHandler does.
        override fun onUserJoined(uid: Int) {
            // Only logs; it needs no listener.
            postLog(LogText.build("onA(udi)oEf*fec+tFi,nis-hed. so/und0Id 1: ", StringBuilder(), uid, " "))
        }

        override fun onLeaveChannel() {
            callback?.let { callback ->
                postLog(StringDecoder.decode("onL(eav)eCh*ann+el"))

                // The engine's leave event surfaces as onSuccess(9). leaveChannel itself returns
                // only the call's result.
                callback.onSuccess(9)
            }
        }

        override fun onRemoteVideoStats(stats: IRtcEngineEventHandler.RemoteVideoStats?) {
            // A null stats object turns every figure into 0. The frame-read slot is always 0 and
            // the loss slot carries frozenRate.
            val bitrate = stats?.receivedBitrate ?: 0
            val fps = stats?.rendererOutputFrameRate ?: 0
            val videoLoss = stats?.frozenRate ?: 0
            callback?.onRtcAudioVideoStats(PlaybackStatsCollector.remoteVideoTag, bitrate, fps, 0, videoLoss)
        }

        override fun onWarning(url: String?, state: Int, errCode: Int) {
            callback?.let {
                val builder = StringBuilder()
                // EW.up writes the formatted state and errCode into builder, and the url is
                // appended afterwards, so all three go into one log line.
                EW.up("onR(tmp)Str*eam+ing,Sta-teC.han/ged0,st1ate2=", builder, state, ", e(rrC)ode*=", errCode)
                postLog(builder.append(StringDecoder.decode(",ur(l=")).append(url).toString())
            }
        }

        override fun onLocalVideoStats(stats: IRtcEngineEventHandler.LocalVideoStats?) {
            callback?.let { callback ->
                val bitrate = stats?.sentBitrate ?: 0
                val fps = stats?.sentFrameRate ?: 0
                val mediaReadFrame = 0
                val videoLoss: Int? = stats?.encodedBitrate

                callback.onRtcAudioVideoStats(PlaybackStatsCollector.localVideoTag, bitrate, fps, mediaReadFrame, videoLoss ?: 0)
            }

        }

        override fun onFirstLocalAudioFrame() {

        }

        override fun onAudioRouteChanged(routing: Int, arg1: Int, arg2: Int) {

        }

        override fun onLocalVideoStateChanged(localVideoState: Int, error: Int) {
            callback?.let { callback ->
                postLog(LogText.build("loc(alV)ide*oSt+ate,=", StringBuilder(), localVideoState, ", e(rro)r=", error))
                // Forwards the raw state and error codes unchanged after logging them.
                callback.onLocalVideoStateChanged(localVideoState, error)
            }

        }

        override fun onTokenWillExpire(uid: Int, width: Int, height: Int, elapsed: Int) {
            callback?.let { callback ->
                postLog(
                    LogText.build("onF(irs)tRe*mot+eVi,deo-Dec.ode/d,u0id=", StringBuilder(), uid, ",el(aps)ed=", elapsed)
                )
                // Reports onSuccess(14, uid). width and height are not passed on.
                callback.onSuccess(14, uid)
            }

        }

        override fun onUserMuteVideo(uid: Int, muted: Boolean) {
            // An exception from a listener is logged here instead of escaping into the engine
            // callback.
            try {
                // Copies the list under the same monitor that the @Synchronized methods use, so
                // addCallBack and removeCallBack cannot change it mid-copy. Listeners then run on
                // the copy, outside the lock.
                val snapshot = synchronized(this@RtcLivePusher) { ArrayList(callbacks) }
                snapshot.forEach { callback ->
                    callback.onUserMuteVideo(uid, muted)
                }
            } catch (err: Exception) {
                LogFormatter.logError(
                    "dq-(sec)uri*tyF+orE,ach- er.ror/ ",
                    StringBuilder(),
                    err,
                    AppLogger,
                    StringDecoder.decode("xhs(-lo)g")
                )
            }
        }

        override fun onUserMuteAudio(uid: Int, muted: Boolean) {

        }


        override fun onAudioMixingStateChanged(status: Int, errCode: Int) {
           // Passed straight through. Nothing is logged.
           callback?.onAudioMixingStateChanged(status, errCode)
        }

        override fun onAudioPublishStateChanged(channel: String?, oldState: Int, newState: Int, elapsed: Int) {

        }

        override fun onConnectionStateChanged(state: Int, reason: Int) {
            callback?.let { callback ->
                val message = LogText.build("onC(onn)ect*ion+Sta,teC-han.ged/,st0ate1=", StringBuilder(), state, ", r(eas)on=", reason)
                // The listener is notified before the log line is posted.
                callback.onConnectionStateChanged(state, reason)
                postLog(message)
            }

        }

        override fun onVideoSizeChanged(state: Int, error: Int) {
            callback?.let {
                // Only logs, and only while a listener is set.
                postLog(LogText.build("onL(oca)lAu*dio+Sta,teC-han.ged/=", StringBuilder(), state, ", e(rro)r=", error))
            }

        }

        override fun onStreamError(uid: Int, width: Int, height: Int) {

        }

        override fun onCameraReady() {

        }

        override fun onFirstVideoFrame(arg0: Int, arg1: Int) {

        }

        override fun onRemoteVideoPaused(arg0: Int, arg1: Int) {

        }

        override fun onEncryptionError(arg0: Int, arg1: Int, arg2: Int, arg3: Int) {

        }

        override fun onAudioVolumeIndication(speakers: Array<IRtcEngineEventHandler.AudioVolumeInfo>, totalVolume: Int) {
            // Forwarded unchanged. These reports come only if init enabled volume indication
            // through isSupportTakeMic.
            callback?.onAudioVolumeIndication(speakers, totalVolume)
        }

        override fun onRoleChanged(oldRole: Int) {
        }

        override fun onNetworkTypeChanged(type: Int) {
        }

        override fun onNetworkQualityChanged(uid: Int, reason: Int) {
            callback?.let { callback ->
                postLog(LogText.build("onU(ser)Off*lin+e,u,id=", StringBuilder(), uid, ",re(aso)n=", reason))
                // Reports onSuccess(13, uid) after logging uid and reason.
                callback.onSuccess(13, uid)
            }

        }

        override fun onPlayingStarted() {

        }

        override fun onReconnecting() {

        }

        override fun onReconnected() {

        }

        override fun onChannelMediaRelayStateChanged(state: Int, code: Int) {
            // Logs even when no listener is set, then forwards the state and code.
            postLog(LogText.build("onC(han)nel*Med+iaR,ela-ySt.ate/Cha0nge1d s2tat3e=", StringBuilder(), state, ",co(de=", code))
            callback?.onChannelMediaRelayStateChanged(state, code)
        }

        override fun onRemoteAudioStats(stats: IRtcEngineEventHandler.RemoteAudioStats?) {

        }

        override fun onVideoPublishStateChanged(source: Constants.VideoSourceType?, channel: String?, oldState: Int, newState: Int, elapse: Int) {

        }

        override fun onFacePositions(faceCount: Int, timestamp: Int, positionInfo: Array<out IRtcEngineEventHandler.AgoraFacePositionInfo>?) {
            callback?.let { callback ->
               var hasFace = positionInfo != null && positionInfo.isNotEmpty()
                // Reports only transitions. Example: reports with 1, 1 and then 0 faces give one
                // call with true and then one with false. With no listener, faceDetected is not
                // updated at all.
                if (faceDetected != hasFace) {
                    faceDetected = hasFace
                    callback.onFacePositionChanged(faceCount, timestamp, hasFace)
                }
            }
        }
    }

    companion object {
        internal const val TAG = "dq-(Ago)raP*ush+er"

        /**
         * Replaces whatever the container shows with renderView at full size (-1 is MATCH_PARENT).
         * A null container is ignored.
         */
        fun attachViewToGroup(renderView: View, container: ViewGroup?) {
            if (container != null) {
                // Old children are removed before the type check. A container that is neither a
                // FrameLayout nor a RelativeLayout is therefore left empty.
                if (container.getChildCount() > 0) {
                    container.removeAllViews()
                }

                if (container is FrameLayout) {
                    (container as FrameLayout).addView(renderView, FrameLayout.LayoutParams(-1, -1))
                } else if (container is RelativeLayout) {
                    (container as RelativeLayout).addView(renderView, RelativeLayout.LayoutParams(-1, -1))
                }
            }
        }
    }

    /** Hands a log line to the main thread. */
    private fun postLog(message: String) {
        // Each message becomes a PushLogTask on the main thread, so logging never runs inside the
        // engine callback's thread.
        mainHandler.post(PushLogTask(this, message))
    }

    @Synchronized
    override fun addCallBack(fn_callback: ILiveCallback?) {
        // Null and duplicate listeners are ignored. A duplicate does not become the active
        // `callback` again.
        if (fn_callback != null && !callbacks.contains(fn_callback)) {
            this.callback = fn_callback
            callbacks.add(fn_callback)
        }
    }

    override fun adjustAudioMixingPublishVolume(volume: Int): Int {
        // A missing engine yields -1, which is logged like a real result.
        val result = rtcEngine?.adjustAudioMixingPublishVolume(volume) ?: -1
        MiscUtils.logResult("adj(ust)Aud*ioM+ixi,ngP-ubl.ish/Vol0ume1: r2esu3lt:", StringBuilder(), result, StringDecoder.decode(TAG))
        return result
    }

    override fun adjustAudioMixingVolume(volume: Int): Int {
        val result = rtcEngine?.adjustAudioMixingVolume(volume) ?: -1
        AppLogger.info(
            StringDecoder.decode(TAG),
            LogText.build("adj(ust)Aud*ioM+ixi,ngV-olu.me:/ ", StringBuilder(), volume, ", r(esu)lt:", result)
        )
        return result
    }

    @Synchronized
    override fun adjustRecordingSignalVolume(volume: Int): Int {
        // Passes the volume through unchecked. Returns -1 without an engine.
        return rtcEngine?.adjustRecordingSignalVolume(volume) ?: -1
    }

    @Synchronized
    fun initEngine() {
        // Replaces any previous engine reference with the one RtcManager returns for this event
        // sink.
        rtcEngine = RtcManager.rtcInit(rtcEventHandler)

        val result = rtcEngine
        // A null engine is reported as failure 5003 to the current listener, if there is one.
        if (result == null) {
            callback?.let { callback ->
                callback.onFailed(5003, StringDecoder.decode("mRt(cEn)gin*e i+s n,ull"))
            }
        }
    }

    override fun createRenderView(textureView: Boolean): View {
        var surfaceView: View
        // Both kinds of view are created from the application context, not from a view's context.
        surfaceView = if (textureView) {
            RtcEngine.CreateTextureView(
                CoreApplication.appInstance ?: null
            )
        } else {
            RtcEngine.CreateRendererView(CoreApplication.appInstance ?: null)
        }

        // Only a SurfaceView is raised as a media overlay. A TextureView is returned as is.
        if (!textureView && surfaceView is SurfaceView) {
            (surfaceView as SurfaceView).setZOrderMediaOverlay(true)
        }
        return surfaceView
    }

    @Synchronized
    override fun enableAudioVideo(audioVideoType: Int, enable: Boolean): Int {
        // audioVideoType 1 switches video. Every other value switches audio. The result is -1 when
        // there is no engine.
        return when (audioVideoType) {
            1 -> {
                if (enable) {
                    rtcEngine?.enableVideo()
                } else {
                    rtcEngine?.disableVideo()
                }
            }

            else -> {
                if (enable) {
                    rtcEngine?.enableAudio()
                } else {
                    rtcEngine?.disableAudio()
                }
            }
        } ?: -1

    }

    override fun enableFaceDetection(enable: Boolean): Int {
        // The result is logged as null when there is no engine, and the caller then gets -1.
        val result = rtcEngine?.enableFaceDetection(enable)
        PushLog.INSTANCE.i(StringDecoder.decode(TAG), StringDecoder.decode("ena(ble)Fac*eDe+tec,tio-n=") + result)
        return result ?: -1
    }

    override fun enableLocalVideo(enabled: Boolean): Int {
       return rtcEngine?.enableLocalVideo(enabled) ?: -1
    }

    override fun hasFace(): Boolean = faceDetected

    @Synchronized
    override fun init(context: Context, pusherConfig: LivePushConfig): Int {
        // Keeps both configs and copies token, channel and uid into fields. A null commonConfig
        // makes the next line throw.
        this.commonConfig = pusherConfig.commonConfig
        this.pushConfig = pusherConfig
        this.token = commonConfig!!.token
        this.channelName = commonConfig!!.channelName
        this.uid = commonConfig!!.uid
        // Cleared so that the first face report after init raises a change only if a face is
        // present.
        this.faceDetected = false
        val videoConfig = pusherConfig.videoConfig
        // A config without video settings passes a null container, and no local view is attached
        // then.
        return this.init(context, if (videoConfig != null) videoConfig.localContainer else null)
    }

    fun applyVideoEncoderConfig() {
        // Requires init to have stored pushConfig. A missing videoConfig passes a null encoder
        // configuration on to the engine.
        val encoder_config = this.pushConfig!!.videoConfig?.config
        rtcEngine?.setVideoEncoderConfiguration(encoder_config)
        AppLogger.info(
            StringDecoder.decode(TAG),
            StringDecoder.decode("set(Sin)gle*Anc+hor,Vid-eoE.nco/der0 wi1dth2=") + encoder_config?.dimensions?.width
        )
        // Capture format mirrors the encoder settings, falling back to 640x480 at 15 fps. Example:
        // a 1280x720 encoder at 24 fps yields a 1280x720, 24 fps capture format.
        val width = encoder_config?.dimensions?.width ?: 640
        val height = encoder_config?.dimensions?.height ?: 480
        val fps = encoder_config?.frameRate ?: 15
        val cacheWidth = width
        val cacheHeight = height
        val cacheFps = fps
        val replaceFields = CameraCapturerConfiguration(
            CameraCapturerConfiguration.CaptureFormat(
               cacheWidth,
               cacheHeight,
               cacheFps
            )
        )

        rtcEngine?.setCameraCapturerConfiguration(replaceFields)
    }

    @Synchronized
    override fun joinChannel(token: String): Int {
        // The new token is kept and reused by later joins and by updateConfig.
        this.token = token
        return this.joinChannel(true)
    }

    @Synchronized
    override fun leaveChannel(): Int {
        // The outcome arrives later through the engine's leave event as onSuccess(9).
        return rtcEngine?.leaveChannel() ?: -1
    }

    override fun leaveMic(): Int {
        // Stops local audio capture. takeMic turns it back on.
        return rtcEngine?.enableLocalAudio(false) ?: -1
    }

    override fun muteAllRemoteAudioStreams(mute: Boolean): Int {
        return rtcEngine?.muteAllRemoteAudioStreams(mute) ?: -1
    }

    override fun muteAllRemoteVideoStreams(mute: Boolean): Int {
        val result = rtcEngine?.muteAllRemoteVideoStreams(mute) ?: -1
        MiscUtils.logResult("mut(eAl)lRe*mot+eVi,deo-Str.eam/s=", StringBuilder(), result, StringDecoder.decode(TAG))
        return result
    }

    @Synchronized
    override fun muteLocalAudioStream(mute: Boolean): Int {
        return rtcEngine?.muteLocalAudioStream(mute) ?: -1
    }

    override fun muteLocalVideoStream(mute: Boolean): Int {
        // In the background the call is skipped but reports 0, so callers cannot tell it from
        // success.
        if (AppState.isInBackground()) {
            AppLogger.debug(
                StringDecoder.decode(TAG),
                StringDecoder.decode("mut(eLo)cal*Vid+eoS,tre-am .err/or,0in 1cal2lin3g")
            )
            return 0
        }
        FlagLogger.logFlag("mut(eLo)cal*Vid+eoS,tre-am,.isM/ute0=", StringBuilder(), mute, StringDecoder.decode(TAG))
        return rtcEngine?.muteLocalVideoStream(mute) ?: -1
    }

    override fun muteRemoteVideoStream(uid: Int, mute: Boolean): Int {
        return rtcEngine?.muteRemoteVideoStream(uid, mute) ?: -1
    }

    override fun muteRemoteAudioStream(uid: Int, mute: Boolean): Int {
        AppLogger.debug(
            StringDecoder.decode(TAG),
            StringDecoder.decode("mut(eRe)mot*eAu+dio,Str-eam.,ui/d=") + uid + StringDecoder.decode(",mu(ted)=") + mute
        )
        return rtcEngine?.muteRemoteAudioStream(uid, mute) ?: -1
    }


    /**
     * Lifecycle changes are ignored.
     */
    @Synchronized
    override fun onLifecycleChanged(status: Int) {

    }

    override fun pauseAudioMixing(): Int {
        val result = rtcEngine?.pauseAudioMixing() ?: -1
        MiscUtils.logResult("pau(seA)udi*oMi+xin,g, -res.ult/:", StringBuilder(), result, StringDecoder.decode(TAG))
        return result
    }

    @Synchronized
    override fun playEffect(soundId: Int, filePath: String?, loopCount: Int, pitch: Double, pan: Double, gain: Double, publish: Boolean, startPos: Int): Int {
        // Returns -1 when there is no engine or no effect manager.
        val result = rtcEngine?.audioEffectManager?.playEffect(soundId, filePath, loopCount, pitch, pan, gain, publish, startPos)
        AppLogger.debug(StringDecoder.decode(TAG), StringDecoder.decode("dq-(rin)g p*lay+Eff,ect-=") + result)
        return  result ?: -1
    }

    override fun release() {
        // Stops preview and detaches the event sink but neither leaves the channel nor drops
        // rtcEngine. Entries in `callbacks` stay.
        this.callback = null
        stopPreview()
        RtcManager.rtcRemoveCallback(this.rtcEventHandler)
        localView = null
        AppLogger.debug(StringDecoder.decode(TAG), StringDecoder.decode("rel(eas)e"))
    }

    @Synchronized
    override fun removeCallBack(callback: ILiveCallback?) {
        // Clears `callback` whichever listener was removed, so events routed through it stop until
        // addCallBack runs again.
        this.callbacks.remove(callback)
        this.callback = null
    }

    override fun resetSingleLive(video: ViewGroup?): Int {
        // Re-applies encoder and capture settings first. A null container passes the stored one,
        // which setupLocalVideoRender's same-container check skips unless force is set.
        applyVideoEncoderConfig()
        this.setupLocalVideoRender(video ?: this.videoContainer)
        return 0
    }

    override fun resumeAudioMixing(): Int {
        val result = rtcEngine?.resumeAudioMixing() ?: -1
        MiscUtils.logResult("res(ume)Aud*ioM+ixi,ng:- re.sul/t:", StringBuilder(), result, StringDecoder.decode(TAG))
        return result
    }

    override fun setAudioProfile(profile: Int, scenario: Int): Int {
        return rtcEngine?.setAudioProfile(profile, scenario) ?: -1
    }


    override fun setDropFirstFrameCount(dropFrames: Int): Int {
        // The count is spliced into a JSON parameter string.
        rtcEngine?.setParameters(
            StringDecoder.decode("{\"c(he.)vid*eo.+enc,ode-r.d.rop/_fr0ame1_co2unt3\": ") + dropFrames + "}"
        )
        // The result reflects only whether an engine exists, not the outcome of setParameters.
        val result = if (this.rtcEngine != null) 0 else -1

        AppLogger.debug(
            StringDecoder.decode(TAG),
            StringDecoder.decode("set( dr)op_*fra+me_,cou-nt ") + dropFrames + " " + result
        )
        return result

    }

    @Synchronized
    override fun setEnableSpeakerphone(enable: Boolean): Int {
        return rtcEngine?.setEnableSpeakerphone(enable) ?: -1
    }

    @Synchronized
    override fun setLogger(logger: IPushLog) {
        PushLog.INSTANCE.setLog(logger)
        PushLog.INSTANCE.d(StringDecoder.decode(TAG), StringDecoder.decode("set(Log)ger"))
    }

    override fun setMediaVolumeInHeadSet(value: String?): Int {
        // Kotlin string concatenation turns a null value into the text null inside the JSON.
        return rtcEngine?.setParameters(
            StringDecoder.decode("{\"c(he.)aud*io.+use,Med-iaV.olu/meI0nHe1adS2et\"3: ") + value + "}"
        ) ?: -1
    }

    override fun setRemoteVideoRender(uid: Int, container: ViewGroup, textureView: Boolean): Int {
        // The view is built from the container's own context. Only the SurfaceView path is raised
        // as a media overlay.
        val local_view = if (textureView) RtcEngine.CreateTextureView(container.context) else {
            val sV = RtcEngine.CreateRendererView(container.context)
            sV?.setZOrderMediaOverlay(true)
            sV
        }
        attachViewToGroup(local_view, container)
        // The remote uid is bound with hidden render mode after the view is attached.
        return rtcEngine?.setupRemoteVideo(VideoCanvas(local_view, VideoCanvas.RENDER_MODE_HIDDEN, uid)) ?: -1
    }

    override fun setVideoEncoderLevel(level: Int): Int {
        // The frame rate level falls back to 3 when pushConfig has no videoConfig or fpsLevel. A
        // null pushConfig throws.
        val encoder_config = VideoEncoderConfigs.buildEncoderConfig(level, this.pushConfig!!.videoConfig?.fpsLevel ?: 3)
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("enc(ode)r c*onf+ig:,w="))
        // Width goes in first with its suffix, then the height is appended in the log call below.
        BuilderUtils.appendWithSuffix(builder, encoder_config.dimensions?.width, ",w=")
        AppLogger.info(StringDecoder.decode(TAG), builder.append(encoder_config.dimensions?.height).toString())
        return rtcEngine?.setVideoEncoderConfiguration(encoder_config) ?: -1
    }

    override fun setupLocalVideo(canvas: VideoCanvas?): Int {
       val result = rtcEngine?.setupLocalVideo(canvas) ?: -1
       MiscUtils.logResult("set(upL)oca*lVi+deo,=", StringBuilder(), result, StringDecoder.decode(TAG))
       return result
    }

    override fun setupLocalVideoRender(video: ViewGroup?, textureView: Boolean, force: Boolean): Int {
        // Passing the current container again is a no-op returning 0 unless force is true.
        if (video == this.videoContainer && !force) {
            AppLogger.debug(
                StringDecoder.decode(TAG),
                StringDecoder.decode("Set(upL)oca*lVi+deo,Ren-der. wi/th 0sam1e v2ide3o c4ont5ain6er,7 ig8nor9e.")
            )
            return 0
        }
        // Stored before the null check, so a null container clears it and returns -1.
        this.videoContainer = video
        return if (video != null) {
            this.localView = this.createRenderView(textureView)
            attachViewToGroup(this.localView!!, video)

            // Binds the new view to the stored uid, which init or updateConfig must have set.
            val canvas = VideoCanvas(this.localView, 1, this.uid)
            rtcEngine?.setupLocalVideo(canvas) ?: -1
        } else {
            -1
        }
    }

    override fun setupRemoteVideo(canvas: VideoCanvas?): Int {
        val result = rtcEngine?.setupRemoteVideo(canvas) ?: -1
        MiscUtils.logResult("set(upR)emo*teV+ide,o=", StringBuilder(), result, StringDecoder.decode(TAG))
        return result
    }

    override fun startAudioMixing(filePath: String?, loopback: Boolean, localPlayback: Boolean, cycle: Int, startPos: Int): Int {
        // Null or empty paths return -1 without touching the engine.
        if (!filePath.isNullOrEmpty()) {
            val result = rtcEngine?.startAudioMixing(filePath, loopback, cycle, startPos) ?: -1
            AppLogger.info(
                StringDecoder.decode(TAG),
                StringDecoder.decode("sta(rtA)udi*oMi+xin,g: ") + filePath + StringDecoder.decode(", r(esu)lt:") + result
            )
            return result
        }

        return -1
    }

    override fun startChannelMediaRelay(mediaInfos: String?, channelName: String?, token: String?, container: ViewGroup?): Int {
        AppLogger.info(StringDecoder.decode(TAG), StringDecoder.decode("joi(nCh)ann*el +mCh,ann-elN.ame/=") + this.channelName)
        // Both mediaInfos and token must be non-empty, otherwise nothing is relayed.
        if (TextUtils.isEmpty(mediaInfos) || TextUtils.isEmpty(token)) {
            AppLogger.error(StringDecoder.decode(TAG), StringDecoder.decode("joi(nCh)ann*el +ign,ore-d,t.oke/n i0s e1mpt2y"))
            return -1
        }

        // The source is the current channel field, not the channelName parameter, with mediaInfos
        // in the token position and uid 0.
        val source = ChannelMediaInfo(this.channelName, mediaInfos, 0)
        val configuration = ChannelMediaRelayConfiguration()
        configuration.setSrcChannelInfo(source)

        // The destination uses the parameter channel and token with the user id from UserManager.
        val uid = UserManager.getUidAsInt()
        val destination = ChannelMediaInfo(channelName, token, uid)
        configuration.setDestChannelInfo(channelName, destination)
        val result = rtcEngine?.startOrUpdateChannelMediaRelay(configuration)
        AppLogger.debug(StringDecoder.decode(TAG), StringDecoder.decode("sta(rtC)han*nel+Med,iaR-ela.y=") + result)
        // After the relay request the encoder drops to level 3 and the local view moves to the
        // given container, whatever the relay result.
        setVideoEncoderLevel(3)
        setupLocalVideoRender(container)
        return result ?: -1
    }

    override fun startPreview(videoSourceType: Constants.VideoSourceType?): Int {
        val result = when (videoSourceType) {
            // With no source type the engine's default preview starts.
            null -> rtcEngine?.startPreview()
            else -> rtcEngine?.startPreview(videoSourceType)
        } ?: -1

        MiscUtils.logResult("sta(rtP)rev*iew+=", StringBuilder(), result, StringDecoder.decode(TAG))
        return result
    }

    override fun stopAllEffects(): Int {
        // -1 when there is no engine or no effect manager.
        val result = rtcEngine?.audioEffectManager?.stopAllEffects()
        AppLogger.debug(StringDecoder.decode(TAG), StringDecoder.decode("dq-(rin)g s*top+All,Eff-ect.s=") + result)
        return result ?: -1
    }

    override fun stopChannelMediaRelay(): Int {
        return rtcEngine?.stopChannelMediaRelay() ?: -1
    }

    @Synchronized
    override fun stopEffect(soundId: Int): Int {
        val result = rtcEngine?.audioEffectManager?.stopEffect(soundId)
        AppLogger.debug(
            StringDecoder.decode(TAG),
            StringDecoder.decode("dq-(rin)g s*top+Eff,ect-=") + soundId + StringDecoder.decode(",re(sul)t=") + result
        )
        return result ?: -1
    }

    @Synchronized
    override fun stopPreview(): Int {
        return rtcEngine?.stopPreview() ?: -1
    }

    @Synchronized
    override fun switchCamera(): Int {
        return rtcEngine?.switchCamera() ?: -1
    }

    override fun takeMic(): Int {
        return rtcEngine?.enableLocalAudio(true) ?: -1
    }

    @Synchronized
    override fun updateConfig(commonConfig: LiveCommonConfig) {
        // Token, channel and uid take effect on the next join. Only channel, token and face flag
        // are copied into the stored commonConfig, so init must have run.
        this.token = commonConfig.token
        this.channelName = commonConfig.channelName
        this.uid = commonConfig.uid
        this.commonConfig!!.channelName = commonConfig.channelName
        this.commonConfig!!.token = commonConfig.token
        this.commonConfig!!.enableFaceDetect = commonConfig.enableFaceDetect
    }

    @Synchronized
    override fun joinChannel(withBroadcast: Boolean): Int {
        val options = ChannelMediaOptions()
        options.autoSubscribeVideo = true
        options.autoSubscribeAudio = true
        // The parameter is sent before the uid check, so it applies even when the join is refused.
        rtcEngine?.setParameters(StringDecoder.decode("{\"c(he.)aud*io.+ech,o.c-ont.rol/.so0lo\"1:tr2ue}"))
        // A zero uid stops the join with -1.
        if (uid == 0) {
            return -1
        }
        // Joins with the stored token, channel and uid. A missing engine gives -1.
        val result = rtcEngine?.joinChannel(this.token, this.channelName, null, uid)
        PushLog.INSTANCE.d(
            StringDecoder.decode(TAG),
            StringDecoder.decode("joi(nCh)ann*el +mCh,ann-elN.ame/=") + this.channelName + StringDecoder.decode(",ui(d=") + uid +
                StringDecoder.decode(",re(sul)t=") + result
        )
        return result ?: -1
    }

   @Synchronized
    override fun init(context: Context, localContainer: ViewGroup?): Int {
        // Stored first, so later setupLocalVideoRender calls compare against this container.
        this.videoContainer = localContainer

        try {
            // Engine creation and configuration share one try block. Any exception leaves
            // rtcEngine null and falls through to the failure check below.
            initEngine()
            rtcEngine?.let {
                // Joins as a broadcaster in a live broadcasting channel.
                it.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING)
                it.setClientRole(Constants.CLIENT_ROLE_BROADCASTER) // 默认角色
                it.setParameters(
                    StringDecoder.decode("{\"r(tc.)vid*eo.+ena,ble-_fa.st_/fir0st_1rem2ote3_dr4aw\"5: f6als7e}")
                )
                // Runs inside the try, so a missing pushConfig ends in the failure path.
                applyVideoEncoderConfig()
                it.setDefaultAudioRoutetoSpeakerphone(true)

                // Video is enabled or disabled as a whole according to enableVideo. Audio is
                // always enabled.
                if (commonConfig!!.enableVideo) {
                    it.enableVideo()
                    it.enableLocalVideo(true)
                } else {
                    it.disableVideo()
                    it.enableLocalVideo(false)
                }
                it.enableAudio()
                // Local capture follows disableLocalAudio, while the mute flags below always start
                // unmuted.
                it.enableLocalAudio(!commonConfig!!.disableLocalAudio)
                it.adjustPlaybackSignalVolume(100)
                it.adjustRecordingSignalVolume(100)
                it.muteLocalAudioStream(false)
                it.muteAllRemoteAudioStreams(false)
                it.muteLocalVideoStream(false)
                // Volume reports are requested only for configs that support taking the mic.
                if (commonConfig!!.isSupportTakeMic) {
                    it.enableAudioVolumeIndication(400, 3, false)
                }

                // The same face-beauty flag goes to RtcManager and to the engine with default
                // BeautyOptions.
                val beauty_option = commonConfig!!.enableFaceBeauty
                RtcManager.setBeautyEffectOptions(beauty_option)
                it.setBeautyEffectOptions(beauty_option, BeautyOptions())
                AppLogger.debug(StringDecoder.decode(TAG), StringDecoder.decode("ago(ra )ena*ble+Fac,eBe-aut.y=") + beauty_option)
                // Goes through this class's own wrappers, so their -1 fallbacks apply.
                this@RtcLivePusher.setEnableSpeakerphone(true)
                setAudioProfile(FeatureFlags.audioProfile, FeatureFlags.getAudioScenario())

                AppLogger.info(
                    StringDecoder.decode(TAG),
                    StringDecoder.decode("aud(ioP)rof*ile+=") + FeatureFlags.audioProfile + "," + FeatureFlags.audioScenario
                )

                // Clears any relay left over from an earlier session.
                stopChannelMediaRelay()
            }
        } catch (e: Exception) {
            // The engine reference is dropped so the check below reports failure.
            rtcEngine = null
            PushLog.INSTANCE.e(StringDecoder.decode(TAG), StringDecoder.decode("ini(t o)nEr*ror+ ") + e)
        }

        // A failed init reports 5003 to the listener and returns -1. Success returns 0.
        if (null == rtcEngine) {
            this.callback?.onFailed(5003, StringDecoder.decode("ini(t e)rro*r"))
            return -1
        }

        return 0
    }

    @Synchronized
    override fun startPreview(hasLocalVideo: Boolean): Int {
        // When RtcManager.isSdk35OrLater() holds and local video is requested, local video is
        // switched off and then back on before preview starts.
        if (RtcManager.isSdk35OrLater() && hasLocalVideo) {
            rtcEngine?.enableLocalVideo(false)
        }

        rtcEngine?.enableLocalVideo(true)
        return rtcEngine?.startPreview() ?: -1
    }

}
