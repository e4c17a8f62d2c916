/*
 * Connects one live-room scene (picture-in-picture or not) to the shared RtcManager, the default
 * EventBus and an IM chat room. enterRoom stores the room state and registers rtcCallback with
 * RtcManager. It then switches the RTC room unless it is in float mode, mutes every stream,
 * schedules a 10-second join check and, for type 2 rooms, joins the chat room. startLive runs only
 * after the channel is joined, and at most once until release clears liveStarted. Bus events and
 * most RTC callbacks do nothing while isActive is false, and the chat-room result callbacks keep
 * inChatRoom in step with what the chat client reports.
 */
package app.live.room

import android.os.Handler
import android.view.View
import app.analytics2.EventRecord
import kotlinx.coroutines.CoroutineStart as DispatchType
import kotlinx.coroutines.Dispatchers
import app.audio2.Logger
import app.audio2.ToastUtils
import app.call2.CallEndEvent
import app.call3.AppState
import app.call3.CallStateTracker
import app.chat.ChatParamsBuilder
import app.chat.RoomDelegate
import app.chat.RoomState
import app.chat.callback.ChatCallback
import app.chat.callback.ChatSessionListener
import app.chatroom2.ChatRoomManager
import app.chatroom.ChatRoomController
import app.chatroom3.LiveRoomReporter
import app.chatroom3.LiveRoomReporter as ReporterState
import app.chatroom3.RoomCallback
import app.game3.RoomEventTask
import app.json2.JsonUtil
import app.live.api.LiveApi
import app.live.api.LiveApi.DefaultImpls as LiveApiDefaults
import app.live.core.FloatRoomState
import app.live.core.FloatWindowManager
import app.live.core.MicVolumeHandler
import app.live.core.RoomLoader
import app.log3.FlagDefaults
import app.logging.ServiceFactory
import app.model3.TaggedValue
import app.model4.FlagHolder
import app.model4.TaggedValueC
import app.net.result.ResultHolder
import app.pip.FloatRunnable
import app.audio2.ActivityTracker
import app.lazy.MediaUtils
import app.live.model.LiveMicInfo
import app.viewmodel2.FlowViewModel
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus as EventDispatcher
import org.greenrobot.eventbus.Subscribe
import app.rtc2.RtcManager
import app.text.StringDecoder
import app.core2.AppContextHolder as MainThread
import app.user.SessionHolder
import com.alnera.video.vibe.lib_commons.model.MusicInfo
import com.alnera.video.vibe.lib_commons.model.NimChatUserInfo
import com.alnera.video.vibe.lib_commons.model.live.LiveChannelInfo
import com.alnera.video.vibe.msg.nimsdk.customcmd.KickOutRoomCmd
import com.alnera.video.vibe.msg.nimsdk.customcmd.KickOutThemePartyRoomCmd
import com.alnera.video.vibe.pusher.cmm_interface.ILiveCallback
import io.agora.rtc2.IRtcEngineEventHandler
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import org.greenrobot.eventbus.ThreadMode

/**
 * 直播间业务控制器
 *
 * 封装 RTC 回调、事件总线监听、IM 消息处理和上报逻辑。
 *
 * @param scene 场景（"scene_pip" 为画中画场景）
 */
class LiveRoomController2(val scene: String) : ChatCallback<RoomState> {

    init {
        val eventBus = EventDispatcher.getDefault()
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
    }

    // ==================== 公开状态 ====================

    @JvmField
    var roomHolder: FloatRoomState? = null

    /**
     * Copied from holder.channelInfoData in enterRoom and also pushed into RtcManager.liveInfo;
     * its liveId decides whether a kick-out command applies to this room, with null compared as
     * the decoded empty string.
     */
    @JvmField
    var liveInfo: LiveChannelInfo? = null

    /** 当前房间类型（"type_float" 表示悬浮窗模式） */
    var callType: String = StringDecoder.decode("")

    /**
     * Flipped to true by the compare-and-set in startLive and back to false only by release when
     * leaveChannel returns 0, so it blocks repeat starts until a successful leave.
     */
    @JvmField
    val liveStarted = AtomicBoolean(false)

    /** 是否处于活跃状态 */
    var isActive: Boolean = false

    @JvmField
    var mode: Int = 0

    var reporterState: ReporterState? = null

    /** The callback of the dialog that holds this scene's audio, or null; the dialog clears it on dismiss. */
    @JvmField
    var audioSession: RoomCallback? = null

    var viewRef: WeakReference<View>? = null

    /**
     * The join-check task is posted and removed on this same handler, which removeCallbacks needs
     * in order to match the pending task.
     */
    val mainHandler: Handler = MainThread.mainHandler

    // ==================== 入房 ====================

    /**
     * 进入直播间：注册 RTC 回调、切换 RTC 房间、静音并延迟执行检查任务。
     *
     * @param holder 房间信息
     * @param callType 进入类型
     */
    fun enterRoom(holder: FloatRoomState, callType: String) {
        // The holder and callType are stored first because muteAllStreams and the room-type check
        // below read these fields rather than the parameters.
        this.roomHolder = holder
        this.callType = callType

        liveInfo = holder.channelInfoData

        // RtcManager is shared state. Audio muting is cleared and rtcCallback is added before the
        // room switch, so results of that switch can reach this controller.
        RtcManager.liveInfo = liveInfo
        RtcManager.muteAudio = false
        RtcManager.addCallBack(rtcCallback)

        // 非悬浮窗入房时切换 RTC 房间
        if (callType != "type_float") {
            // Float entries keep the channel already joined; every other call type switches the
            // RTC room with the new channel info.
            RtcManager.rtcSwitchRoom(callType, liveInfo)
        }

        // 先静音所有流
        muteAllStreams()

        Logger.debug(StringDecoder.decode(TAG), StringDecoder.decode("che(ckD)ela*y r+end,er"))
        // Removing before posting keeps only one pending check, so a repeated enterRoom restarts
        // the 10-second wait instead of queueing a second task.
        mainHandler.removeCallbacks(roomJoinRunnable)
        mainHandler.postDelayed(roomJoinRunnable, 10_000L)

        // 房间类型为 2 时额外进入聊天室
        val currentRoomHolder = roomHolder ?: return
        // Only type 2 rooms join the IM chat room here; enterChatRoom itself returns early when
        // inChatRoom is already true.
        if (currentRoomHolder.type == 2) {
            enterChatRoom()
        }
    }

    /**
     * 开始直播：频道未加入时先标记等待，之后设置本地静音并拉取麦位信息
     */
    fun startLive() {
        Logger.info(StringDecoder.decode(TAG), StringDecoder.decode("sta(rtL)ivi*ng"))
        // Before the channel is joined, the request is only recorded in pendingStartLive;
        // liveStarted stays false so a later call can still go through.
        if (!RtcManager.channelJoined) {
            pendingStartLive = true
            Logger.info(StringDecoder.decode(TAG), StringDecoder.decode("wai(tLi)vin*g"))
            return
        }
        // CAS 防止重复调用
        if (!liveStarted.compareAndSet(false, true)) return
        // liveStarted is already true at this point, so a missing holder, a room type other than 2
        // or a missing liveInfo ends the start without any retry.
        val holder = roomHolder ?: return
        if (holder.type == 2) {
            RtcManager.muteLocalAudioStream(holder.muteSound)
            val roomInfo = liveInfo ?: return
            // A null liveId is sent as the decoded empty string; the loaded mic list is delivered
            // to MicListObserver bound to this controller.
            RoomLoader.loadRoom(roomInfo.liveId ?: StringDecoder.decode(""), true, MicListObserver(this))
        }
    }

    // ==================== RTC 回调 ====================

    val rtcCallback = object : ILiveCallback {

        // Failures are handled only while the float window is showing; the handling is posted to
        // the main handler as a GlobalErrorRunnable.
        override fun onFailed(action: Int, message: String) {
            if (!FloatWindowManager.isFloatShowing()) return
            mainHandler.post(GlobalErrorRunnable(action, this@LiveRoomController2, message))
        }

        override fun onSuccess(action: Int, code: Int, actionType: String) {
            // The success is dropped when the float window is hidden and the controller is
            // inactive. If either is showing or active, it is dropped only while a call is busy or
            // a PiP activity exists. Example: active, no call, no PiP activity gives false, so a
            // RoomEventTask is posted.
            val isOffline = if (FloatWindowManager.isFloatShowing() || isActive) {
                CallStateTracker.InstanceHolder.getInstance().isBusy || ActivityTracker.findPipActivity() != null
            } else {
                true
            }

            Logger.info(
                StringDecoder.decode(TAG),
                StringBuilder().apply {
                    append(StringDecoder.decode("onS(ucc)ess* ac+tio,n=")).append(action)
                    append(StringDecoder.decode(",ui(d=")).append(code)
                    append(StringDecoder.decode(" co(ndi)tio*n=")).append(isOffline)
                }.toString()
            )

            if (isOffline) return
            mainHandler.post(RoomEventTask(action, this@LiveRoomController2, code))
        }

        // Mixing changes are ignored while inactive, because handleMixingState edits the current
        // room's music info.
        override fun onAudioMixingStateChanged(state: Int, errorCode: Int) {
            super.onAudioMixingStateChanged(state, errorCode)
            if (!isActive) return
            Logger.info(
                StringDecoder.decode(TAG),
                StringBuilder().apply {
                    append(StringDecoder.decode("onA(udi)oMi*xin+gSt,ate-Cha.nge/d "))
                    append(state)
                    append(" ")
                    append(errorCode)
                }.toString()
            )

            // 错误码 723 → 播放下一首
            if (errorCode == 723) {
                // An error code of 723 takes priority over the reported state. Example: state 711
                // with errorCode 723 advances to the next track instead of only marking playback
                // stopped.
                handleMixingState(this@LiveRoomController2, 723)
            } else {
                handleMixingState(this@LiveRoomController2, state)
            }
        }

        override fun onAudioVolumeIndication(speakers: Array<IRtcEngineEventHandler.AudioVolumeInfo>, totalVolume: Int) {
            super.onAudioVolumeIndication(speakers, totalVolume)
            if (!isActive) return
            // retryState only ever rises to the loudest totalVolume seen; release resets it to 0.
            if (totalVolume > RtcManager.retryState) {
                RtcManager.retryState = totalVolume
            }

            val holder = roomHolder ?: return
            val roomInfo = holder.roomInfo ?: return
            val micList = roomInfo.micList ?: return
            val liveId = roomInfo.liveId ?: StringDecoder.decode("")
            // The anchor uid is compared as a string against each speaker's uid text.
            val anchorUid = roomHolder?.roomInfo?.anchorInfo?.anchorUid
            if (speakers == null) return

            // A speaker is kept only if no mic seat has its uid and it is not the anchor. A uid of
            // 0 is first overwritten in the speaker object itself with the local RTC uid. Example:
            // speakers 0 (self, not seated), 55 (seated) and 77 keep self and 77.
            val validSpeakers = speakers.mapNotNull { speaker ->
                // RTC uid=0 表示本地用户，替换为自己的 uid
                if (speaker.uid == 0) {
                    speaker.uid = SessionHolder.UserManager.selfAgoraUid()
                }
                val userId = speaker.uid.toString()

                // 过滤掉已在麦位上的用户和主播自己
                val isOnMic = micList.any { it.uid == userId }
                val isAnchor = userId == anchorUid

                if (!isOnMic && !isAnchor) speaker else null
            }

            if (validSpeakers.isNotEmpty()) {
                // This runs on every volume indication that has at least one unseated speaker,
                // reporting and reloading the room each time with MicVolumeHandler holding those
                // speakers.
                LiveRoomReporter.reportNoMicSeatApply()
                RoomLoader.loadRoom(liveId, false, MicVolumeHandler(validSpeakers))
            }
        }
    }

    // ==================== 事件总线 ====================

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun liveRoom(taggedValue: TaggedValue) {
        // All tagged-value codes are ignored while the controller is inactive; delivery is on the
        // main thread.
        if (!isActive) return
        when (taggedValue.code) {
            // The local leave and music muting happen before any data checks, so they take effect
            // even when no taken seat of the current user is found and no server call is made.
            4099 -> {
                // 下麦并降低音乐音量，然后通知服务端
                leaveMicAndAdjust()
                val currentRoomId = LiveRoomReporter.roomId
                val currentRoomHolder = roomHolder ?: return
                val currentRoomInfo = currentRoomHolder.roomInfo ?: return
                val micList = currentRoomInfo.micList ?: return
                // The last seat in micList that has the current user's uid and is taken supplies
                // the mic index for the server request.
                val selfMic = micList.lastOrNull {
                    it.uid == SessionHolder.UserManager.selfUid() && it.isMicTaken()
                } ?: return
                val action = StringDecoder.decode("lea(ve")
                val micIndex = selfMic.micId
                val liveId = currentRoomInfo.liveId ?: StringDecoder.decode("")
                val userId = SessionHolder.UserManager.selfUid()
                val liveApi = ServiceFactory.getService(LiveApi::class.java, true, true)
                // The micAction call is wrapped in a buffered flow, collected on a new
                // main-dispatcher scope, and its LiveMicInfo data is passed to
                // RoomConnectionObserver.
                val flow = MediaUtils.createBufferedFlow(
                    LiveApiDefaults.micAction(
                        liveApi,
                        action, micIndex, liveId, userId,
                        LiveRoomReporter.fromSource, null,
                        currentRoomId, 80
                    )
                ) as FlowViewModel<LiveMicInfo>
                flow.collectOn(CoroutineScope(Dispatchers.Main), DispatchType.DEFAULT)
                flow.dataLiveData.observe(null, RoomConnectionObserver(this))
            }

            // A kick-out applies only when its liveId equals the current one. While a call is busy
            // in float mode, it only disables the float window, with no toast. Otherwise a
            // non-empty message is shown, and the float is released only in the PiP scene.
            4136 -> {
                val payload = taggedValue.payload
                if (payload is KickOutRoomCmd) {
                    val kickOutRoomCmd = payload
                    val kickedLiveId = kickOutRoomCmd.liveId
                    val kickedMsg = kickOutRoomCmd.msg
                    if (kickedLiveId != (liveInfo?.liveId ?: StringDecoder.decode(""))) {
                        Logger.info(
                            StringDecoder.decode(TAG),
                            StringDecoder.decode("not( cu)r r*oom+ ") + kickedLiveId + "," +
                                (liveInfo?.liveId ?: StringDecoder.decode(""))
                        )
                        return
                    }
                    if (CallStateTracker.InstanceHolder.getInstance().isBusy && callType == "type_float") {
                        FloatWindowManager.enabled = false
                        return
                    }
                    if (!kickedMsg.isNullOrEmpty()) {
                        ToastUtils.show(kickedMsg)
                    }
                    if (isPipScene()) {
                        FloatWindowManager.releaseFloat(StringDecoder.decode("kic(k_r)oom"))
                    }
                }
            }

            // Same flow as the room kick-out, except that the message is shown without an empty
            // check.
            4156 -> {
                val payload = taggedValue.payload
                if (payload is KickOutThemePartyRoomCmd) {
                    val kickOutThemePartyRoomCmd = payload
                    val kickedLiveId = kickOutThemePartyRoomCmd.liveId
                    val kickedMsg = kickOutThemePartyRoomCmd.msg
                    if (kickedLiveId != (liveInfo?.liveId ?: StringDecoder.decode(""))) {
                        Logger.info(
                            StringDecoder.decode(TAG),
                            StringDecoder.decode("not( cu)r r*oom+ ") + kickedLiveId + "," +
                                (liveInfo?.liveId ?: StringDecoder.decode(""))
                        )
                        return
                    }
                    if (CallStateTracker.InstanceHolder.getInstance().isBusy && callType == "type_float") {
                        FloatWindowManager.enabled = false
                        return
                    }
                    ToastUtils.show(kickedMsg)
                    if (isPipScene()) {
                        FloatWindowManager.releaseFloat(StringDecoder.decode("kic(k_g)ame*_pa+rty"))
                    }
                }
            }

            4153 -> {
                // The payload must be a Boolean; any other type throws ClassCastException during
                // the cast.
                RtcManager.muteAllRemoteAudioStreams(taggedValue.payload as Boolean)
            }

            4168 -> {
                // Only String payloads are stored into currentRole; other payload types are
                // ignored.
                if (taggedValue.payload is String) {
                    val onlineCount = taggedValue.payload as String
                    roomHolder?.roomInfo?.currentRole = onlineCount
                }
            }

            4182 -> {
                // Only the PiP scene stops float playback here, and it marks the current track as
                // not playing so the music state matches.
                if (isPipScene()) {
                    FloatWindowManager.stopPlayback()
                    getCurrentMusic()?.isPlaying = false
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallEndEvent(event: CallEndEvent) {
        if (!isActive) return
        if (!CallStateTracker.InstanceHolder.getInstance().inCall.get() && isPipScene()) {
            if (!inChatRoom) {
                enterChatRoom()
            }
            // 延迟 1 秒后执行
            FloatWindowManager.handler.postDelayed(FloatRunnable(2), 1000)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPrivateCallingEvent(isCallingEvent: FlagHolder) {
        if (!isPipScene()) return
        if (isCallingEvent.enabled) {
            exitChatRoom()
            FloatWindowManager.stopPlayback()
            getCurrentMusic()?.isPlaying = false
        } else {
            if (!isActive || CallStateTracker.InstanceHolder.getInstance().isBusy) {
                val messageBuilder = StringBuilder()
                messageBuilder.append(StringDecoder.decode("pri(vat)e e*ven+t c,all- ")).append(isActive)
                Logger.error(StringDecoder.decode(TAG), messageBuilder.toString())
                return
            }
            if (!inChatRoom) {
                enterChatRoom()
            }
            FloatWindowManager.handler.postDelayed(FloatRunnable(2), 1000)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun partyEvent(taggedValueC: TaggedValueC) {
        if (!isActive) return
        // Code 77837 with an Int payload mutes both audio and video of that remote uid; with no
        // engine, both results are null and only the log records it.
        if (taggedValueC.code == 77837) {
            val agoraUid = taggedValueC.payload
            if (agoraUid is Int) {
                val agoraUidInt = agoraUid
                val engine = RtcManager.engine
                val closeStreamResult = engine?.muteRemoteAudioStream(agoraUidInt, true)
                val hideStreamResult = engine?.muteRemoteVideoStream(agoraUidInt, true)
                Logger.debug(
                    StringDecoder.decode(TAG),
                    StringDecoder.decode("mut(e i)nva*lid+ vo,lum-e u.id:") + agoraUidInt + " " +
                        closeStreamResult + " " + hideStreamResult
                )
            }
        }
    }

    // ==================== 麦克风与音乐 ====================

    /**
     * 开麦/关麦：开麦时关闭本地视频并上麦
     */
    fun takeMic(open: Boolean) {
        // Opening turns off local video before taking the mic, then unmutes, which also restores
        // music volume. Closing mutes and reports -1, since no mic call is made.
        val ret: Int
        if (open) {
            RtcManager.enableLocalVideo(false)
            ret = RtcManager.takeMic()
            setMicMuted(false)
        } else {
            setMicMuted(true)
            ret = -1
        }
        Logger.debug(
            StringDecoder.decode(TAG),
            StringDecoder.decode("ope(nMi)c ") + open +
                StringDecoder.decode(" ta(ke )mic* ta+keM,icR-esu.lt=") + ret
        )
    }

    /**
     * 麦克风开启/关闭，联动音乐音量
     */
    fun setMicMuted(mute: Boolean) {
        // Mic and music move together: muting sets the music publish volume to 0, and unmuting
        // restores it. micResult is null when RtcManager has no engine.
        val micResult = RtcManager.engine?.muteLocalAudioStream(mute)
        val musicResult = adjustMusicVolume(!mute)
        Logger.debug(
            StringDecoder.decode(TAG),
            StringDecoder.decode("mic(Res)ult*=") + micResult +
                StringDecoder.decode(" mu(sic)Vol*ume+Res,ult-=") + musicResult
        )
    }

    /**
     * 调节音乐音量：开麦恢复到当前音乐的音量（默认 30），关麦降为 0
     *
     * @param openMic true=开麦, false=关麦
     * @return 调节结果
     */
    fun adjustMusicVolume(openMic: Boolean): Int {
        // Example: curVolume 50 gives 50; a missing room, room info or music info gives 30;
        // closing the mic always gives 0. The value returned is RtcManager's result for the
        // adjustment.
        val targetVolume: Int
        if (openMic) {
            targetVolume = roomHolder?.roomInfo?.curMusicInfo?.curVolume ?: 30
            Logger.info(
                StringDecoder.decode(TAG),
                StringDecoder.decode("get(Mus)icV*olu+me ,mus-icV.olu/me 0=") + targetVolume
            )
        } else {
            targetVolume = 0
        }
        return RtcManager.adjustAudioMixingPublishVolume(targetVolume)
    }

    /**
     * 获取当前音乐信息
     */
    fun getCurrentMusic(): MusicInfo? {
        // Null when no room holder or room info is set, so callers use safe calls on the result.
        val currentRoomInfo = roomHolder?.roomInfo ?: return null
        return currentRoomInfo.curMusicInfo
    }

    /**
     * 是否处于画中画场景
     */
    fun isPipScene(): Boolean = "scene_pip" == scene

    /**
     * RTC 操作失败处理
     */
    fun onRtcFailed(code: Int, message: String) {
        // Codes 5001 and 5003 release the float window only in the PiP scene and are still logged.
        // Code 5007 returns silently, and every other code is only logged.
        if ((code == 5001 || code == 5003) && isPipScene()) {
            FloatWindowManager.releaseFloat(StringDecoder.decode("ago(ra_") + code)
        }
        if (code == 5007) return
        Logger.error(
            StringDecoder.decode(TAG),
            StringDecoder.decode("han(dle)Fai*led+ co,de=") + code +
                StringDecoder.decode(",er(ror)Msg*=") + message
        )
    }

    /**
     * 上报 RTC 事件
     */
    fun reportRtcEvent(code: Int, detail: String) {
        // Each report has a fixed type value and the stage given by detail. anchor_uid and
        // room_type can be null, while live_id and mode_type fall back to the decoded empty
        // string.
        val eventRecord = EventRecord(StringDecoder.decode("ago(ra_)liv*e"))
        eventRecord.putParam(StringDecoder.decode("typ(e"), StringDecoder.decode("flo(at"))
        eventRecord.putParam(StringDecoder.decode("sta(ge"), detail)
        eventRecord.putParam(StringDecoder.decode("anc(hor)_ui*d"), liveInfo?.anchorUidInt?.toString())
        eventRecord.putParam(
            StringDecoder.decode("liv(e_i)d"),
            roomHolder?.roomInfo?.liveId ?: StringDecoder.decode("")
        )
        eventRecord.putParam(
            StringDecoder.decode("mod(e_t)ype"),
            liveInfo?.modeType?.toString() ?: StringDecoder.decode("")
        )
        eventRecord.putParam(StringDecoder.decode("act(ion)_ui*d"), code.toString())
        eventRecord.putParam(StringDecoder.decode("roo(m_t)ype"), roomHolder?.roomInfo?.roomType?.toString())
        FlagDefaults.helper.dispatchWithDefaults(eventRecord, false, 3)
    }

    // ==================== 聊天室回调 ====================

    override fun onSuccess2(result: ResultHolder<RoomState>) {
        // 进入聊天室异常
        Logger.error(
            StringDecoder.decode(TAG),
            StringDecoder.decode("ent(er )cha*t r+oom, ex-cep.tio/n ") + result.subCode + " " + result.message
        )
        // Every call is logged as an error. Only a code of 1 acts: it clears inChatRoom so
        // enterChatRoom can try again, releases the float window in the PiP scene and reports the
        // event. A null code stops after logging.
        val storedRoomType = result.code ?: return
        if (storedRoomType == 1) {
            inChatRoom = false
            if (isPipScene()) {
                FloatWindowManager.releaseFloat(StringDecoder.decode("ent(er_)cha*t_e+xce,pti-on"))
            }
            val eventRecord = EventRecord(StringDecoder.decode("act(ion)_pi*p")).apply {
                putParam(
                    StringDecoder.decode("sub(_ac)tio*n"),
                    StringDecoder.decode("ent(er_)cha*t_e+xce,pti-on")
                )
                putParam(
                    StringDecoder.decode("msg"),
                    result.subCode.toString() + "_" + result.message
                )
            }
            FlagDefaults.helper.dispatchWithDefaults(eventRecord, false, 3)
        }
    }

    /**
     * Codes 7 and 1 mark the chat room as joined and code 2 marks it as left; any other code
     * leaves inChatRoom unchanged.
     */
    override fun onFailure(result: ResultHolder<RoomState>) {
        val resultCode = result.code
        if (resultCode == 7 || resultCode == 1) {
            Logger.info(StringDecoder.decode(TAG), StringDecoder.decode("ent(er )cha*t r+oom, su-cce.ss"))
            inChatRoom = true
        } else if (resultCode == 2) {
            inChatRoom = false
            Logger.info(StringDecoder.decode(TAG), StringDecoder.decode("exi(st )cha*t r+oom, su-cce.ss"))
        }
    }

    /**
     * Codes 1 and 408 are handled like the code-1 case of onSuccess2: the flag is cleared, the
     * float is released in PiP and a report is sent, only with a different sub-action value.
     */
    override fun onStart3(result: ResultHolder<RoomState>) {
        Logger.error(
            StringDecoder.decode(TAG),
            StringDecoder.decode("ent(er )cha*t r+oom, fa-il ") + result.subCode + " " + result.message
        )
        val startCode = result.code
        if (startCode == 1 || startCode == 408) {
            inChatRoom = false
            if (isPipScene()) {
                FloatWindowManager.releaseFloat(StringDecoder.decode("ent(er_)cha*t_f+ail"))
            }
            val eventRecord = EventRecord(StringDecoder.decode("act(ion)_pi*p")).apply {
                putParam(
                    StringDecoder.decode("sub(_ac)tio*n"),
                    StringDecoder.decode("ent(er_)cha*t_f+ail")
                )
                putParam(
                    StringDecoder.decode("msg"),
                    result.subCode.toString() + "_" + result.message
                )
            }
            FlagDefaults.helper.dispatchWithDefaults(eventRecord, false, 3)
        }
    }

    /**
     * Every result is logged and forwarded to ChatRoomManager together with a ChatEventHandler
     * bound to this controller.
     */
    override fun onComplete(result: ResultHolder<RoomState>) {
        Logger.info(
            StringDecoder.decode(TAG),
            StringDecoder.decode("onE(ven)t ,* ty+pe ,: ") + result.code + " "
        )
        ChatRoomManager.dispatchRoomEvent(result, null, null, ChatEventHandler(this))
    }

    /**
     * Status changes from the chat client are ignored.
     */
    override fun onStatusChanged(status: String?, enabled: Boolean) {}

    /**
     * 延迟执行的检查任务
     */
    val roomJoinRunnable: RoomJoinCheckTask = RoomJoinCheckTask(this)

    /**
     * 下麦并把音乐音量降为 0
     */
    fun leaveMicAndAdjust() {
        // Music is muted after leaving the mic, so the shared track is not published from a seat
        // the user has left.
        val leaveResult = RtcManager.leaveMic()
        val adjustResult = adjustMusicVolume(false)
        Logger.debug(
            StringDecoder.decode(TAG),
            StringDecoder.decode("mic( le)ave* ") + leaveResult +
                StringDecoder.decode(" ad(jus)tRe*sul+t=") + adjustResult
        )
    }

    /**
     * 离开：可选退出频道，静音本地音频并移除回调，可选释放引擎
     */
    fun release(leaveChannel: Boolean, releaseEngine: Boolean) {
        // liveStarted is reset only when leaveChannel returns 0; after a failed leave, startLive
        // stays blocked.
        if (leaveChannel) {
            val leaveResult = RtcManager.leaveChannel()
            Logger.info(
                StringDecoder.decode(TAG),
                StringDecoder.decode("use(r l)eav*eCh+ann,el=") + leaveResult
            )
            if (leaveResult == 0) {
                liveStarted.set(false)
            }
        }
        // Teardown runs whether or not the channel was left. It mutes local audio, cancels the
        // pending join check, detaches rtcCallback and zeroes retryState so a later enterRoom
        // starts fresh.
        RtcManager.muteLocalAudioStream(true)
        mainHandler.removeCallbacks(roomJoinRunnable)
        RtcManager.removeCallBack(rtcCallback)
        RtcManager.retryState = 0
        if (releaseEngine) {
            RtcManager.release(true)
        }
    }

    /** 频道未加入时标记，等待加入后再执行 startLive */
    @JvmField
    var pendingStartLive = false

    // ==================== IM 聊天室 ====================

    /** 进入 IM 聊天室标记 */
    var inChatRoom = false

    /** 进入/退出 IM 聊天室参数 */
    var chatRequest: ChatParamsBuilder? = null

    /** 聊天室客户端（延迟创建） */
    val chatClientLazy =
        lazy { RoomDelegate(ChatRoomController()) }

    /**
     * 进入 IM 聊天室
     */
    fun enterChatRoom() {
        // Duplicate entries are refused while inChatRoom is true; the callbacks or exitChatRoom
        // clear the flag.
        if (inChatRoom) {
            Logger.info(StringDecoder.decode(TAG), StringDecoder.decode("had( en)ter* ch+at ,roo-m"))
            return
        }
        val currentRoomHolder = roomHolder ?: return
        val currentRoomInfo = currentRoomHolder.roomInfo ?: return
        val liveId = currentRoomInfo.chatRoomId
        // The room's chatRoomId is the target; without a room holder, room info or chat room id,
        // nothing is sent.
        if (liveId == null) return
        // Before the request is built, this controller is passed to the chat client through
        // onDataLoaded, so the ChatCallback methods above belong to this instance.
        Logger.info(StringDecoder.decode(TAG), StringDecoder.decode("ent(erC)hat*Roo+m"))
        (chatClientLazy.value as ChatSessionListener<RoomState, ChatParamsBuilder>).onDataLoaded(this)
        // With no current user, no request is sent and inChatRoom stays false.
        val currentUserInfo = SessionHolder.UserManager.currentUser()
        if (currentUserInfo != null) {
            // The current user's chat profile, including intimacy info and the new-game-user flag
            // (false when unknown), goes into the extra params as JSON.
            val eventKey = StringDecoder.decode("use(r_i)nfo")
            val extraParams = HashMap<String, Any>().apply {
                put(
                    eventKey,
                    JsonUtil.toJson2(
                        NimChatUserInfo().fromUserInfo(
                            currentUserInfo,
                            null,
                            null,
                            roomHolder?.roomInfo?.intimacyRelationInfo,
                            roomHolder?.roomInfo?.isNewGameUser ?: false
                        )
                    )
                )
            }
            // The builder carries the user's uid, nickname and avatar URL in the productId,
            // orderId and token fields, with null values sent as the decoded empty string.
            val requestParams = ChatParamsBuilder(liveId)
            requestParams.productId = currentUserInfo.uid ?: StringDecoder.decode("")
            requestParams.orderId = currentUserInfo.nickName ?: StringDecoder.decode("")
            requestParams.token = currentUserInfo.avatarUrl ?: StringDecoder.decode("")
            requestParams.params = extraParams
            requestParams.fansProvider = { currentUserInfo.memberInfo }
            requestParams.vipProvider = null
            chatRequest = requestParams
            // The flag is set before the request is sent, so a second enterChatRoom returns early;
            // the failure callbacks set it back to false.
            inChatRoom = true
            (chatClientLazy.value as ChatSessionListener<RoomState, ChatParamsBuilder>).onItemRead(requestParams)
        }
    }

    /**
     * 退出 IM 聊天室
     */
    fun exitChatRoom() {
        // The flag is cleared even when no request was stored. The exit goes to the chat client
        // through onItemInserted with the stored request, which is then dropped.
        Logger.info(StringDecoder.decode(TAG), StringDecoder.decode("exi(tCh)atR*oom"))
        inChatRoom = false
        val currentRequest = chatRequest ?: return
        (chatClientLazy.value as ChatSessionListener<RoomState, ChatParamsBuilder>).onItemInserted(currentRequest)
        chatRequest = null
    }

    /**
     * 关闭音视频流
     */
    fun muteAllStreams() {
        // 悬浮窗模式下额外关闭视频流
        if (callType == "type_float") {
            // Float mode additionally mutes all remote video and local video. In every mode,
            // remote audio and local audio are muted and the remote video view is cleared.
            RtcManager.muteAllRemoteVideoStreams(true)
            RtcManager.muteLocalVideoStream(true)
        }
        RtcManager.muteAllRemoteAudioStreams(true)
        RtcManager.setupRemoteVideo(null)
        RtcManager.muteLocalAudioStream(true)
    }

    /**
     * Static helpers; handleMixingState takes the controller explicitly so rtcCallback can call it
     * with its outer instance.
     */
    companion object {
        private const val TAG = "xhs(-Gl)oba*lLi+veC,ont-rol.ler"

        /**
         * 控制远端音频流
         */
        @JvmStatic
        fun muteRemoteAudio(code: Int?, mute: Boolean) {
            // Remote audio is changed only while the app is in the background and a uid is given;
            // in the foreground the request is only logged.
            if (AppState.isForeground() || code == null) {
                Logger.debug(
                    StringDecoder.decode(TAG),
                    StringDecoder.decode("mod(ify)Aud*io +ign,ore-d. ") + mute
                )
                return
            }
            val muteResult = RtcManager.muteRemoteAudioStream(code, mute)
            Logger.debug(
                StringDecoder.decode(TAG),
                StringDecoder.decode("aud(io )str*eam+ ") + code +
                    StringDecoder.decode(" re(sul)t=") + muteResult + " " + mute
            )
        }

        /**
         * 处理混音状态变化
         */
        @JvmStatic
        fun handleMixingState(self: LiveRoomController2, state: Int) {
            // State 710 marks the track playing; 711, 713 and 714 mark it stopped; 723 stops it
            // and moves to the next track. Any other state changes nothing.
            if (state == 710) {
                self.getCurrentMusic()?.isPlaying = true
            } else if (state == 711 || state == 713 || state == 714) {
                self.getCurrentMusic()?.isPlaying = false
            } else if (state == 723) {
                self.getCurrentMusic()?.isPlaying = false
                // 播放下一首
                val currentRoomHolder = self.roomHolder ?: return
                val currentRoomInfo = currentRoomHolder.roomInfo ?: return
                val musicList = currentRoomInfo.musicData
                if (musicList.isNullOrEmpty()) return
                val currentMusic = currentRoomInfo.curMusicInfo ?: return
                val currentIndex = currentMusic.index(musicList)
                // The next track wraps around. Example: 3 tracks and currentIndex 2 give 3, which
                // becomes 0; a currentIndex of -1 gives 0.
                var nextPosition = currentIndex + 1
                if (nextPosition >= musicList.size) {
                    nextPosition = 0
                }
                // The range check leaves a currentIndex below -1 unhandled, because its next
                // position stays negative.
                if (nextPosition >= 0 && musicList.size > nextPosition) {
                    val nextMusic = musicList[nextPosition]
                    // The finished track's state is reset before curMusicInfo points to the next
                    // track. Mixing then starts from that track's path at its stored position.
                    currentMusic.reset()
                    currentRoomInfo.curMusicInfo = nextMusic
                    //播放下一个
                    RtcManager.startAudioMixing(
                        nextMusic.path,
                        false,
                        false,
                        1,
                        nextMusic.curPosition
                    )
                }
            }
        }
    }
}
