/*
 * Holds one shared RtcEngine for the app and routes most channel, audio and video calls to a
 * single LiveStreamingEngine wrapper. The engine is created lazily. Off the main thread, creation
 * blocks the caller. On the main thread, it runs on a single-thread executor with a timeout, and
 * waiting callbacks are posted back through a main-looper handler. The engine fields, the creation
 * flags and pendingInitCallbacks are guarded by engineLock, which doubles as the wait/notify
 * monitor for threads waiting on a creation already under way. A room is entered as rtcEnterRoom,
 * then prepareRoom, then joinRoom. The entryRoomExecuted, paymentGateReady and channelJoined flags
 * gate each step, and rtcReset clears them together. Join outcomes are reported as tracking
 * events, and failures post GiftAction codes on EventBus or trigger the rate-limited resetIfStale.
 */
package app.rtc2

import android.app.Application
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.analytics2.EventRecord
import app.audio2.StringDecoder as AppIdDecoder
import app.audio2.Logger
import app.audio2.StringDecoder
import app.audio2.ToastUtils
import app.call2.GiftAction
import app.call3.AppState
import app.call4.CallTextHelper
import app.core2.CoreApplication
import app.debug.DebugLog
import services.ServiceLocator
import app.api4.ParamsBuilder as TrackEvent
import app.eventbus.EventBus
import app.live.stream.LiveStreamingEngine
import app.live3.LiveRoomController
import app.logformat.LogFormatter
import unnamed.MiscUtils
import profile2.ProfileDataSource
import app.rollout.RolloutKeys
import app.analytics3.Analytics as EventDispatcher
import app.storage.KvStore
import app.text.StringDecoder as StringObfuscator
import hWJ.a8f as TechnicalLog
import app.format.StringUtils as TextJoiner
import app.di3.ServiceLocator as TrackerFactory
import app.video3.VideoEncoderConfigs
import com.alnera.video.vibe.lib_commons.model.live.LiveChannelInfo
import com.alnera.video.vibe.pusher.cmm_interface.ILiveCallback
import com.alnera.video.vibe.pusher.cmm_interface.ILiveStreaming
import com.alnera.video.vibe.pusher.cmm_interface.IRtc
import io.agora.rtc2.ClientRoleOptions
import io.agora.rtc2.queryDeviceScore
import io.agora.rtc2.Constants
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig
import io.agora.rtc2.video.BeautyOptions
import io.agora.rtc2.video.VideoCanvas
import java.util.ArrayList
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * 声网SDK相关方法
 */
object RtcManager : IRtc, ILiveStreaming {
    /**
     * The single engine shared by all callers. It is assigned under engineLock in createEngine,
     * but the fast paths of createEngine, rtcInit and initWithTimeout read it without the lock.
     */
    var engine: RtcEngine? = null
    /** How many room controllers and engine inits hold the engine: each successful init or room adds one, each cleanup takes one off. */
    val relayCount = AtomicInteger(0)
    /** Set once the camera has been switched on for the engine, so later holders do not switch it again. */
    var enabled = false
    /**
     * Registered as the engine's event handler when the engine is created. rtcAddCallback adds
     * each RtcEventListener to its list only if an equal one is not already there.
     */
    val listeners = RtcEventDispatcher()
    /**
     * Passed as-is to every setBeautyEffectOptions call; no code here changes its fields.
     */
    val beautyOptions = BeautyOptions()
    /**
     * Most IRtc/ILiveStreaming overrides forward straight to this wrapper. prepareRoom also reads
     * its rtcEngine and clientRoleOptions after a successful init.
     */
    val wrapper = LiveStreamingEngine()
    /**
     * Init callbacks, the init timeout, the delayed join retry and the results of myEventAgora are
     * posted here, so they run on the main thread.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Because the executor has one thread, creation requests queued by initWithTimeout run one
     * after another and never overlap on this executor.
     */
    val initExecutor = Executors.newSingleThreadExecutor(RtcThreadFactory())
    /**
     * Guards engine, engineCreating, initInProgress, initRequestSeq and pendingInitCallbacks. It
     * is also the monitor that waiting creators wait on and that the creating thread calls
     * notifyAll on.
     */
    val engineLock = Any()
    /**
     * True only while one thread is between claiming creation and storing the result. Other
     * non-main threads spin on engineLock for up to 4 s while it stays true.
     */
    var engineCreating = false
    /**
     * True while an initWithTimeout request is outstanding. A second initWithTimeout call then
     * only queues its callback.
     */
    var initInProgress = false
    /**
     * Set to -1 each time initWithTimeout starts a request; nothing in this object reads it.
     */
    var initState = -1
    /**
     * Each request started by initWithTimeout takes the next number. The executor result and the
     * timeout flush callbacks only if their number is still the latest, so a superseded request
     * stays silent.
     */
    var initRequestSeq = 0
    /**
     * Callbacks waiting for an init result. The first of executor completion or timeout to flush
     * the list clears it, so a callback in it is posted only once.
     */
    val pendingInitCallbacks = ArrayList<(Boolean) -> Unit>()

    /**
     * Set by rtcConfig. Without it, prepareRoom returns false and joinRoom returns -1.
     */
    var liveInfo: LiveChannelInfo? = null
    /**
     * Set by rtcConfig. prepareRoom applies it to the local stream and all remote audio streams,
     * and passes it to configByLinkMode.
     */
    var muteAudio = false
    /** The peak total volume the live pusher has reported; the private call heartbeat sends it. */
    var maxVolume = 0
    /**
     * True once prepareRoom's wrapper.init returned ERR_OK. Later prepareRoom calls then return at
     * once, and rtcSwitchRoom can join directly without a full re-entry.
     */
    var paymentGateReady = false
    /**
     * Set only when joinRoom gets code 0. rtcSwitchRoom leaves the current channel only when this
     * flag is set.
     */
    var channelJoined = false
    val entryRoomExecuted = AtomicBoolean(false)
    /**
     * Cleared by rtcReset; nothing in this object sets it to true.
     */
    val isGiftSendEnable = AtomicBoolean(false)
    /** Set when a call ends the room session; the live room clears it before it enters a room. */
    val endInCall = AtomicBoolean(false)
    /**
     * Set when the float player's video is tapped to open its live room (CallActionHandler); while
     * set, FloatLiveController.shouldReleaseRtc keeps the shared engine for the room being opened.
     */
    val rtcStarted = AtomicBoolean(false)
    /**
     * Reset to 0 on a full release; not otherwise touched here.
     */
    val agoraSdkSwapCommandCode = AtomicInteger(0)

    /**
     * Decoded again on every read rather than cached.
     */
    private val tag: String
        get() = StringObfuscator.decode("dq-(Rtc)Hel*per")

    /**
     * True on API level 35 and above, for example false on 34 and true on 35.
     */
    fun isSdk35OrLater(): Boolean {
        return Build.VERSION.SDK_INT >= 35
    }

    override fun getCallId(): String {
        return wrapper.getCallId()
    }

    override fun getAudioMixingCurrentPosition(): Int {
        return wrapper.getAudioMixingCurrentPosition()
    }

    /**
     * Creates the engine and blocks until it exists. With an engine already set, it registers
     * listener and myEventAgora and returns it. Otherwise exactly one thread builds the engine
     * outside the lock while other non-main threads wait up to 4 s. After a successful build, it
     * computes, persists and reports the device score and level. Returns null if creation failed,
     * or if the caller gave up waiting or was on the main thread while another thread was still
     * creating.
     */
    fun createEngine(listener: RtcEventListener?): RtcEngine? {

        Logger.info(tag, StringObfuscator.decode("rtc(Ini)tIn*ter+nal"))

        // Clearing initInProgress first means an initWithTimeout made during this creation starts
        // its own request instead of only queueing behind this one.
        synchronized(engineLock) { initInProgress = false }

        // This fast path takes no lock. It still re-registers the listeners, so every caller ends
        // up subscribed to the existing engine.
        if (engine != null) {
            listener?.let { rtcAddCallback(it) }
            addCallBack(myEventAgora)
            return engine
        }
        // 加锁避免多线程同时创建导致重复初始化
        var shouldCreate = false
        synchronized(engineLock) {
            if (engine == null) {
                if (engineCreating) {
                    // 已有线程在创建-等待最多 4s 的短自旋-主线程直接返回,避免阻塞导致 ANR
                    if (Looper.myLooper() == Looper.getMainLooper()) return engine
                    val start = SystemClock.elapsedRealtime()
                    // wait(50) releases engineLock while sleeping. The loop ends on the creator's
                    // notifyAll, on a stored engine, or after 4000 ms, and the engine is returned
                    // even if it is still null.
                    while (engineCreating && engine == null && SystemClock.elapsedRealtime() - start < 4_000) {
                        (engineLock as Object).wait(50)
                    }
                    return engine
                } else {
                    // This thread becomes the creator. Both the success and the failure branch
                    // below clear the flag again and notify the waiters.
                    engineCreating = true
                    shouldCreate = true
                    initInProgress = false
                }
            }
        }
        if (shouldCreate) {
            try {
                val context: Application? = CoreApplication.appInstance
                val config = RtcEngineConfig()
                config.mContext = context
                // The app id is decoded from ProfileDataSource.encodedAppId together with the
                // application's signature, so creation depends on that signature.
                config.mAppId = AppIdDecoder.decode((ServiceLocator.get(ProfileDataSource::class.java) as ProfileDataSource).encodedAppId, StringDecoder.getSignature(context))
                // All engine events go to the listeners dispatcher, which is filled by
                // rtcAddCallback.
                config.mEventHandler = listeners

                val logConfig = RtcEngineConfig.LogConfig()
                logConfig.level = Constants.LogLevel.getValue(Constants.LogLevel.LOG_LEVEL_INFO)
                val confSize = (FeatureFlags.logSize.value as Number).toInt()
                // The size flag is capped at 20 MB. For example, a flag of 50 gives 20 and then
                // 20480 KB, while a flag of 8 gives 8192 KB.
                val logSize = if (confSize > 20) 20 else confSize // 确保 size 不超过最大值 20
                logConfig.fileSizeInKB = logSize * 1024 // 最大值是 20 * 1024 KB(20MB)
                config.mLogConfig = logConfig

                val createdEngine = RtcEngine.create(config)
                synchronized(engineLock) {
                    // An engine stored by another path in the meantime is kept. notifyAll then
                    // wakes every thread spinning at the wait loop.
                    if (engine == null) engine = createdEngine
                    engineCreating = false
                    initInProgress = false
                    (engineLock as Object).notifyAll()
                }
                Logger.info(tag, StringObfuscator.decode("rtc(Ini)t=") + engine + StringObfuscator.decode(",ag(ora)Log*Siz+e=") + logSize)

                // 查询设备分数
                var score = VideoEncoderConfigs.configIndex
                // The score is cached in VideoEncoderConfigs.configIndex and queried only when the
                // cached value is 0 or below. A missing engine yields 0, so the query is tried
                // again on the next creation.
                if (score <= 0) {
                    score = engine?.queryDeviceScore() ?: 0
                    VideoEncoderConfigs.configIndex = score
                }
                // Once a score above 0 has been cached, later creations reuse it without querying
                // the device.
                deviceScore = score
                var levelScore = VideoEncoderConfigs.configIndex
                if (levelScore <= 0) {
                    levelScore = engine?.queryDeviceScore() ?: 0
                    VideoEncoderConfigs.configIndex = levelScore
                }
                // The level follows from the score. For example, 90 gives 2, 80 gives 1, 60 gives
                // 0, and a failed query (0) gives 0.
                deviceLevel = if (levelScore >= 85) {
                    2  // 85 以上: 设备最佳
                } else if (levelScore >= 75) {
                    1  // 75~84: 设备良好
                } else {
                    0  // 75 以下: 设备一般
                }

                // 持久化存储设备分数和等级
                KvStore.putValue(deviceLevel, StringObfuscator.decode("key(_de)vic*e_l+eve,l"))
                KvStore.putValue(deviceScore, StringObfuscator.decode("key(_de)vic*e_s+cor,e"))
                val record = EventRecord(
                    StringObfuscator.decode("ago(ra_)dev*ice")
                )
                record.putParam(StringObfuscator.decode("sco(re"), deviceScore.toString())
                record.putParam(StringObfuscator.decode("lev(el"), deviceLevel.toString())
                EventDispatcher.dispatch(record, false, 3)
                Logger.info(tag, StringObfuscator.decode("que(ryD)evi*ceS+cor,e=") + deviceScore + StringObfuscator.decode("\uff0cde(vic)eLe*vel+=") + deviceLevel)
            } catch (e: Exception) {
                LogFormatter.appendAndLogError("ini(tRt)cEn*gin+e e,rro-r=", StringBuilder(), e, Logger, tag)
                synchronized(engineLock) {
                    engine = null
                    engineCreating = false
                    initInProgress = false
                    (engineLock as Object).notifyAll()
                }

                val record = EventRecord(
                    StringObfuscator.decode("ago(ra_)ini*t")
                )
                record.putParam(StringObfuscator.decode("err(or_)msg"), e.toString())
                EventDispatcher.dispatch(record, false, 3)
            }
            // The listeners are registered even when creation failed, so they receive events from
            // a later successful creation.
            listener?.let { rtcAddCallback(it) }
            addCallBack(myEventAgora)
        }
        return engine
    }

    /**
     * Returns the engine at once if it exists. Off the main thread, it creates the engine
     * synchronously. On the main thread, it only starts an asynchronous init and returns null, so
     * callers there must learn the outcome from their listener.
     */
    override fun rtcInit(listener: RtcEventListener?): RtcEngine? {
        // 快速返回已创建实例
        if (engine != null) {
            listener?.let { rtcAddCallback(it) }
            addCallBack(myEventAgora)
            return engine
        }
        // 主线程防 ANR
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // No callback is passed here, so a timeout is not signalled to this caller.
            initWithTimeout(listener = listener, timeoutMs = 4_000, callback = null)
            Logger.error(tag, StringObfuscator.decode("rtc(Ini)t c*all+ed ,on -mai.n t/hre0ad,1 as2ync3 in4it 5sta6rte7d"))
            return null
        }
        return createEngine(listener)
    }

    /**
     * Starts or joins an asynchronous creation and later posts true or false to callback on the
     * main thread. True means the engine exists. False comes from a failed creation, or from the
     * timeout firing while the engine is still null.
     */
    fun initWithTimeout(listener: RtcEventListener?, timeoutMs: Long, callback: ((Boolean) -> Unit)?) {
        listener?.let { rtcAddCallback(it) }
        addCallBack(myEventAgora)
        // Even with the engine ready, the callback is posted rather than called inline, so the
        // caller always sees it after returning.
        if (engine != null) { callback?.let { handler.post { it.invoke(true) } }; return }
        val reqSeq: Int
        synchronized(engineLock) {
            callback?.let { pendingInitCallbacks.add(it) }
            // If an init request is already running, the callback is only queued and this call
            // starts nothing new. It relies on the running request to flush the list.
            if (initInProgress) return
            initInProgress = true
            initState = -1
            reqSeq = ++initRequestSeq
        }
        initExecutor.execute {
            // Passes null because listener was already registered at the top of this method.
            val result = createEngine(listener = null) != null
            synchronized(engineLock) {
                if (reqSeq == initRequestSeq) {
                    initInProgress = false
                    pendingInitCallbacks.forEach { cb -> handler.post { cb.invoke(result) } }
                    pendingInitCallbacks.clear()
                }
            }
        }
        // The timeout does not cancel the executor task. A creation that finishes after the
        // timeout still stores the engine, but the queued callbacks have already received false.
        handler.postDelayed({
            synchronized(engineLock) {
                if (reqSeq == initRequestSeq && engine == null) {
                    initInProgress = false
                    pendingInitCallbacks.forEach { cb -> handler.post { cb.invoke(false) } }
                    pendingInitCallbacks.clear()
                }
            }
        }, timeoutMs)
    }

    /**
     * Set when joinRoom starts a join; reportJoinFailure reads it and resets it to 0.
     */
    var joinStartTime = 0L

    override fun getRtcEngine(): RtcEngine? {
        return engine
    }

    override fun onLifecycleChanged(state: Int) {
        wrapper.onLifecycleChanged(state)
    }
    override fun updateRoleOption(callback: (ClientRoleOptions) -> Unit) {
        wrapper.updateRoleOption(callback)
    }
    override fun init(liveChannelInfo: LiveChannelInfo): Int {
        return wrapper.init(liveChannelInfo)
    }

    override fun setClientRole(role: Int): Int {
        // Uses whatever options the wrapper currently holds.
        return wrapper.setClientRole(role,wrapper.clientRoleOptions)
    }

    override fun setClientRole(role: Int, clientRoleOptions: ClientRoleOptions): Int {
        return wrapper.setClientRole(role,clientRoleOptions)
    }

    override fun configByLinkMode(hasNoLinkMode:Boolean,isMuteAudio:Boolean,isTakeMic:Boolean): Int{
        return wrapper.configByLinkMode(hasNoLinkMode,isMuteAudio,isTakeMic)
    }

    override fun joinChannel(isTakeMic:Boolean): Int {
        return wrapper.joinChannel(isTakeMic)
    }

    override fun enableLocalVideo(enable: Boolean): Int {
        return wrapper.enableLocalVideo(enable)
    }

    override fun setupLocalVideo(vc: VideoCanvas?): Int {
        return wrapper.setupLocalVideo(vc)
    }

    override fun startPreview(sourceType:Constants.VideoSourceType?): Int {
        return wrapper.startPreview(sourceType)
    }

    override fun stopPreview(): Int {
        return wrapper.stopPreview()
    }

    override fun setupRemoteVideo(vc: VideoCanvas?): Int {
        return wrapper.setupRemoteVideo(vc)
    }

    override fun enableLocalAudio(enable: Boolean): Int {
        return wrapper.enableLocalAudio(enable)
    }

    override fun muteLocalAudioStream(mute: Boolean): Int {
        return wrapper.muteLocalAudioStream(mute)
    }

    override fun muteRemoteAudioStream(uid: Int, mute: Boolean): Int {
        return wrapper.muteRemoteAudioStream(uid, mute)
    }

    override fun muteAllRemoteAudioStreams(mute: Boolean): Int {
        return wrapper.muteAllRemoteAudioStreams(mute)
    }

    /**
     * Mutes audio through this object's muteRemoteAudioStream and video through the wrapper, but
     * returns only the video result.
     */
    override fun muteAudioAndVideo(uid: Int, mute: Boolean): Int {
        MiscUtils.appendIntAndLog("mut(eAu)dio*And+Vid,eo=-fal.se\uff0c/uid0=", StringBuilder(), uid, tag)
        muteRemoteAudioStream(uid, mute)
        return wrapper.muteRemoteVideoStream(uid, mute)
    }

    override fun setDefaultAudioRouteToSpeakerphone(defaultToSpeaker: Boolean): Int {
        return wrapper.setDefaultAudioRouteToSpeakerphone(defaultToSpeaker)
    }

    override fun setEnableSpeakerphone(enabled: Boolean): Int {
        return wrapper.setEnableSpeakerphone(enabled)
    }

    override fun setMediaVolumeInHeadSet(volume: String?): Int {
        return wrapper.setMediaVolumeInHeadSet(volume)
    }

    override fun muteRemoteVideoStream(uid: Int, mute: Boolean): Int {
        return wrapper.muteRemoteVideoStream(uid, mute)
    }

    override fun muteAllRemoteVideoStreams(mute: Boolean): Int {
        return wrapper.muteAllRemoteVideoStreams(mute)
    }

    override fun setRemoteVideoRender(
        uid: Int,
        remoteVideoParent: ViewGroup,
        mirror: Boolean
    ): Int {
        return wrapper.setRemoteVideoRender(uid, remoteVideoParent, mirror)
    }

    override fun setVideoEnable(enable: Boolean): Int {
        return wrapper.setVideoEnable(enable)
    }

    override fun createRendererView(): View? {
        return wrapper.createRendererView()
    }

    override fun removeRenderView() {
        wrapper.removeRenderView()
    }

    /**
     * 设置音频
     */
    override fun setAudioProfile(profile: Int, scenario: Int): Int {
        return wrapper.setAudioProfile(profile, scenario);
    }

    override fun startAudioMixing(filePath: String?, loopback: Boolean, replace: Boolean, cycle: Int, startPos: Int): Int {
        return wrapper.startAudioMixing(filePath, loopback, replace, cycle, startPos)
    }

    override fun pauseAudioMixing(): Int {
        return wrapper.pauseAudioMixing()
    }

    override fun resumeAudioMixing(): Int {
        return wrapper.resumeAudioMixing()
    }

    override fun adjustAudioMixingVolume(volume: Int): Int {
        return wrapper.adjustAudioMixingVolume(volume)
    }

    override fun adjustAudioMixingPublishVolume(volume: Int): Int {
        return wrapper.adjustAudioMixingPublishVolume(volume)
    }

    override fun takeMic(): Int {
        return wrapper.takeMic()
    }

    override fun leaveMic(): Int {
        return wrapper.leaveMic()
    }

    override fun leaveChannel(): Int {
        return wrapper.leaveChannel()
    }

    /**
     * With false, this only forwards to the wrapper. With true, it also leaves the channel, stops
     * any media relay, unbinds remote video and clears all room-entry state through rtcReset.
     */
    override fun release(isReleaseAll: Boolean) {
        CallTextHelper.appendFlagAndLog("mLi(veS)tre*ami+ng ,isR-ele.ase/All0=", StringBuilder(), isReleaseAll, tag)
        wrapper.release(isReleaseAll)
        if (isReleaseAll) {
            agoraSdkSwapCommandCode.set(0)
            // With no engine, the logged result is null and the other engine calls are skipped.
            val leaveChanelResult = engine?.leaveChannel()
            engine?.stopChannelMediaRelay()
            engine?.setupRemoteVideo(null)
            Logger.info(tag, StringObfuscator.decode("rtc(Des)tro*y=") + leaveChanelResult)
            rtcReset()
        }
    }

    /**
     * Clears every room-entry flag, so the next rtcEnterRoom runs in full and joinRoom no longer
     * treats the previous room as joined. It neither leaves the channel nor destroys the engine.
     */
    override fun rtcReset() {
        // Writing paymentGateRoomId writes currentRoomId, which is the room id joinRoom compares
        // against.
        paymentGateRoomId = StringObfuscator.decode("")
        isGiftSendEnable.set(false)
        retryState = 0
        entryRoomExecuted.set(false)
        channelJoined = false
        joinPending = false
        paymentGateReady = false
        setupRemoteVideo(null)
    }

    /**
     * Leaves through the engine directly, not through the wrapper, then clears the entry state.
     */
    override fun rtcLeaveRoom() {
        engine?.leaveChannel()
        rtcReset()
    }

    override fun addCallBack(iLiveCallback: ILiveCallback?) {
        Logger.debug(tag, StringObfuscator.decode("add(Cal)lBa*ck ") + iLiveCallback)
        // A null callback is ignored.
        iLiveCallback?.let { wrapper.addCallBack(it) }
    }

    override fun removeCallBack(iLiveCallback: ILiveCallback?) {
        Logger.debug(tag, StringObfuscator.decode("rem(ove)Cal*lBa+ck ") + iLiveCallback)
        wrapper.removeCallBack(iLiveCallback)
    }

    /**
     * Uses contains, which relies on equality, so registering the same listener twice keeps only
     * one entry.
     */
    override fun rtcAddCallback(listener: RtcEventListener) {
        Logger.info(tag, StringObfuscator.decode("rtc(Add)Cal*lba+ck=") + listener)
        if (!listeners.listeners.contains(listener)) {
            listeners.listeners.add(listener)
        }
    }

    override fun rtcRemoveCallback(listener: RtcEventListener) {
        Logger.info(tag, StringObfuscator.decode("rtc(Rem)ove*Cal+lba,ck=") + listener)
        listeners.listeners.remove(listener)
    }

    /**
     * Only stores the values; they take effect at the next prepareRoom and joinRoom.
     */
    override fun rtcConfig(liveChannelInfo: LiveChannelInfo?, isMuteAudio: Boolean) {
        liveInfo = liveChannelInfo
        muteAudio = isMuteAudio
    }

    override fun updateLiveInfo(liveChannelInfo: LiveChannelInfo) {
        wrapper.updateLiveInfo(liveChannelInfo)
    }

    override fun enableVideo(enable: Boolean): Int {
        return wrapper.enableVideo(enable)
    }

    override fun setBeautyEffectOptions(isEnable: Boolean) {
        CallTextHelper.appendFlagAndLog("ago(ra )fac*eBe+aut,yEn-abl.e=", StringBuilder(), isEnable, tag)
        engine?.setBeautyEffectOptions(isEnable, beautyOptions)
    }

    override fun muteLocalVideoStream(stop: Boolean): Int {
        return wrapper.muteLocalVideoStream(stop)
    }

    override fun playEffect(soundId: Int, file: String, loopCount: Int, pitch: Double, pan: Double, gain: Double, publish: Boolean, startPos: Int): Int {
        return wrapper.playEffect(soundId, file, loopCount, pitch, pan, gain, publish, startPos)
    }

    override fun stopEffect(soundId: Int): Int {
        return wrapper.stopEffect(soundId)
    }

    override fun stopAllEffects(): Int {
        return wrapper.stopAllEffects()
    }

    override fun switchCamera(): Int {
        return wrapper.switchCamera()
    }

    /**
     * Enters a room as audience. It returns early during a call and on repeat entries. Otherwise
     * it switches the role to audience, leaves any channel, marks entry as done, drops readiness,
     * and joins only if prepareRoom reports the room ready.
     */
    override fun rtcEnterRoom(liveId: String, audienceVideoParent: FrameLayout?) {
        if (AppState.isCalling()) {
            Logger.info(tag, StringObfuscator.decode("isC(all)ing* ig+nor,ed"))
            return
        }
        // This guard makes repeat calls no-ops. The flag is set before prepareRoom, and it is
        // cleared by rtcReset, by an empty token, by an init timeout, and by rtcSwitchRoom.
        if (entryRoomExecuted.get()) {
            Logger.info(tag, StringObfuscator.decode("has( be)en *ent+er ,ago-ra .roo/m"))
            return
        }
        Logger.info(tag, StringObfuscator.decode("rtc(Ent)erR*oom+ fr,omT-ype.=") + liveId)
        setClientRole(Constants.CLIENT_ROLE_AUDIENCE)
        val leaveChanelResult = leaveChannel()
        // The flag is set before prepareRoom. That way the asynchronous retry inside prepareRoom
        // can check it and skip joining if a reset happened meanwhile.
        entryRoomExecuted.set(true)
        paymentGateReady = false
        MiscUtils.appendIntAndLog("ini(tAg)ora*And+Joi,nRo-om,.lea/veC0han1nel2=", StringBuilder(), leaveChanelResult, tag)
        channelJoined = false
        if (prepareRoom(audienceVideoParent)) {
            joinRoom()
        }
    }

    /**
     * When already prepared and entered, it reuses the setup: leave if joined, then join again.
     * joinRoom reads liveInfo, while newLiveChannelInfo here appears only in the log, so rtcConfig
     * has to be called with the new room first.
     */
    override fun rtcSwitchRoom(newId: String, newLiveChannelInfo: LiveChannelInfo?) {
        if (paymentGateReady && entryRoomExecuted.get()) {
            if (channelJoined) {
                val leaveChanelResult = leaveChannel()
                Logger.debug(tag, StringObfuscator.decode("rtc(Swi)tch*Roo+m l,eav-e c.han/nel0 ") + paymentGateRoomId + StringObfuscator.decode(" re(sul)t=") + leaveChanelResult)
            }
            val joinChannelResult = joinRoom()
            Logger.debug(tag, StringObfuscator.decode("rtc(Swi)tch*Roo+m j,oin- ch.ann/el ") + newLiveChannelInfo?.liveId + StringObfuscator.decode(" re(sul)t=") + joinChannelResult)
            // A -7 join result falls back to a full re-entry; the flag is cleared first so
            // rtcEnterRoom does not ignore it.
            if (joinChannelResult == -7) {
                entryRoomExecuted.set(false)
                rtcEnterRoom(newId, null)
            }
        } else {
            // Without a prepared entry, a full rtcEnterRoom is needed; clearing the flag stops it
            // from returning early.
            entryRoomExecuted.set(false)
            rtcEnterRoom(newId, null)
            Logger.debug(tag, StringObfuscator.decode("rtc(Swi)tch*Roo+m r,tcE-nte.rRo/om"))
        }
    }

    /**
     * Returns true once the room is ready to join. It returns false when liveInfo is missing, the
     * token is empty, the engine does not exist yet (async init started), or wrapper.init fails.
     */
    fun prepareRoom(audienceVideoParent: FrameLayout?): Boolean {
        if (paymentGateReady) return true
        liveInfo?.let { info ->
            if (TextUtils.isEmpty(info.token)) {
                val msg = StringObfuscator.decode("rtc( to)ken* is+ il,leg-al")
                ToastUtils.showShortToast(msg)
                Logger.error(tag, msg)
                entryRoomExecuted.set(false)
                return false
            }
            // With no engine yet, this starts the async init and returns false. On success
            // prepareRoom and then joinRoom are posted on the main thread. On failure the entry flag is cleared
            // so a later rtcEnterRoom is not ignored, and onFailed is raised with 5003.
            if (engine == null) {
                initWithTimeout(null, 4_000) { ok ->
                    if (!ok) {
                        entryRoomExecuted.set(false)
                        myEventAgora.onFailed(5003, StringObfuscator.decode("rtc( in)it *tim+eou,t"))
                    } else {
                        handler.post {
                            // entryRoomExecuted is checked again because rtcReset may have cleared
                            // it during the init; in that case the join is skipped.
                            if (prepareRoom(audienceVideoParent) && entryRoomExecuted.get()) {
                                joinRoom()
                            }
                        }
                    }
                }
                return false
            }
            addCallBack(myEventAgora)
            // Every step below about channel profile, role and audio runs only when this result is
            // ERR_OK and the wrapper exposes an engine.
            val result = wrapper.init(info)
            if (result == Constants.ERR_OK) {
                val rtcEngine = wrapper.rtcEngine
                // If the wrapper has no engine despite ERR_OK, this configuration is skipped, yet
                // paymentGateReady still becomes true from the result.
                if (rtcEngine != null) {
                    rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING)
                    setClientRole(Constants.CLIENT_ROLE_AUDIENCE, wrapper.clientRoleOptions)

                    // 初始化视频相关配置
                    val isSupportVideo = info.isShowRoom || info.isGameRoom || info.isPartyVideoRoom
                    val isSupportMic = info.isSupportTakeMicRoom()
                    Logger.info(tag, DebugLog.format("isV(ide)oEn*abl+e=", StringBuilder(), isSupportVideo, ",is(Sup)por*tTa+keM,ic=", isSupportMic))

                    CallTextHelper.appendFlagAndLog("sho(uld)Mut*e=", StringBuilder(), muteAudio, tag)
                    // The first argument is true when no audience view was given; for example,
                    // rtcSwitchRoom always enters with null.
                    configByLinkMode(audienceVideoParent == null, muteAudio, isSupportMic)
                    rtcEngine.setParameters(StringObfuscator.decode("{\"c(he.)aud*io.+use,Med-iaV.olu/meI0nHe1adS2et\"3: 04}"))

                    // 设置默认音频模式
                    setAudioProfile(FeatureFlags.getAudioProfile(), FeatureFlags.getAudioScenario())
                    Logger.info(tag, StringObfuscator.decode("aud(ioP)rof*ile+=") + FeatureFlags.getAudioProfile() + "," + FeatureFlags.getAudioScenario())
                    setDefaultAudioRouteToSpeakerphone(true)
                    muteLocalAudioStream(muteAudio)
                    muteAllRemoteAudioStreams(muteAudio)
                    setVideoEnable(isSupportVideo)
                    // Local capture is switched off at the end, so the user joins as a listener
                    // without sending audio or video.
                    rtcEngine.enableLocalAudio(false)
                    rtcEngine.enableLocalVideo(false)
                    Logger.info(tag, StringObfuscator.decode("ini(t m)Rtc*Eng+ine, su-cce.ss,/vid0eoC1ont2ain3er=") + audienceVideoParent)
                }
            }
            // 针对游戏房间特殊处理
            if (info.isGameRoom){
                setMediaVolumeInHeadSet(StringObfuscator.decode("0"))
                // 设置默认音频模式
                val audioProfile = (FeatureFlags.audioGameProfile.value as Number).toInt()
                val scenario = (FeatureFlags.audioGameSceneNew.value as Number).toInt()
                setAudioProfile(audioProfile,scenario)
                Logger.info(tag, StringObfuscator.decode("gam(e a)udi*oPr+ofi,le=") + audioProfile + "," + scenario)
            }
            Logger.info(tag, StringObfuscator.decode("use(r R)tcH*elp+er ,ini-t =") + result + StringObfuscator.decode(",it(.is)Gam*eRo+om(,)=") + info.isGameRoom)
            paymentGateReady = result == Constants.ERR_OK
        } ?: run {
            paymentGateReady = false
        }
        return paymentGateReady
    }

    /**
     * Cleared on a successful join and by rtcReset; nothing in this object sets it to true.
     */
    var joinPending = false

    /**
     * Joins liveInfo's room through the wrapper and returns its code. It returns -1 without
     * liveInfo, and -17 at once if that room is already recorded as joined. Code 0 records the
     * room; -17 posts GiftAction 20484 and may reset; -7 may reset; any other code is reported as
     * a failure.
     */
    fun joinRoom(): Int {
        liveInfo?.let { info ->
            updateLiveInfo(info)
            // The recorded room is cleared by rtcReset, so after a reset the same room can be
            // joined again.
            if (paymentGateRoomId == info.roomId) {
                Logger.error(tag, StringObfuscator.decode("use(r h)as *joi+ned, Ch-ann.el"))
                EventBus.post(GiftAction(20484, null))
                return -17
            }
            joinStartTime = SystemClock.elapsedRealtime()
            val roomId = info.roomId ?: StringObfuscator.decode("")
            val sampler = RolloutKeys.INSTANCE
            // The start event is tracked only when the rollout sampler is off, or when it is on
            // and this client is in its bucket.
            if (!sampler.enabled || sampler.isInBucket()) {
                val action = RolloutKeys.startEventKey
                TechnicalLog.iZ(StringObfuscator.decode("Tec(hni)cal"), StringObfuscator.decode("act(ion):") + action + StringObfuscator.decode(",ro(om_)id:") + roomId)
                val event = TrackerFactory.lookup(action) as TrackEvent
                event.put(StringObfuscator.decode("roo(m_i)d"), roomId)
                event.setPriority(0)
                event.send()
            }
            val code = wrapper.joinChannel(true)
            MiscUtils.appendIntAndLog("use(r j)oin*Cha+nne,l1=", StringBuilder(), code, tag)
            when (code) {
                -17 -> {
                    EventBus.post(GiftAction(20484, null))
                    resetIfStale()
                }
                -7 -> {
                    resetIfStale()
                }
                0 -> {
                    // The room id is read from liveInfo again rather than from info, which is the
                    // same object at this point.
                    paymentGateRoomId = liveInfo?.roomId
                    channelJoined = true
                    joinPending = false
                }
                else -> {
                    reportJoinFailure(code, info.roomId ?: StringObfuscator.decode(""))
                }
            }
            return code
        }
        return -1
    }

    /**
     * 上报 join 失败
     */
    @JvmStatic
    fun reportJoinFailure(code: Int, roomId: String) {
        val elapsed = if (joinStartTime > 0) {
            (SystemClock.elapsedRealtime() - joinStartTime).also { joinStartTime = 0L }
        } else 0L
        val finalDuration = if (elapsed <= 3_600_000L) elapsed else 0L
        // An empty roomId falls back to the current liveInfo room.
        val finalRoomId = if (roomId.isNotEmpty()) roomId else liveInfo?.roomId ?: StringObfuscator.decode("")
        val sampler = RolloutKeys.INSTANCE
        val msg = StringObfuscator.decode("")
        if (!sampler.enabled || sampler.isInBucket()) {
            val builder = StringBuilder()
            builder.append(StringObfuscator.decode("act(ion):"))
            val action = RolloutKeys.resultEventKey
            TextJoiner.appendAll(builder, action, ",ro(om_)id:", finalRoomId, ",du(rat)ion*:")
            TechnicalLog.iZ(
                StringObfuscator.decode("Tec(hni)cal"),
                builder.append(finalDuration).append(StringObfuscator.decode(",co(de:")).append(code)
                    .append(StringObfuscator.decode(",ms(g:")).append(msg).toString()
            )
            val event = TrackerFactory.lookup(action) as TrackEvent
            event.put(StringObfuscator.decode("roo(m_i)d"), finalRoomId)
            event.put(StringObfuscator.decode("dur(ati)on"), finalDuration.toString())
            event.put(StringObfuscator.decode("cod(e"), code.toString())
            event.put(StringObfuscator.decode("msg"), msg)
            event.setPriority(0)
            event.send()
        }
    }

    /**
     * Cleared by rtcReset; not otherwise used in this object.
     */
    var retryState = 0
    /**
     * Initialised when the object is created, so resetIfStale does nothing during the first two
     * minutes.
     */
    var lastRecoverTime = System.currentTimeMillis()

    /**
     * Resets the entry state at most once per 120 s. For example, with the last reset at t=0, a
     * failure at t=90 s does nothing, while one at t=130 s resets, posts GiftAction 20483 and
     * moves the mark to 130 s.
     */
    fun resetIfStale() {
        if (System.currentTimeMillis() - lastRecoverTime <= 120_000) {
            return
        }
        rtcReset()
        EventBus.post(GiftAction(20483, null))
        Logger.error(tag, StringObfuscator.decode("ent(erR)TCA*gai+n"))
        lastRecoverTime = System.currentTimeMillis()
    }

    /**
     * Read once when the object is initialised; createEngine overwrites it after querying the
     * device.
     */
    var deviceScore = KvStore.getIntOr(StringObfuscator.decode("key(_de)vic*e_s+cor,e"), 0) // 设备分数
    /**
     * Overwritten together with deviceScore when an engine is created.
     */
    var deviceLevel = KvStore.getIntOr(StringObfuscator.decode("key(_de)vic*e_l+eve,l"), 0) // 设备等级：0=一般, 1=良好, 2=最佳

    /**
     * Bridges wrapper results to the main thread. Every init path and prepareRoom register it, and
     * prepareRoom also calls onFailed on it directly for an init timeout.
     */
    val myEventAgora = object : ILiveCallback {
        override fun onSuccess(uid: Int, mode: Int, channelName: String) {
            handler.post(JoinResultTask(uid, mode, channelName))
        }

        override fun onFailed(code: Int, msg: String) {
            val roomController = ServiceLocator.get(LiveRoomController::class.java) as LiveRoomController
            // Failures are dropped while the room controller reports isFollowing.
            if (roomController.isFollowing()) return
            handler.post(RtcErrorReporter(code))
        }
    }

    /**
     * Intentionally does nothing for any message code.
     */
    override fun rtcHandleMsg(what: Int) {}

    /** The room the engine last joined (empty once reset); read and set as currentRoomId elsewhere. */
    @JvmField
    var currentRoomId: String? = StringObfuscator.decode("")

    /**
     * An alias for currentRoomId, used by joinRoom and rtcReset.
     */
    var paymentGateRoomId: String?
        get() = currentRoomId
        set(value) { currentRoomId = value }

    /**
     * Starts as true; nothing in this object reads or changes it.
     */
    var canGiftRecovery = true
}
