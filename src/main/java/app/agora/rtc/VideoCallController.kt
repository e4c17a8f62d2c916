/*
 * Drives one video call on an RtcEngine. It builds the engine through RtcManager, configures it,
 * places the local and remote views in two host containers and joins a channel. It also passes
 * engine callbacks on to a host object by reflection. Setup starts when leaveChannel copies
 * settings from callConfigProvider and calls initEngine. A join asked for before the engine exists
 * waits in pendingStartCall and is replayed after configureEngine. The inherited engine, token,
 * channelId, localUid, joined, context and target are shared by all these paths, and
 * RtcManager.relayCount counts bindings so that only the last release detaches the views.
 */
package app.agora.rtc

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import app.analytics2.EventRecord
import app.audio2.AppLogger
import app.call.annotations.Delay
import app.call.annotations.Timeout
import app.call.engine.CallStats
import app.call.engine.VideoRtcEngine
import app.log3.FlagDefaults
import app.mixing.AudioMixingStats
import app.report3.PlaybackStatsCollector
import app.rtc.ErrorCodes
import app.rtc.VideoErrorCodes
import app.rtc.VideoStateMap
import app.rtc2.FeatureFlags
import app.rtc2.RtcManager
import app.sound.SoundAssets
import app.storage.DiagnosticsReporter
import app.text.StringDecoder
import app.task.TaskRunnable
import app.user.UserManager
import app.video3.VideoEncoderConfigs
import hWJ.a8f
import io.agora.rtc2.Constants
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.internal.LastmileProbeConfig
import io.agora.rtc2.video.CameraCapturerConfiguration
import io.agora.rtc2.video.VideoCanvas
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import java.lang.reflect.Method

/**
 * Implements VideoRtcEngine on top of AgoraEventHandler. Engine callbacks arrive in the on...
 * overrides, and outgoing actions go through the inherited engine field. That field stays null
 * until initEngine, or its async callback, assigns it, so most actions do nothing before then.
 */
class VideoCallController : AgoraEventHandler(), VideoRtcEngine {

    /**
     * Host container that gets the local preview while viewsSwapped is true; swapView moves views
     * between it and remoteContainer.
     */
    var localContainer: ViewGroup? = null
    /**
     * Canvas around the TextureView made in setupLocalPreview. Its view is hidden, shown, swapped
     * and finally detached through this reference.
     */
    var localCanvas: VideoCanvas? = null

    /**
     * Counts initEngine attempts. initEngine and retryEngineInit stop at 2, and only leaveChannel
     * resets it to 0.
     */
    var joinRetryCount = 0
    /**
     * Id of the last effect started by setVideoResolution. While it is 0 no effect has been
     * played, so the first effect never stops the others.
     */
    var currentEffectId = 0

    /**
     * Set by onLocalVideoStateChanged; true while the local stream is capturing or encoding.
     * isJoined combines it with localVideoMuted.
     */
    var localVideoActive = false
    var localVideoMuted = false

    /**
     * True once joinChannel has actually called the engine. It blocks the pending-call replay
     * after engine init, and leaveChannel clears it.
     */
    var channelJoined = false

    /**
     * Join arguments held while the engine is missing. joinChannel sets this, a real join clears
     * it, and both init paths replay it.
     */
    var pendingStartCall: PendingStartCall? = null

    /**
     * Source of call settings read by leaveChannel; while it is null, leaveChannel only resets
     * state.
     */
    var callConfigProvider: CallStats? = null

    var remoteContainer: ViewGroup? = null
    /**
     * Canvas for the remote stream. onNetworkQualityChanged clears it through ViewClearer when its
     * uid matches, and onLeaveChannel detaches its view.
     */
    var remoteCanvas: VideoCanvas? = null

    /**
     * Both holders are created in configureEngine, so effect and mixing calls do nothing before
     * the engine is configured.
     */
    var audioEffectHolder: AudioEffectHolder? = null
    var audioMixer: RtcEngineHolder? = null
    /**
     * Built only on the synchronous initEngine path, from uplinkBitrate and downlinkBitrate. While
     * it is null, startLastmileProbeTest does nothing.
     */
    var lastmileProbeConfig: LastmileProbeConfig? = null

    /**
     * Chooses the container for the local preview: true puts it in localContainer, false in
     * remoteContainer. disableVideo flips it, and leaveChannel overwrites it from the settings.
     */
    var viewsSwapped = true

    var videoDimensions = 4
    /**
     * Expected probe bitrates that are copied into lastmileProbeConfig. leaveChannel replaces the
     * 500000 defaults from the settings before initEngine reads them.
     */
    var uplinkBitrate = 500000
    var downlinkBitrate = 500000

    /**
     * Each table pairs a code-keyed entries map with a method cache. The reflective dispatch in
     * the callback handlers below uses both.
     */
    val localVideoStateHandlers = VideoErrorCodes()
    val remoteVideoStateHandlers = VideoStateMap()
    val audioEventHandlers = ErrorCodes()

    init {
        eventMode = 1
    }

    /**
     * Posts work to the main thread; onLeaveChannel removes everything still queued on it.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Stops the engine preview and hides the local view without removing it, so
     * setSpeakerphoneEnabled can show it again.
     */
    override fun enableVideo() {
        val stopPreviewCode = engine?.stopPreview()

        localCanvas?.view?.visibility = View.INVISIBLE
    }

    override fun onRemoteJoined(uid: Int, elapsed: Int) {
        // After stopLocalVideo has set joined, later user joins are only logged.
        if (joined) {

            AppLogger.i(TAG, StringDecoder.removeMarkers("onU(ser)Joi*ned+ ca,ll -end"))

            return
        }
        AppLogger.i(TAG, StringDecoder.removeMarkers("onU(ser)Joi*ned+ su,cce-ss .uid/=") + uid)

        // The TaskRunnable gets this controller and the joined uid and runs on the main thread.
        // Event 5 then carries uid and elapsed to listeners.
        mainHandler.post(TaskRunnable(this, uid))

        dispatchEvent(5, arrayOf(uid, elapsed))
    }

    /**
     * Logs the message for newType. If the code is known and a target exists, it calls the target
     * method carrying a Delay annotation with value 1011, passing the message and newType.
     */
    override fun onRoleChanged(newType: Int) {
        AppLogger.i(TAG, StringDecoder.removeMarkers("onL(ast)Mil*eQu+ali,ty ") + audioEventHandlers.entries[newType]?.message)
        val anchor = target
        val m = audioEventHandlers.methods
        val p = audioEventHandlers.entries
        if (p.containsKey(newType) && anchor != null) {
            try {
                val param = arrayOf<Any?>(p[newType]?.message, newType)
                // The cache key joins the target's toString, a fixed text and the entry code, so
                // each target and code pair looks up its method once.
                val key = anchor.toString() + StringDecoder.removeMarkers(":La(stN)etw*ork+Qua,lit-yEv.ent/Sta0te:1typ2e") + p[newType]?.code
                val method: Method? = m[key]
                if (method != null) {
                    // The call runs later on the main dispatcher, and the cached Method is reused
                    // for later events.
                    GlobalScope.launch(Dispatchers.Main) {
                        method.invoke(anchor, *param)
                    }
                } else {
                    // Looks up the callback method annotated for last-mile quality events and caches it
                    for (key1 in anchor.javaClass.methods) {
                        val anno = key1.getAnnotation(Delay::class.java)
                        if (anno != null && anno.value == 1011) {
                            m[key] = key1
                            GlobalScope.launch(Dispatchers.Main) {
                                key1.invoke(anchor, *param)
                            }
                            break
                        }
                    }

                }
            } catch (err: Exception) {
                err.printStackTrace()
            }
        }
    }

    /**
     * True only when local video is capturing or encoding and has not been muted through
     * muteLocalVideoStream.
     */
    override fun isJoined(): Boolean {
        return localVideoActive && !localVideoMuted
    }

    /**
     * Stops every effect on the effect manager; setVideoResolution calls this before switching to
     * a different effect.
     */
    override fun destroyEngine() {
        audioEffectHolder?.manager?.stopAllEffects()
        AppLogger.i(
            TAG,
            StringDecoder.removeMarkers("dq-(cal)l s*top+All,Eff-ect.s 2")
        )
    }

    override fun setAudioMuted(muted: Boolean) {
        AppLogger.d(
            TAG,
            StringDecoder.removeMarkers("dq-(cal)l m*ute+Loc,alA-udi.oSt/rea0m,m1Mut2ed=") + muted
        )

        val code = engine?.muteLocalAudioStream(muted)
    }

    /**
     * Restarts local capture and preview, then shows the local view. On SDK 35 or later local
     * video is turned off first, so turning it on again is a real toggle. With enabled true, the
     * camera is switched only while the shared RtcManager.enabled flag is false, and the flag is
     * then set, so the switch happens once until other code clears it.
     */
    override fun setSpeakerphoneEnabled(enabled: Boolean) {

        if (RtcManager.isSdk35OrLater()) {
            engine?.enableLocalVideo(false)
        }
        engine?.enableLocalVideo(true)
        val startPreviewCode = engine?.startPreview()
        if (enabled) {
            if (!RtcManager.enabled) {
                RtcManager.enabled = true
                engine?.switchCamera()
            }
        }
        localCanvas?.view?.visibility = View.VISIBLE
        AppLogger.i(
            TAG,
            StringDecoder.removeMarkers("dq-(sta)rtP*rev+iew,=") + startPreviewCode
        )
    }

    /**
     * Turns the speakerphone on and leaves the preview alone.
     */
    override fun stopPreview() {
        engine?.setEnableSpeakerphone(true)
    }

    override fun switchCamera() {
        val cameraCode = engine?.switchCamera()
    }

    override fun enableFaceDetection(enable: Boolean) {
        val code = engine?.enableFaceDetection(enable)
        AppLogger.i(
            TAG,
            StringDecoder.removeMarkers("ena(ble)Fac*eRe+sul,t :- ") + code + " "
        )
    }

    /**
     * Flips viewsSwapped and moves both views to the opposite container. Example: a local view in
     * localContainer and a remote view in remoteContainer trade places, and a second call trades
     * them back.
     */
    override fun disableVideo() {

        viewsSwapped = !viewsSwapped

        swapView(localCanvas?.view)
        swapView(remoteCanvas?.view)
        AppLogger.i(
            TAG,
            StringDecoder.removeMarkers("dq-(cal)l s*wit+chP,rev-iew.Vie/w ") + viewsSwapped
        )
    }

    /**
     * Plays effect effectId from its SoundAssets path. Example: with effect 3 playing, a call for
     * 5 stops all effects first. A repeat call for 3 plays without stopping, and the very first
     * call skips the stop because currentEffectId is 0.
     */
    override fun setVideoResolution(effectId: Int, loopCount: Int) {

        val cnt = SoundAssets.getSoundPath(effectId)
        AppLogger.i(
            TAG,
            StringDecoder.removeMarkers("dq-(cal)l o*nPl+ayE,ffe-ct .2\uff0cm/Las0tSo1und2Id=") + currentEffectId +
                StringDecoder.removeMarkers("\uff0cef(fec)tTy*pe=") + cnt
        )

        if (effectId != currentEffectId && currentEffectId > 0) {
            destroyEngine()
        }
        currentEffectId = effectId
        audioEffectHolder?.let {
            // Only effectId, its path and loopCount change between calls; the other arguments are
            // the same for every effect.
            it.manager?.playEffect(
                effectId,
                cnt,
                loopCount,
                1.0,
                0.0,
                50.0,
                false,
                0
            )
        }
    }

    /**
     * Preloads the last joined channel with the stored token and localUid, then reports an event.
     * Nothing happens unless both token and channelId are set.
     */
    override fun preloadLastChannel() {
        token?.let { currentToken ->
            channelId?.let { currentChannel ->
                val preloadCode = engine?.preloadChannel(currentToken, currentChannel, localUid)
                AppLogger.i(
                    TAG,
                    StringDecoder.removeMarkers("pre(loa)dCh*ann+el=") + preloadCode + StringDecoder.removeMarkers(",mL(oca)lUs*erI+d=") + localUid
                )

                val event = EventRecord(StringDecoder.removeMarkers("pre(loa)d_c*han+nel"))
                event.putParam(StringDecoder.removeMarkers("mTo(ken"), token)
                event.putParam(StringDecoder.removeMarkers("cha(nne)lId"), channelId)
                event.putParam(StringDecoder.removeMarkers("mLo(cal)Use*rId"), localUid.toString())
                FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(event, false, 3)
            }
        }
    }

    override fun muteLocalVideoStream(muted: Boolean) {
        engine?.muteLocalVideoStream(muted)
        // The flag is stored even when engine is null, so isJoined follows the requested mute
        // state.
        localVideoMuted = muted
    }

    /**
     * Runs the last-mile probe only when both the engine and lastmileProbeConfig exist.
     */
    override fun startLastmileProbeTest() {
        val engine = this.engine
        if (engine != null) {
            val config = lastmileProbeConfig
            if (config != null) {
                engine.startLastmileProbeTest(config)
            }
        }
    }

    /**
     * Ends the call. It marks joined, stops and hides the preview, leaves the channel on the main
     * thread, sends event 4 and stops both stats samplers.
     */
    override fun stopLocalVideo() {
        // Setting joined makes onRemoteJoined ignore later joins and makes a pending async
        // engine-init callback skip its work.
        joined = true
        enableVideo()
        AppLogger.i(
            StringDecoder.removeMarkers("dq-(Ago)raB*ase+Eng,ine"),
            StringDecoder.removeMarkers("dq-(cal)l o*nFi+nis,hCa-ll")
        )
        GlobalScope.launch(Dispatchers.Main) {
            engine?.leaveChannel()
        }
        dispatchEvent(4, arrayOf<Any>())
        // To stop a sampler, it is disabled, and any pending message 0 on its flush and clear
        // handlers is swapped for an immediate one. A queued flush or clear therefore runs now
        // rather than after its delay.
        connectionCallback?.let {
            val sampler = it.mCache
            sampler.enabled = false
            val flushHandler = sampler.flushTimer.handler
            if (flushHandler.hasMessages(0)) {
                flushHandler.removeMessages(0)
                flushHandler.sendEmptyMessage(0)
            }
            val clearHandler = sampler.clearTimer.handler
            if (clearHandler.hasMessages(0)) {
                clearHandler.removeMessages(0)
                clearHandler.sendEmptyMessage(0)
            }
            a8f.iZ(
                StringDecoder.removeMarkers("Rtc(Sta)tsI*nfo+Rec,ord-er"),
                StringDecoder.removeMarkers("sto(p~")
            )
        }
        // Same stop sequence, for the network sampler.
        networkCallback?.let {
            val sampler = it.collector
            sampler.enabled = false
            val flushHandler = sampler.flushTimer.handler
            if (flushHandler.hasMessages(0)) {
                flushHandler.removeMessages(0)
                flushHandler.sendEmptyMessage(0)
            }
            val clearHandler = sampler.clearTimer.handler
            if (clearHandler.hasMessages(0)) {
                clearHandler.removeMessages(0)
                clearHandler.sendEmptyMessage(0)
            }
            a8f.iZ(PlaybackStatsCollector.TAG, StringDecoder.removeMarkers("sto(p~"))
        }
    }

    /**
     * Mixing plays the file once, to both the local and remote side, from its start. When there is
     * no engine the result is -1, and no result is recorded without audioMixer. It returns only
     * the filePath part of the chosen item, or null, mixing nothing, when no file was copied.
     */
    override suspend fun fetchAuthToken(): String? {
        val randomItem = InterviewAudio.pickRandomItem() ?: return null
        val path = randomItem.fileName + File.separator + randomItem.filePath
        audioMixer?.let {
            val startAudioRet = when {
                path.isNotEmpty() -> {
                    val ret = it.engine?.startAudioMixing(path, false, 1, 0) ?: -1
                    AppLogger.i(
                        StringDecoder.removeMarkers("Ago(raA)udi*oMi+xin,g"),
                        StringDecoder.removeMarkers("sta(rtA)udi*oMi+xin,g: ") + path + StringDecoder.removeMarkers(", r(esu)lt:") + ret
                    )
                    ret
                }

                else -> {
                    -1
                }
            }
            AudioMixingStats.record(startAudioRet)
        }
        return randomItem.filePath
    }

    /**
     * Restarts the preview without the one-time camera switch, since enabled is false.
     */
    override fun stopLocalPreview() {
        setSpeakerphoneEnabled(false)
    }

    /**
     * Rejoins the stored channel with the stored token and localUid, then reports an event;
     * nothing happens unless both token and channelId are set. If the engine is missing,
     * joinChannel parks the request and starts engine init.
     */
    override fun joinLastChannel() {
        AppLogger.i(
            TAG,
            StringDecoder.removeMarkers("onS(tar)tVi*deo+Cal,l s-ucc.ess")
        )

        token?.let { currentToken ->
            channelId?.let { currentChannel ->
                joinChannel(
                    localUid,
                    currentToken,
                    currentChannel,
                    StringDecoder.removeMarkers("")
                )
                val event =
                    EventRecord(StringDecoder.removeMarkers("on_(sta)rt_*vid+eo_,cal-l"))
                event.putParam(StringDecoder.removeMarkers("mTo(ken"), token)
                event.putParam(StringDecoder.removeMarkers("cha(nne)lId"), channelId)
                event.putParam(
                    StringDecoder.removeMarkers("mLo(cal)Use*rId"),
                    localUid.toString()
                )
                FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(event, false, 3)
            }
        }
    }

    /**
     * Resets the join state, then loads call settings from callConfigProvider and sets up the
     * engine. The reset comes before the early returns, so a missing provider or a null getToken
     * result still leaves the controller unjoined with retries at 0.
     */
    override fun leaveChannel() {
        joined = false
        joinRetryCount = 0
        channelJoined = false

        pendingStartCall = null

        val config = callConfigProvider ?: return

        val appId = config.getToken()
        if (appId == null) {
            AppLogger.e(
                TAG,
                StringDecoder.removeMarkers("App(Id )is *nul+l ,, pl-eas.e c/hec0k A1ppI2d ")
            )
            return
        }

        // Each stored value comes from the provider getter assigned to it here; joinLastChannel
        // and preloadLastChannel reuse them.
        token = config.getChannelName()
        channelId = config.getLocalUserId()
        localUid = config.getLocalViewWidth()
        localContainer = config.getLocalView()
        remoteContainer = config.getRemoteView()

        viewsSwapped = config.isVideoEnabled()
        videoDimensions = config.getFrameRate()
        config.getUploadBitrate()
        uplinkBitrate = config.getDownloadBitrate()
        downlinkBitrate = config.getNetworkQuality()
        remoteUid = config.getLocalViewHeight()
        AppLogger.i(
            TAG,
            StringDecoder.removeMarkers("mVi(deo)Dim*ens+ion,s=") + videoDimensions + StringDecoder.removeMarkers(",mT(arg)etU*ser+Id=") + remoteUid
        )

        // initEngine returns with engine set only on the synchronous path, and the preview is then
        // set up here. The async path sets up the preview in its own callback.
        initEngine()
        if (engine != null) {
            setupLocalPreview()
        }

    }

    /**
     * Creates and configures the engine, at most twice between leaveChannel resets. Example: the
     * first call raises joinRetryCount to 1 and the second to 2, and a third only reports the
     * limit. If rtcInit returns null, it waits up to 4000 ms for RtcManager. Without a context
     * nothing is created, but the counter is still raised.
     */
    fun initEngine() {
        if (joinRetryCount >= 2) {
            AppLogger.e(
                TAG,
                StringDecoder.removeMarkers("ini(tRt)cEn*gin+e i,gno-red., r/eac0h m1ax 2att3emp4t c5oun6t=2")
            )
            val event = EventRecord(StringDecoder.removeMarkers("rtc(_ca)ll_*vid+eo"))
            event.putParam(
                StringDecoder.removeMarkers("sta(te"),
                StringDecoder.removeMarkers("eng(ine)_in*it_+rea,ch_-lim.it")
            )
            event.putParam(
                StringDecoder.removeMarkers("att(emp)t_c*oun+t"),
                joinRetryCount.toString()
            )
            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(event, false, 3)
            return
        }
        joinRetryCount++
        val event = EventRecord(StringDecoder.removeMarkers("rtc(_ca)ll_*vid+eo"))
        event.putParam(
            StringDecoder.removeMarkers("sta(te"), StringDecoder.removeMarkers("ini(t_s)tar*t")
        )
        event.putParam(
            StringDecoder.removeMarkers("att(emp)t_c*oun+t"),
            joinRetryCount.toString()
        )
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(event, false, 3)
        if (context != null) {
            try {
                val engine = RtcManager.rtcInit(this)
                this.engine = engine

                if (engine == null) {
                    // Engine is still initialising: wait for it asynchronously
                    RtcManager.initWithTimeout(this, 4000L) { ready ->
                        if (!joined && context != null) {
                            if (!ready) {
                                retryEngineInit()
                            } else {
                                val readyEngine = RtcManager.engine
                                this.engine = readyEngine
                                if (readyEngine == null) {

                                    AppLogger.i(
                                        TAG,
                                        StringDecoder.removeMarkers("rtc(Ini)tIn*ter+nal")
                                    )
                                    retryEngineInit()
                                } else {
                                    configureEngine(readyEngine)
                                    setupLocalPreview()
                                    // Replays a join parked by joinChannel while the engine was
                                    // missing, unless a real join has already happened.
                                    if (!channelJoined) {
                                        pendingStartCall?.let { s ->
                                            joinChannel(s.uid, s.token, s.channelId, s.optionalInfo)
                                        }
                                    }
                                }
                            }
                        } else {
                            AppLogger.e(
                                TAG,
                                StringDecoder.removeMarkers("rtc(Ini)tIn*ter+nal")
                            )
                        }
                    }
                    val asyncEvent =
                        EventRecord(StringDecoder.removeMarkers("rtc(_ca)ll_*vid+eo"))
                    asyncEvent.putParam(
                        StringDecoder.removeMarkers("sta(te"),
                        StringDecoder.removeMarkers("eng(ine)_is*_nu+ll_,asy-nc")
                    )
                    FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(asyncEvent, false, 3)

                    return
                }

                // configureEngine leaves any channel first, so the pending join replayed next
                // starts from a clean engine.
                configureEngine(engine)

                if (!channelJoined) {
                    pendingStartCall?.let { s ->

                        joinChannel(s.uid, s.token, s.channelId, s.optionalInfo)
                    }
                }
                // Probe settings use the bitrates loaded by leaveChannel, or 500000 each by
                // default.
                lastmileProbeConfig = LastmileProbeConfig()
                lastmileProbeConfig?.apply {
                    probeUplink = true
                    expectedUplinkBitrate = uplinkBitrate
                    probeDownlink = true
                    expectedDownlinkBitrate = downlinkBitrate
                }
            } catch (err: Exception) {
                // Any exception from init or configuration is logged and reported. The engine
                // field keeps whatever rtcInit returned.
                AppLogger.e(
                    TAG,
                    StringDecoder.removeMarkers("NEE(D T)O c*hec+k r,tc -sdk. in/it 0fat1al 2err3or 4\n") + err
                )
                val failEvent = EventRecord(StringDecoder.removeMarkers("rtc(_ca)ll_*vid+eo"))
                failEvent.putParam(
                    StringDecoder.removeMarkers("sta(te"),
                    StringDecoder.removeMarkers("ini(t_f)ail*ed")
                )
                failEvent.putParam(
                    StringDecoder.removeMarkers("msg"),
                    err.toString()
                )
                FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(failEvent, false, 3)
            }
        }
    }

    /**
     * Joins a channel, or parks the request and starts initEngine when engine is null. Before
     * joining it leaves any current channel, applies an encoder config from FeatureFlags and posts
     * a TaskRunnable for remoteUid. Afterwards it stores the join values and starts both stats
     * samplers, creating their handlers only once.
     */
    fun joinChannel(uid: Int, token: String, channelId: String, optionalInfo: String) {
        if (engine == null) {
            // Remember the call and start it once the engine is ready
            pendingStartCall = PendingStartCall(token, channelId, optionalInfo, uid)
            AppLogger.i(
                TAG,
                StringDecoder.removeMarkers("onS(tar)tVi*deo+Cal,l d-efe.rre/d, 0wai1t r2tc 3eng4ine5 re6ady")
            )
            initEngine()
            return
        }

        AppLogger.i(
            TAG,
            StringDecoder.removeMarkers("onS(tar)tVi*deo+Cal,l s-ucc.ess/,ch0ann1elN2ame3=") + channelId
        )
        AppLogger.i(
            TAG,
            StringDecoder.removeMarkers("onS(tar)tVi*deo+Cal,l s-ucc.ess/,mT0arg1etU2ser3Id=") + remoteUid
        )
        // channelJoined is set before the engine call, so a replay from either init path will not
        // join again, even if this join fails.
        channelJoined = true
        pendingStartCall = null
        // Leaves any current channel before joining the new one.
        engine?.leaveChannel()

        mainHandler.post(TaskRunnable(this, remoteUid))
        // The shared sequence counts real joins across instances, and from the second join on each
        // one is reported with its result. Example: the first join gives 1 and no event; the
        // second gives 2 and an event with count 2.
        AgoraEventHandler.sequence++

        RtcManager.currentRoomId = StringDecoder.removeMarkers("")

        val videoDimensions = FeatureFlags.getVideoDimensions()
        val encoderConfig = VideoEncoderConfigs.buildEncoderConfig(
            videoDimensions,
            FeatureFlags.getFrameRate(),
        )
        AppLogger.i(
            StringDecoder.removeMarkers("dq-(Ago)raB*ase+Eng,ine"),
            StringDecoder.removeMarkers("ini(tRt)cEn*gin+e d,evi-ceL.eve/l=") + RtcManager.deviceLevel +
                StringDecoder.removeMarkers(",ca(llD)ime*nsi+ons,=") + videoDimensions
        )
        engine?.setVideoEncoderConfiguration(encoderConfig)


        // Joins with the arguments passed in here, not with the stored token and channel.
        val joinCode = engine?.joinChannel(token, channelId, optionalInfo, uid)

        if (AgoraEventHandler.sequence >= 2) {
            val event = EventRecord(StringDecoder.removeMarkers("act(ion)_ca*ll_+que,ry"))
            event.putParam(
                StringDecoder.removeMarkers("sub(_ac)tio*n"),
                StringDecoder.removeMarkers("joi(n_c)han*nel")
            )
            event.putParam(StringDecoder.removeMarkers("cha(nne)l"), channelId)
            event.putParam(StringDecoder.removeMarkers("res(ult"), joinCode.toString())
            event.putParam(StringDecoder.removeMarkers("cou(nt"), AgoraEventHandler.sequence.toString())
            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(event, false, 3)
        }
        // Event 38 always carries a result; Int.MIN_VALUE is sent when the engine returned no
        // code.
        if (joinCode == null) {
            dispatchEvent(38, arrayOf(Int.MIN_VALUE))

        } else {
            dispatchEvent(38, arrayOf(joinCode))
        }

        AppLogger.i(
            StringDecoder.removeMarkers("dq-(Ago)raB*ase+Eng,ine"),
            StringDecoder.removeMarkers("dq-(onS)tar*tCa+ll ,res-ult. : ") + joinCode + " "
        )

        // Stored only after the join, so preloadLastChannel and joinLastChannel later reuse the
        // values of the last real join.
        this.token = token
        this.channelId = channelId
        localUid = uid

        // Handlers are created lazily and kept across calls, so the connection one is named after
        // the first channel joined.
        if (connectionCallback == null) {
            connectionCallback = DiagnosticsReporter.createNamedTimeoutHandler(channelId)
        }
        if (networkCallback == null) {
            networkCallback = DiagnosticsReporter.createTimeoutHandler()
        }
        // To start a sampler, it is enabled and message 0 is scheduled on its flush and clear
        // handlers after each timer's delay.
        networkCallback?.let {
            val sampler = it.collector
            sampler.enabled = true
            val flushTimer = sampler.flushTimer
            flushTimer.handler.sendEmptyMessageDelayed(0, flushTimer.delayMillis)
            val clearTimer = sampler.clearTimer
            clearTimer.handler.sendEmptyMessageDelayed(0, clearTimer.delayMillis)
            a8f.iZ(PlaybackStatsCollector.TAG, StringDecoder.removeMarkers("sta(rt~"))
        }
        connectionCallback?.let {
            val sampler = it.mCache
            sampler.enabled = true
            val flushTimer = sampler.flushTimer
            flushTimer.handler.sendEmptyMessageDelayed(0, flushTimer.delayMillis)
            val clearTimer = sampler.clearTimer
            clearTimer.handler.sendEmptyMessageDelayed(0, clearTimer.delayMillis)
            a8f.iZ(
                StringDecoder.removeMarkers("Rtc(Sta)tsI*nfo+Rec,ord-er"),
                StringDecoder.removeMarkers("sta(rt~")
            )

        }
    }

    /**
     * Releases one binding; relayCount goes down by one and never below 0. Example: two bindings
     * give 2. The first call leaves 1 and keeps the views; the second reaches 0 and detaches both
     * canvases from their parents and from the engine.
     */
    override fun onLeaveChannel() {
        val counter = RtcManager.relayCount
        var current = counter.get()
        if (current > 0) {
            current--
            counter.set(current)
        }
        val count = counter.get()
        AppLogger.d(
            TAG,
            StringDecoder.removeMarkers("ago(ra )rc *los+s:") + count
        )
        if (count == 0) {

            removeViewFromParent(localCanvas?.view)
            localCanvas = null
            engine?.setupLocalVideo(null)
            removeViewFromParent(remoteCanvas?.view)
            remoteCanvas = null
            engine?.setupRemoteVideo(null)
        }

        // Drops every queued main-thread task, including TaskRunnable and VideoVisibilityTask
        // posts. Clearing context and target below then stops later reflective dispatch and async
        // init work.
        mainHandler.removeCallbacksAndMessages(null)

        context = null
        target = null

        RtcManager.rtcRemoveCallback(this)
        AppLogger.i(
            StringDecoder.removeMarkers("dq-(Ago)raB*ase+Eng,ine"),
            StringDecoder.removeMarkers("dq-(cal)l o*nEn+gin,eDe-str.oy /2")
        )
        connectionCallback?.let {
            val sampler = it.mCache
            sampler.enabled = false
            val flushHandler = sampler.flushTimer.handler
            if (flushHandler.hasMessages(0)) {
                flushHandler.removeMessages(0)
                flushHandler.sendEmptyMessage(0)
            }
            val clearHandler = sampler.clearTimer.handler
            if (clearHandler.hasMessages(0)) {
                clearHandler.removeMessages(0)
                clearHandler.sendEmptyMessage(0)
            }
            a8f.iZ(
                StringDecoder.removeMarkers("Rtc(Sta)tsI*nfo+Rec,ord-er"),
                StringDecoder.removeMarkers("sto(p~")
            )

        }
        networkCallback?.let {
            val sampler = it.collector
            sampler.enabled = false
            val flushHandler = sampler.flushTimer.handler
            if (flushHandler.hasMessages(0)) {
                flushHandler.removeMessages(0)
                flushHandler.sendEmptyMessage(0)
            }
            val clearHandler = sampler.clearTimer.handler
            if (clearHandler.hasMessages(0)) {
                clearHandler.removeMessages(0)
                clearHandler.sendEmptyMessage(0)
            }
            a8f.iZ(PlaybackStatsCollector.TAG, StringDecoder.removeMarkers("sto(p~"))
        }
    }

    /**
     * Creates a new TextureView for the local preview in the container picked by viewsSwapped,
     * replacing whatever that container held, and binds it with setupLocalVideo. It needs
     * localContainer, context and remoteContainer. If any is missing no view is made, but
     * setSpeakerphoneEnabled(true) still runs and starts the preview.
     */
    fun setupLocalPreview() {

        val localContainer: ViewGroup? = localContainer
        val context: Context? = context
        if (localContainer != null && context != null) {
            val remote: ViewGroup? = remoteContainer
            if (remote != null) {
                val start = if (viewsSwapped) localContainer else remote

                val yes = VideoEncoderConfigs.isLowEnabled()
                // Beauty options are on exactly when the low mode flag is off.
                RtcManager.setBeautyEffectOptions(!yes)

                AppLogger.i(
                    TAG,
                    StringDecoder.removeMarkers("cal(lBe)aut*yEn+abl,e=") + yes
                )

                val view = TextureView(context)
                view.apply {
                    start.removeAllViews()
                    start.addView(this)

                    // RENDER_MODE_HIDDEN scales the video to fill the view, cropping the overflow;
                    // the canvas is bound to localUid.
                    localCanvas = VideoCanvas(this, Constants.RENDER_MODE_HIDDEN, localUid)

                    val previewCode = engine?.setupLocalVideo(localCanvas)
                    AppLogger.i(
                        TAG,
                        StringDecoder.removeMarkers("dq-(set)upL*oca+lVi,deo-=") + previewCode +
                            StringDecoder.removeMarkers("\uff0cmL(oca)lVi*deo+=") + localCanvas +
                            StringDecoder.removeMarkers(", p(are)nt=") + start +
                            StringDecoder.removeMarkers(", i(sLo)cal*Vie+wLa,rge-=") + viewsSwapped
                    )
                }
            }
        }
        setSpeakerphoneEnabled(true)
    }

    /**
     * Moves a view to the other container. A view from localContainer goes to remoteContainer and,
     * if it is a SurfaceView, becomes a media overlay; the reverse move clears that. A view under
     * any other parent is removed and not added back.
     */
    fun swapView(view: View?) {
        view?.let {
            val parent = view.parent as ViewGroup?
            parent?.removeView(view)

            when (parent) {
                localContainer -> {
                    if (it is SurfaceView) it.setZOrderMediaOverlay(true)
                    remoteContainer?.addView(view)
                }

                remoteContainer -> {
                    if (it is SurfaceView) it.setZOrderMediaOverlay(false)
                    localContainer?.addView(view)
                }

                else -> {}
            }
        }
    }

    override fun setRemoteStreamMuted(uid: Int, muted: Boolean) {
        AppLogger.i(
            TAG,
            StringDecoder.removeMarkers("dq-(cal)l m*ute+Rem,ote-Aud.ioS/tre0am,1mMu2ted3=") + muted
        )

        val code = engine?.muteRemoteAudioStream(uid, muted)

    }

    /**
     * Stops one effect by soundId, while destroyEngine stops them all.
     */
    override fun setClientRole(soundId: Int) {
        audioEffectHolder?.manager?.stopEffect(soundId)

        AppLogger.i(
            TAG,
            StringDecoder.removeMarkers("dq-(cal)l o*nSt+opE,ffe-ct,.sou/ndI0d=") + soundId
        )
    }

    /**
     * Puts a fresh engine into a known state. It leaves any channel, uses the communication
     * profile as broadcaster, enables audio and video capture, sets both signal volumes to 100 and
     * unmutes every stream. It then applies the HD encoder config, a 640x480 capture format and
     * the flagged audio profile, and builds the effect and mixing holders that other methods need.
     */
    fun configureEngine(engine: RtcEngine) {
        engine.apply {
            leaveChannel()

            setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION)
            setClientRole(Constants.CLIENT_ROLE_BROADCASTER)
            setParameters(StringDecoder.removeMarkers("{\"r(tc.)vid*eo.+ena,ble-_fa.st_/fir0st_1rem2ote3_dr4aw\"5: t6rue7}"))
            AppLogger.d(
                TAG,
                StringDecoder.removeMarkers("set( dr)op_*fra+me_,cou-nt .0 t/rue")
            )
            setParameters(StringDecoder.removeMarkers("{\"c(he.)vid*eo.+enc,ode-r.d.rop/_fr0ame1_co2unt3\": 40}"))

            // Inside apply these calls go to the RtcEngine, not to this controller's own
            // enableVideo and enableAudio.
            val videoEnabled = enableVideo()

            val audioEnabled = enableAudio()
            val localVideoEnabled = enableLocalVideo(true)
            val localAudioEnabled = enableLocalAudio(true)


            AppLogger.i(
                TAG,
                StringDecoder.removeMarkers("ena(ble)Vid*eo=") + videoEnabled + StringDecoder.removeMarkers(",en(abl)eLo*cal+Vid,eo=") + localVideoEnabled
            )
            adjustPlaybackSignalVolume(100)
            adjustRecordingSignalVolume(100)

            val muteLocal = muteLocalAudioStream(false)
            val muteRemoteAudio = muteAllRemoteAudioStreams(false)
            val muteRemoteVideo = muteAllRemoteVideoStreams(false)
            val muteLocalVideo = muteLocalVideoStream(false)



            AppLogger.i(
                TAG,
                StringDecoder.removeMarkers("mut(eRe)mot*eAu+dio,Str-eam.=") + muteRemoteAudio + StringDecoder.removeMarkers(
                    ",mu(ted) = *fal+se"
                )
            )
            AppLogger.i(
                TAG,
                StringDecoder.removeMarkers("mut(eLo)cal*Aud+ioS,tre-am=") + muteLocal + StringDecoder.removeMarkers(
                    ",mu(teR)emo*teV+ide,o="
                ) + muteRemoteVideo
            )


            // An interval of 0 turns volume indication off.
            enableAudioVolumeIndication(0, 3, false)


            val encoderConfig = VideoEncoderConfigs.hdConfig
            setVideoEncoderConfiguration(encoderConfig)
            val dimensions = encoderConfig?.dimensions
            AppLogger.i(
                TAG,
                StringDecoder.removeMarkers("cal(l d)ime*nsi+ons, wi-dth.=") + dimensions?.width + StringDecoder.removeMarkers(
                    ",he(igh)t="
                ) + dimensions?.height
            )
            // Capture frame rate follows the HD config and falls back to 15 when the config is
            // null. Example: a config at 24 fps gives a 640x480 capture at 24.
            val frameRate = encoderConfig?.frameRate ?: 15
            setCameraCapturerConfiguration(CameraCapturerConfiguration(CameraCapturerConfiguration.CaptureFormat(640, 480, frameRate)))

            setAudioProfile(
                FeatureFlags.getAudioProfile(), FeatureFlags.getAudioScenario()
            )

            // The holders wrap the engine's effect manager and the engine itself.
            // setVideoResolution, destroyEngine, setClientRole and fetchAuthToken go through them.
            audioEffectHolder = AudioEffectHolder(audioEffectManager)

            audioMixer = RtcEngineHolder(engine)

            val event = EventRecord(StringDecoder.removeMarkers("rtc(_ca)ll_*vid+eo"))

            event.putParam(
                StringDecoder.removeMarkers("sta(te"), StringDecoder.removeMarkers("ini(t_s)ucc*ess")
            )
            // Width and height are reported as 0 when the config has no dimensions.
            event.putParam(
                StringDecoder.removeMarkers("wid(th"), (dimensions?.width ?: 0).toString()
            )
            event.putParam(
                StringDecoder.removeMarkers("hei(ght"), (dimensions?.height ?: 0).toString()
            )
            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(event, false, 3)
        }
    }

    /**
     * Called from the async init callback. With joinRetryCount at 1 it runs initEngine again,
     * raising the count to 2; at 2 it only reports the limit.
     */
    private fun retryEngineInit() {
        if (joinRetryCount >= 2) {
            AppLogger.e(
                TAG,
                StringDecoder.removeMarkers("ret(ryI)nit*Eng+ine, ig-nor.ed,/ re0ach1 ma2x a3tte4mpt5 co6unt7=2")
            )
            val event = EventRecord(StringDecoder.removeMarkers("rtc(_ca)ll_*vid+eo"))
            event.putParam(
                StringDecoder.removeMarkers("sta(te"),
                StringDecoder.removeMarkers("eng(ine)_nu*ll_+ret,ry_-rea.ch_/lim0it")
            )
            event.putParam(
                StringDecoder.removeMarkers("att(emp)t_c*oun+t"),
                joinRetryCount.toString()
            )
            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(event, false, 3)
        } else {
            initEngine()
            val event = EventRecord(StringDecoder.removeMarkers("rtc(_ca)ll_*vid+eo"))
            event.putParam(
                StringDecoder.removeMarkers("sta(te"),
                StringDecoder.removeMarkers("eng(ine)_nu*ll_+ret,ry_-asy.nc")
            )
            event.putParam(
                StringDecoder.removeMarkers("att(emp)t_c*oun+t"),
                joinRetryCount.toString()
            )
            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(event, false, 3)
        }
    }

    companion object {
        @JvmField
        val TAG: String = StringDecoder.removeMarkers("dq-") + VideoCallController::class.java.simpleName

        @JvmStatic
        fun removeViewFromParent(view: View?) {
            view?.let {
                val parent = view.parent as ViewGroup?
                parent?.removeAllViews()
            }
        }

    }

    /**
     * Logs the local video state. It then calls the target method whose Timeout annotation equals
     * the entry code for error, passing localUid, error and its message. The state is reported
     * when the user is an anchor, and localVideoActive is updated.
     */
    override fun onLocalVideoStateChanged(localVideoState: Int, error: Int) {
        val info = localVideoStateHandlers.entries[error]?.message ?: StringDecoder.removeMarkers("")

        AppLogger.i(
            TAG,
            StringDecoder.removeMarkers("onL(oca)lVi*deo+Sta,teC-han.ged/ st0ate1 : ") + localVideoState +
                StringDecoder.removeMarkers(" er(ror) : ") + error +
                StringDecoder.removeMarkers(" (") + info + '\uff09'
        )

        val parameters: Array<Any?> = arrayOf(localUid, error, info)

        val callback: Any? = target

        val methodMap = localVideoStateHandlers.methods
        val entryMap = localVideoStateHandlers.entries

        // Only error codes present in the table reach the target; other codes are just logged and
        // reported.
        if (entryMap.containsKey(error) && callback != null) {

            try {
                val key = callback.toString() + StringDecoder.removeMarkers(":Vi(deo)Eve*ntS+tat,e:t-ype") + entryMap[error]?.code
                val method: Method? = methodMap[key]
                if (method != null) {
                    GlobalScope.launch(Dispatchers.Main) {
                        method.invoke(callback, *parameters)
                    }
                } else {
                    // Looks up the callback method annotated for this state code and caches it
                    for (i in callback.javaClass.methods) {
                        val annotation = i.getAnnotation(Timeout::class.java)
                        if (annotation != null && annotation.value == entryMap[error]?.code) {
                            methodMap[key] = i
                            GlobalScope.launch(Dispatchers.Main) {
                                i.invoke(callback, *parameters)
                            }
                            break
                        }
                    }
                }
            } catch (err: Exception) {
                err.printStackTrace()
            }
        }


        if (UserManager.isAnchor()) {
            val event = EventRecord(StringDecoder.removeMarkers("rtc(_lo)cal*_vi+deo"))
            event.putParam(
                StringDecoder.removeMarkers("sta(te"), localVideoState.toString()
            )
            event.putParam(
                StringDecoder.removeMarkers("rea(son"), error.toString()
            )
            event.putParam(
                StringDecoder.removeMarkers("cha(t_i)d"), channelId
            )
            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(event, false, 3)
        }
        // Any state other than capturing or encoding, such as stopped or failed, clears
        // localVideoActive and so makes isJoined false.
        localVideoActive =
            localVideoState == Constants.LOCAL_VIDEO_STREAM_STATE_ENCODING || localVideoState == Constants.LOCAL_VIDEO_STREAM_STATE_CAPTURING
    }

    override fun onNetworkQualityChanged(uid: Int, quality: Int) {
        remoteCanvas?.let { canvas ->
            if (canvas.uid == uid) {
                // ViewClearer is this launch's body: it detaches the canvas's view and clears
                // remoteCanvas.
                GlobalScope.launch(Dispatchers.Main, block = ViewClearer(this@VideoCallController, canvas, null) as suspend CoroutineScope.() -> Unit)
            }
        }
        // Event 6 is sent with uid and quality on every update, whether or not the canvas was
        // cleared.
        dispatchEvent(6, arrayOf(uid, quality))
    }

    /**
     * Handles a remote video state update. It looks up a description for state and calls the
     * Timeout-annotated target method with uid, state and that description. It also reports the
     * update for anchors and posts VideoVisibilityTask with state and reason to the main thread.
     */
    override fun onStreamError(uid: Int, state: Int, reason: Int) {
        val info = remoteVideoStateHandlers.entries[state]?.description ?: StringDecoder.removeMarkers("")

        val parameters: Array<Any?> = arrayOf(uid, state, info)

        AppLogger.i(
            TAG,
            StringDecoder.removeMarkers("onR(emo)teV*ide+oSt,ate-Cha.nge/d u0id 1: ") + uid +
                StringDecoder.removeMarkers(" st(ate) : ") + state +
                StringDecoder.removeMarkers(" (") + info + '\uff09'
        )

        val callbackTarget = target

        // This table caches methods in methodsByName, apart from the local-video cache.
        val methodMap = remoteVideoStateHandlers.methodsByName
        val entryMap = remoteVideoStateHandlers.entries

        if (entryMap.containsKey(state) && callbackTarget != null) {

            try {
                val key = callbackTarget.toString() + StringDecoder.removeMarkers(":Vi(deo)Eve*ntS+tat,e:t-ype") + entryMap[state]?.code
                val method: Method? = methodMap[key]
                if (method != null) {
                    GlobalScope.launch(Dispatchers.Main) {
                        method.invoke(callbackTarget, *parameters)
                    }
                } else {
                    // Looks up the callback method annotated for this state code and caches it
                    for (i in callbackTarget.javaClass.methods) {
                        val annotation = i.getAnnotation(Timeout::class.java)
                        if (annotation != null && annotation.value == entryMap[state]?.code) {
                            methodMap[key] = i
                            GlobalScope.launch(Dispatchers.Main) {
                                i.invoke(callbackTarget, *parameters)
                            }
                            break
                        }
                    }
                }
            } catch (err: Exception) {
                err.printStackTrace()
            }
        }

        if (UserManager.isAnchor()) {
            val event = EventRecord(StringDecoder.removeMarkers("rtc(_re)mot*e_v+ide,o"))
            event.putParam(
                StringDecoder.removeMarkers("sta(te"), state.toString()
            )
            event.putParam(
                StringDecoder.removeMarkers("rea(son"), reason.toString()
            )
            event.putParam(
                StringDecoder.removeMarkers("cha(t_i)d"), channelId
            )
            event.putParam(
                StringDecoder.removeMarkers("typ(e"), StringDecoder.removeMarkers("vid(eo")
            )
            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(event, false, 3)
        }

        mainHandler.post(VideoVisibilityTask(state, reason, this))
    }

    /**
     * Binds this controller to a context and a callback target. relayCount rises only when the
     * context differs from the current one, so binding the same context twice counts once. The
     * target falls back to the context when callbackTarget is null.
     */
    override fun initialize(context: Context, callbackTarget: Any?) {
        val sameContext = this.context == context
        if (!sameContext) {
            val counter = RtcManager.relayCount
            counter.set(counter.get() + 1)

            AppLogger.i(
                TAG,
                StringDecoder.removeMarkers("ago(ra )rc *add+ ") + counter.get()
            )
        }

        AppLogger.d(
            TAG,
            StringDecoder.removeMarkers("ref(ere)nce*Cou+nte,r b-ind. : ") + RtcManager.relayCount.get()
        )
        this.context = context
        this.target = callbackTarget ?: context

    }

    /**
     * Replays the stored start request once the engine is there, as both init paths do.
     */
    override fun joinChannel() {
        if (!channelJoined) {
            pendingStartCall?.let { s ->
                joinChannel(s.uid, s.token, s.channelId, s.optionalInfo)
            }
        }
    }

    override fun enableAudio() {
        engine?.enableAudio()
    }

    override fun startPreview() {
        engine?.startPreview()
    }

    /**
     * Only stores the provider; leaveChannel reads it later.
     */
    override fun setCallStatsListener(provider: CallStats?) {
        callConfigProvider = provider
    }

    /**
     * Join arguments kept until the engine exists. Replays pass each field to joinChannel's own
     * parameter order, which puts uid first.
     */
    data class PendingStartCall(
        val token: String, val channelId: String, val optionalInfo: String, val uid: Int
    ) {
        /**
         * Custom text form that lists every field, with uid last and a closing parenthesis.
         */
        override fun toString(): String =
            StringDecoder.removeMarkers("Pen(din)gSt*art+Cal,l(t-oke.n=") + token +
                StringDecoder.removeMarkers(", c(han)nel*Nam+e=") + channelId +
                StringDecoder.removeMarkers(", o(pti)ona*lIn+fo=") + optionalInfo +
                StringDecoder.removeMarkers(", o(pti)ona*lUi+d=") + uid + ')'
    }

}
