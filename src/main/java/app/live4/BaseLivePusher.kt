/*
 * Runs the RTC push side of a live room. A subclass supplies the local video container, the
 * face-detect choice, the room reset and the network-recovery step. This base class builds a
 * RtcLivePusher in initPusher, joins a channel in joinRoom and reacts to engine events through the
 * single liveCallback. Engine callbacks update shared flags (lastErrorCode, leftChannel, leaving,
 * networkConnected), which onForeground, reenterRoom, checkPushTask and retryPushTask read later
 * to choose between restartLive and handleError. onRoomReady must run before anything that touches
 * roomViewModel7 or the stats recorders, and onCleanup stops both recorders and clears every
 * pending mainHandler callback.
 */
package app.live4

import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope

import app.fileutil.FileUtils as AccessChecker
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.audio2.StringDecoder
import app.audio2.ToastUtils
import app.live.core.LiveCountTracker as BitrateStats
import app.call2.FaceEvent as FaceDetectEvent
import app.call2.NetworkConnectEvent
import app.call3.AppState
import app.call3.CallStateTracker
import app.chatroom3.ControllerRegistry
import app.chatroom3.LiveRoomReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.filter.AppLog as RecordLogger
import app.eventbus.EventBus
import app.face.FaceState
import app.fileutil.FileUtils
import app.live.message.LiveRoomInfo2
import app.live.message.NotificationCmdAck
import app.live.message.NotificationCmdEvent
import app.live.model.WrappedEvent
import app.live.room3.LiveViewModel
import app.live.room3.LoadLiveInfoTask
import app.live.room3.PauseLiveTask
import app.live4.ShowDelayedCoroutine as ResumeLiveTask
import app.live.stream.RtcLivePusher
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.model3.TaggedValue as LiveStateEvent
import app.locator.Services as ServiceLocator
import app.model4.TaggedValueC
import profile2.ProfileDataSource
import app.share.ShareUtils as PushLogger
import app.report3.PerformanceReporter
import app.report3.PlaybackStatsCollector
import app.rtc2.FeatureFlags
import app.rtc2.RtcManager
import app.scope.ScopeUtils
import app.session2.AppUtils
import app.batch.CacheMerger as StatsPostRunnable
import app.storage.DiagnosticsReporter
import app.text.AppHelper
import app.user.UserManager
import app.video3.VideoEncoderConfigs

import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.live.RoomModeType
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import com.alnera.video.vibe.msg.nimsdk.customcmd.AnchorPunishCmd
import com.alnera.video.vibe.pusher.cmm_interface.ILiveCallback
import com.alnera.video.vibe.pusher.cmm_interface.LiveCommonConfig
import com.alnera.video.vibe.pusher.cmm_interface.LivePushConfig
import com.alnera.video.vibe.pusher.cmm_interface.PushLog
import com.alnera.video.vibe.pusher.cmm_interface.VideoConfig

import io.agora.rtc2.IRtcEngineEventHandler

import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

import java.io.File

/**
 * Concrete pushers must implement needFaceDetect, resetRoomState, createLocalVideoContainer and
 * onNetworkRecovered. They may override the open hooks, which are empty here except onUserJoined,
 * onUserOffline, leaveRoom and initPusher.
 */
abstract class BaseLivePusher(hostView: View, lifecycleOwner: LifecycleOwner, lazyInit: Boolean) :
        LiveRoomController(hostView, lifecycleOwner, lazyInit) {
    companion object {
        /**
         * Built from BaseLivePusher's own simple name, so every subclass logs under the same tag.
         * onSpeakerMuteEvent builds its tag from the runtime class instead.
         */
        @JvmField
        val TAG: String = AppHelper.decode("dq-") + BaseLivePusher::class.java.simpleName
    }

    /**
     * Assigned and started in onRoomReady and stopped in onCleanup. While it is null, onRtcStats
     * drops its samples.
     */
    var rtcStatsRecorder: PerformanceReporter? = null
    /**
     * Assigned and started in onRoomReady and stopped in onCleanup. While it is null,
     * onRtcAudioVideoStats only adds the bitrate to BitrateStats.
     */
    var audioVideoStatsRecorder: PlaybackStatsCollector? = null
    /**
     * Assigned only in onRoomReady. retryPushTask, leaveRoom, restartLive and onForeground read
     * it, so calling them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var roomViewModel7: LiveViewModel
    var audioOnly = false
    /**
     * Null means there is no room: initPusher, restartLive and the event handlers return early on
     * null. Nothing in this class assigns a room, and onStartFailed sets it back to null.
     */
    var roomInfo: LiveRoomInfo2? = null
    /**
     * leaveRoom sets this to true. reenterRoom, handleError and onForeground's fallback clear it.
     * While it is true, leaveRtcChannel does nothing.
     */
    var leaving = false
    /**
     * Holds the last code from onFailed, or 5005 after a local video failure, or -7 after a failed
     * joinChannel. reenterRoom and checkPushTask call handleError when it equals 5005.
     */
    var lastErrorCode = 0
    /**
     * Only the first three 5002 failures are reported: counts 0, 1 and 2 pass the check and
     * increment, and at 3 reporting stops. Nothing here resets it.
     */
    var reconnectCount = 0
    /**
     * Set to true only when leaveChannel returned 0 or the local video failed. handleError sets it
     * back to false.
     */
    var leftChannel = false
    /**
     * Created lazily by initPusher and set to null by dropEngine. Every call goes through safe
     * calls, so calls made while it is null are skipped.
     */
    var rtcEngine: RtcLivePusher? = null
    /**
     * Set from needFaceDetect on each initPusher. It gates face events and is passed into both
     * LiveCommonConfig instances.
     */
    var faceDetectEnabled = false
    /**
     * Set in onForeground just before handleError. While it is true, later onForeground calls pass
     * false to setVideoRenderMode. Nothing in this class clears it.
     */
    var pendingRestart = false
    /**
     * Replaced by createLocalVideoContainer on every initPusher. Null gives a config without video
     * and makes onForeground skip both the render mode call and the leaving-restart branch.
     */
    var localVideoContainer: ViewGroup? = null
    /**
     * Decoded from the profile's encoded app id with the app signature on each initPusher.
     * joinRoom reuses it in the config it sends to updateConfig.
     */
    var configExtra: String = AppHelper.decode("")
    /**
     * When false, muteLocalAudio mutes the local audio stream. onLiveUtilBtnEvent sets it from
     * each button event.
     */
    var micEnabled = true
    /**
     * Makes the join-channel report go out once per pusher instance, on the first joinRoom that
     * reaches the join step.
     */
    var firstJoin = true
    /**
     * Read by CodeDispatcher's join success (code 6): after onLiveReady, the room-ready step
     * (onRoomReady2: LivePreviewController resumes the PK media relay, which acts only for the PK
     * owner) runs while this is set. Nothing in the tree marks that step done, so it stays pending
     * and runs on every join, as onNetworkRecovered runs it on every reconnect.
     */
    @JvmField
    var pendingRoomReady = true
    /**
     * Read and set by CodeDispatcher's join success (code 6): the join toast shows when this is
     * still false, then it is set true. It starts false, before any join, so the toast shows on
     * this pusher's first successful join.
     */
    @JvmField
    var speakerEnabled = false

    /**
     * This one instance is added in initPusher and removed in dropEngine (from releaseEngine and
     * onStartFailed) and onCleanup. Removal needs this same reference.
     */
    val liveCallback: ILiveCallback = object : ILiveCallback {
        // Starts false, so a first callback with hasFace false posts nothing. Only changes are
        // posted, and only while faceDetectEnabled is set.
        private var lastHasFace = false

        // Keeps the highest total volume seen in the shared RtcManager.maxVolume, which this
        // method only ever raises.
        override fun onAudioVolumeIndication(
                speakers: Array<IRtcEngineEventHandler.AudioVolumeInfo>,
                totalVolume: Int
        ) {
            super.onAudioVolumeIndication(speakers, totalVolume)
            if (totalVolume > RtcManager.maxVolume) {
                RtcManager.maxVolume = totalVolume
            }
            // Volume is forwarded only above 15, only when AppState is not busy, and only when
            // isPrivateStateActive() returns false.
            if (totalVolume > 15) {
                if (!AppState.isBusy()) {
                    if (!CallStateTracker.getInstance().isPrivateStateActive()) {
                        // The payload is the engine's speakers array as received.
                        EventBus.postEvent(TaggedValueC(77836, speakers))
                    }
                }
            }
        }

        override fun onChannelMediaRelayStateChanged(state: Int, code: Int) {
            super.onChannelMediaRelayStateChanged(state, code)
            // Forwards to the open hook, which does nothing unless a subclass overrides it.
            this@BaseLivePusher.onRelayStateChanged(state, code)
        }

        override fun onFacePositionChanged(x: Int, y: Int, hasFace: Boolean) {
            super.onFacePositionChanged(x, y, hasFace)
            if (faceDetectEnabled && lastHasFace != hasFace) {
                EventBus.postEvent(FaceDetectEvent(20481, hasFace))
                FaceState.hasFace = hasFace
                lastHasFace = hasFace
                Logger.info(TAG, AppHelper.decode("onF(ace)Pos*iti+onC,han-ged. ha/sFa0ce=") + hasFace)
            }
        }

        // previousCode is captured before the overwrite, so the 5004 mute and the report below
        // happen only when the code differs from the previous failure. For example, 5004 followed
        // by 5004 mutes and reports once.
        override fun onFailed(aPv: Int, error: String) {
            val previousCode = lastErrorCode
            lastErrorCode = aPv
            Logger.e(TAG, AppHelper.decode("err(orC)ode*=") + aPv + AppHelper.decode(",er(ror)Msg*=") + error)
            // The code is already stored at this point, so a failure while not resumed still
            // counts for later checks of lastErrorCode.
            if (!resumed) {
                return
            }
            // Code 5007 skips the per-code handling but is still reported below when it is new.
            if (aPv != 5007) {
                when (aPv) {
                    5001 -> {
                    }
                    5002 -> {
                        ToastUtils.showShortToast(ResourceUtils.getString(R.string.v8o))
                        if (reconnectCount <= 2) {
                            reconnectCount++
                            LiveRoomReporter.pushLiving(
                                    AppHelper.decode("los(t_c)onn*ect+ion"),
                                    AppHelper.decode("fai(led"),
                                    AppHelper.decode("LOS(T_C)ONN*ECT+ION,,") + aPv
                                            + AppHelper.decode(",er(ror)Msg*=") + error
                            )
                        }
                    }
                    5003 -> {
                        LiveRoomReporter.pushLiving(
                                AppHelper.decode("ini(t_p)ush*er"),
                                AppHelper.decode("fai(led"),
                                AppHelper.decode("ini(t e)ngi*ne +fai,led")
                        )
                        ToastUtils.showShortToast(
                                ResourceUtils.getFormattedString(
                                        R.string.v8p,
                                        aPv.toString()
                                )
                        )
                        // This clears roomInfo and drops the engine, so later guarded handlers
                        // ignore events until a room is set again.
                        onStartFailed()
                    }
                    5004 -> {
                        if (previousCode != aPv) {
                            // Reapplies the current micEnabled state to the engine and posts it
                            // again.
                            muteLocalAudio()
                        }
                    }
                    else -> {
                        Logger.e(TAG, AppHelper.decode("rtc( er)ror*Cod+e ") + aPv)
                    }
                }
            }
            if (previousCode != aPv) {
                LiveRoomReporter.pushLiving(
                        AppHelper.decode("liv(ing"),
                        AppHelper.decode("fai(led"),
                        AppHelper.decode("err(orC)ode*=") + aPv + AppHelper.decode(",er(ror)Msg*=") + error
                )
            }
            lastErrorCode = aPv
        }

        override fun onLocalVideoStateChanged(localVideoState: Int, error: Int) {
            super.onLocalVideoStateChanged(localVideoState, error)
            if (!resumed) {
                return
            }
            // A state of 3 or any positive error marks the channel as left with code 5005.
            // checkPushTask or reenterRoom later turn that into handleError.
            if (localVideoState == 3 || error > 0) {
                leftChannel = true
                lastErrorCode = 5005
            }
        }

        // Ignored while not resumed. Otherwise each sample is converted to Double, logged, and put
        // into a map keyed by stream id, whose value maps the recorder's own keys to the four
        // numbers.
        override fun onRtcAudioVideoStats(streamId: String, bitrate: Int, fps: Int, lossRate: Int, delay: Int) {
            if (!resumed) {
                return
            }
            // A negative bitrate stays out of BitrateStats.sampleCounts but is still passed to the
            // recorder below.
            if (bitrate >= 0) {
                BitrateStats.sampleCounts.add(bitrate)
            } else {
                Logger.d(AppHelper.decode("xhs(-Rt)cSt*ats+Rep,ort"), AppHelper.decode("bit(rat)e e*rro+r ") + bitrate)
            }
            val recorder = audioVideoStatsRecorder
            if (recorder != null) {
                val bitrateValue = bitrate.toDouble()
                val fpsValue = fps.toDouble()
                val lossValue = lossRate.toDouble()
                val delayValue = delay.toDouble()
                RecordLogger.i(
                        PlaybackStatsCollector.TAG,
                        StringBuilder()
                                .append(AppHelper.decode("pus(hDa)ta("))
                                .append(streamId)
                                .append(AppHelper.decode(", "))
                                .append(bitrateValue)
                                .append(AppHelper.decode(", "))
                                .append(fpsValue)
                                .append(AppHelper.decode(", "))
                                .append(lossValue)
                                .append(AppHelper.decode(", "))
                                .append(delayValue)
                                .append(')')
                                .toString()
                )
                // The outer map is keyed by streamId and the inner map by the recorder's keys. It
                // is posted only while the collector is enabled, which onRoomReady turns on and
                // onCleanup turns off.
                val stats = LinkedHashMap<Any?, Any?>()
                val values = LinkedHashMap<Any?, Any?>()
                values[recorder.bitrateKey] = bitrateValue
                values[recorder.frameCountKey] = fpsValue
                values[recorder.frozenRateKey] = lossValue
                values[recorder.delayKey] = delayValue
                stats[streamId] = values
                val collector = recorder.collector
                if (collector.enabled) {
                    collector.handler.post(StatsPostRunnable(collector, stats))
                }
            }
        }

        // The callback gives no system CPU figure, so 0.0 is both logged and stored under the
        // system CPU key.
        override fun onRtcStats(appCpu: Double, appMemory: Double, sysMemory: Double) {
            if (!resumed) {
                return
            }
            val recorder = rtcStatsRecorder
            if (recorder != null) {
                RecordLogger.i(
                        AppHelper.decode("Rtc(Sta)tsI*nfo+Rec,ord-er"),
                        AppHelper.decode("pus(hDa)ta(") + appCpu + AppHelper.decode(", ") + 0.0
                                + AppHelper.decode(", ") + appMemory + AppHelper.decode(", ") + sysMemory + ")"
                )
                val stats = LinkedHashMap<Any?, Any?>()
                stats[recorder.mAppCpuUsageKey] = appCpu
                stats[recorder.mSysCpuUsageKey] = 0.0
                stats[recorder.mAppMemoryUsageKey] = appMemory
                stats[recorder.mSysMemoryUsageKey] = sysMemory
                val sampler = recorder.mCache
                if (sampler.enabled) {
                    sampler.handler.post(StatsPostRunnable(sampler, stats))
                }
            }
        }

        // While AppState reports busy, success events are only logged and dropped. Otherwise the
        // action code and uid go to a CodeDispatcher posted on mainHandler, which onCleanup can
        // cancel with the other pending callbacks.
        override fun onSuccess(action: Int, uid: Int, channel: String) {
            if (AppState.isBusy()) {
                Logger.info(
                        TAG,
                        StringBuilder()
                                .append(AppHelper.decode("in (cal)l a*cti+on:"))
                                .append(action)
                                .append(AppHelper.decode(",ui(d:"))
                                .append(uid)
                                .append(AppHelper.decode(",ch(ann)el:"))
                                .append(channel)
                                .toString()
                )
                return
            }
            mainHandler.post(CodeDispatcher(action, this@BaseLivePusher, uid))
        }

        override fun onUserMuteAudio(uid: Int, muted: Boolean) {
            super.onUserMuteAudio(uid, muted)
            Logger.info(TAG, AppHelper.decode("onU(ser)Mut*eAu+dio, ui-d:") + uid + AppHelper.decode(",mu(ted):") + muted)
        }

        override fun onUserMuteVideo(uid: Int, muted: Boolean) {
            super.onUserMuteVideo(uid, muted)
            // Passes the change to the open hook before logging. The hook is empty here.
            onRemoteVideoMuted(uid, muted)
            Logger.info(TAG, AppHelper.decode("onU(ser)Mut*eVi+deo, ui-d:") + uid + AppHelper.decode(",mu(ted):") + muted)
        }
    }

    /**
     * Updated at the end of each connectivity event handled by onNetworkChanged, and read by
     * retryPushTask 60 seconds after a drop.
     */
    var networkConnected = true

    // Reports a network failure if the network is still down when this runs.
    val retryPushTask = Runnable {
        // Posted 60000 ms after a disconnect. Each later connectivity event removes it first, so
        // it fires only if no event has come in for that minute and the network is still down. It
        // then sets failCode to 20.
        if (!networkConnected) {
            ToastUtils.showShortToast(ResourceUtils.getString(R.string.ffi))
            roomViewModel7.failCode.value = 20
            LiveRoomReporter.sendRoomEvent(AppHelper.decode("pus(h_r)oom"), AppHelper.decode("net(_er)ror"))
        }
    }

    // Resumes pushing if the channel was left or the local video failed.
    val checkPushTask = Runnable {
        // Posted by onForeground 2000 ms after reenterRoom, to catch a channel loss or a 5005
        // failure that shows up after re-entry.
        Logger.info(
                TAG,
                StringBuilder()
                        .append(AppHelper.decode("che(ckP)ush*Run+nab,le,"))
                        .append(leftChannel)
                        .append(AppHelper.decode("\uff0cmL(ast)Err*orC+ode,="))
                        .append(lastErrorCode)
                        .toString()
        )
        if (leftChannel || lastErrorCode == 5005) {
            handleError()
        }
    }

    /**
     * Updates the render mode first, then restarts when the room was left, then clears leaving. A
     * 5005 code still causes a handleError afterwards, so one call can restart both ways.
     */
    fun reenterRoom(hasAnimation: Boolean) {
        Logger.d(TAG, AppHelper.decode("han(dle)ReE*nte+rRo,om，-isL.eav/eRo0om=") + leaving)
        setVideoRenderMode(false, hasAnimation)
        if (leaving || leftChannel) {
            Logger.info(TAG, AppHelper.decode("han(dle)rRe*sum+eLi,ve"))
            // Rebinds the current local view to the engine before restartLive runs initPusher,
            // which creates a new container.
            rtcEngine?.setupLocalVideoRender(localVideoContainer)
            restartLive()
        }
        leaving = false
        if (lastErrorCode == 5005) {
            handleError()
        }
    }

    /**
     * Uid 0 is ignored. While muted, every joining uid except the anchor and the room number has
     * its remote audio and video muted, and the others are unmuted. For example, with anchorUserId
     * "1001", uid 1001 gets false and uid 2002 gets true.
     */
    open fun onUserJoined(uid: Int) {
        Logger.info(
                TAG,
                AppHelper.decode("han(dle)Use*rJo+ine,d i-sAn.cho/rPk0=") + isLiveOwner
                        + AppHelper.decode(",ui(d=") + uid + "}"
        )
        if (uid == 0) return

        if (isMuted()) {
            val roomIdNumber = roomViewModel.roomIdNumber
            // The anchor is compared as a string and the room number as an Int.
            val shouldBeMuted = uid.toString() != roomViewModel.anchorUserId.value && uid != roomIdNumber
            val muteAudio = rtcEngine?.muteRemoteAudioStream(uid, shouldBeMuted)
            val muteVideo = rtcEngine?.muteRemoteVideoStream(uid, shouldBeMuted)
            Logger.e(TAG, AppHelper.decode("mut(eAu)dio*=") + muteAudio + AppHelper.decode(",mu(teV)ide*o=") + muteVideo)
            LiveRoomReporter.reportAnchorLink(
                    uid,
                    AppHelper.decode("ill(ega)l_l*ink"),
                    AppHelper.decode("pus(hRo)om *mut+eAu,dio-=") + muteAudio
                            + AppHelper.decode(",mu(teV)ide*o=") + muteVideo + "," + shouldBeMuted
            )
        }
    }

    /**
     * Leaves the channel while the engine still exists, then releases it, then empties and forgets
     * the local video container.
     */
    fun releaseEngine() {
        leaveRtcChannel()
        dropEngine()
        localVideoContainer?.removeAllViews()
        localVideoContainer = null
    }

    /**
     * Detaches liveCallback, releases the engine and clears it, so the next initPusher builds a
     * new one.
     */
    private fun dropEngine() {
        rtcEngine?.removeCallBack(liveCallback)
        rtcEngine?.release()
        rtcEngine = null
    }

    /**
     * Clears leaving first, so restartLive's leaveRtcChannel is not skipped. When isDefaultEnabled
     * returns true, it stops there and leftChannel keeps its value.
     */
    fun handleError() {
        leaving = false
        if (VideoEncoderConfigs.isDefaultEnabled()) {
            return
        }
        restartLive()
        // Cleared after restartLive because its leaveRtcChannel sets the flag to true on a
        // successful leave.
        leftChannel = false
        Logger.e(TAG, AppHelper.decode("han(dle)Err*orR+esu,me"))
    }

    /**
     * Leaves the RTC channel before setting leaving, because leaveRtcChannel returns early once
     * leaving is true. It then launches PauseLiveTask and cancels any pending checkPushTask. It
     * also posts the same 8194 ack that leaveRtcChannel posts on success, here unconditionally.
     */
    open fun leaveRoom() {
        val room = roomInfo
        if (room != null) {
            leaveRtcChannel()
            val uid = UserManager.getUidString()
            val showId = room.liveId
            roomViewModel7.viewModelScope.launch(
                    block = PauseLiveTask(showId, uid, null) as suspend CoroutineScope.() -> Unit
            )
        }
        leaving = true
        rtcEngine?.stopPreview()
        mainHandler.removeCallbacks(checkPushTask)
        EventBus.postEvent(NotificationCmdAck(8194, true))
        Logger.e(TAG, AppHelper.decode("han(dle)Lea*veR+oom, do-ne"))
    }

    /**
     * Acts only on code 16385 while a room is set and AppUtils.isSupportedVersion() holds. The
     * payload is the Boolean connected state.
     */
    fun onNetworkChanged(event: NetworkConnectEvent) {
        if (roomInfo == null) return
        if (event.code == 16385) {
            if (!AppUtils.isSupportedVersion()) return
            val connected = event.payload as Boolean
            Logger.info(TAG, AppHelper.decode("EVE(NT_)NET*WOR+K_C,HAN-GED. ") + connected)
            // Cancels any earlier timer, so repeated drops restart the 60 s wait and a reconnect
            // cancels it.
            mainHandler.removeCallbacks(retryPushTask)
            if (!connected) {
                LiveRoomReporter.reportAction(AppHelper.decode("net(_er)ror"), roomViewModel.roomIdNumber)
                mainHandler.postDelayed(retryPushTask, 60000L)
            } else {
                onNetworkRecovered()
                // After onNetworkRecovered, the push is restarted only when access is allowed and
                // FileUtils.pendingCount is exactly 2.
                if (AccessChecker.isAccessAllowed() && FileUtils.pendingCount == 2) {
                    restartLive()
                }
            }
            networkConnected = connected
        }
    }

    open fun onRelayStateChanged(state: Int, error: Int) {}

    /**
     * On code 4109, releases the engine but keeps roomInfo, so a later initPusher can build a new
     * engine.
     */
    fun onPusherFinish(event: LiveStateEvent) {
        if (roomInfo == null) return
        if (event.code == 4109) {
            Logger.info(TAG, AppHelper.decode("EVE(NT_)LIV*E_E+ND ,fin-ish.Pus/her"))
            releaseEngine()
        }
    }

    /**
     * Code 8202 runs the full leaveRoom. Code 8200 with a matching AnchorPunishCmd action leaves
     * only the RTC channel. Other codes are ignored.
     */
    fun onAnchorPunish(event: NotificationCmdAck) {
        if (roomInfo == null) return
        val code = event.code
        if (code != 8200) {
            if (code == 8202) {
                Logger.info(TAG, AppHelper.decode("EVE(NT_)ANC*HOR+_LI,VE_-CAL.L_C/LIC0KED"))
                leaveRoom()
            }
        } else {
            // A null payload gives a null action, which never matches.
            val punishCmd = event.payload as AnchorPunishCmd?
            if (AppHelper.decode("liv(e_e)nd") == punishCmd?.action) {
                leaveRtcChannel()
            }
        }
    }

    /**
     * Disables both recorders, runs their pending flush and clear messages at once, and detaches
     * liveCallback from RtcManager and the engine. It does not release the engine, but it drops
     * every pending mainHandler callback, including retryPushTask, checkPushTask and
     * CodeDispatcher runnables.
     */
    override fun onCleanup() {
        val statsRecorder = rtcStatsRecorder
        if (statsRecorder != null) {
            val sampler = statsRecorder.mCache
            sampler.enabled = false
            // Run any pending flush or clear right away instead of waiting for its delay.
            val flushHandler = sampler.flushTimer.handler
            // The what-0 message is the one scheduled by onRoomReady. Re-sending it without delay
            // runs it now instead of after its delay.
            if (flushHandler.hasMessages(0)) {
                flushHandler.removeMessages(0)
                flushHandler.sendEmptyMessage(0)
            }
            val clearHandler = sampler.clearTimer.handler
            if (clearHandler.hasMessages(0)) {
                clearHandler.removeMessages(0)
                clearHandler.sendEmptyMessage(0)
            }
            RecordLogger.i(AppHelper.decode("Rtc(Sta)tsI*nfo+Rec,ord-er"), AppHelper.decode("sto(p~"))
        }
        val collectorRecorder = audioVideoStatsRecorder
        if (collectorRecorder != null) {
            val collector = collectorRecorder.collector
            collector.enabled = false
            val flushHandler = collector.flushTimer.handler
            if (flushHandler.hasMessages(0)) {
                flushHandler.removeMessages(0)
                flushHandler.sendEmptyMessage(0)
            }
            val clearHandler = collector.clearTimer.handler
            if (clearHandler.hasMessages(0)) {
                clearHandler.removeMessages(0)
                clearHandler.sendEmptyMessage(0)
            }
            RecordLogger.i(PlaybackStatsCollector.TAG, AppHelper.decode("sto(p~"))
        }
        RtcManager.removeCallBack(liveCallback)
        rtcEngine?.removeCallBack(liveCallback)
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Reaches the re-entry path only with a room, FileUtils.pendingCount of 2 or more, liveState
     * not true and isRoomActive(). A leaving pusher with video and a non-default encoder restarts
     * through handleError. When access is not allowed and the page shows, ResumeLiveTask runs in
     * the activity scope. Otherwise reenterRoom runs and checkPushTask is scheduled. Every other
     * case just clears leaving.
     */
    override fun onForeground() {
        if (roomInfo == null) return
        val engine = rtcEngine
        if (engine != null) {
            // Waits until no other thread holds the pusher's lock.
            synchronized(engine) {}
        }
        // Once pendingRestart is set, this is false, so both the preview and the offscreen render
        // flags passed on are false.
        val enable = !pendingRestart
        if (localVideoContainer != null) {
            setVideoRenderMode(enable, enable)
        }
        Logger.d(TAG, AppHelper.decode("onR(esu)me *mHa+sLe,ave-Cha.nne/l=") + leftChannel)
        if (FileUtils.pendingCount > 0) {
            if (roomViewModel7.liveState.value != true && isRoomActive() && FileUtils.pendingCount >= 2) {
                if (leaving) {
                    if (!VideoEncoderConfigs.isDefaultEnabled() && localVideoContainer != null) {
                        pendingRestart = true
                        handleError()
                        return
                    }
                }
                if (!AccessChecker.isAccessAllowed() && isPageVisible() && leaving) {
                    ScopeUtils.lifecycleScope(activity).launch(
                            block = ResumeLiveTask(this, enable, null) as suspend CoroutineScope.() -> Unit
                    )
                } else {
                    reenterRoom(enable)
                    mainHandler.removeCallbacks(checkPushTask)
                    // The earlier copy is removed first, so only one check is pending, 2 s from
                    // now.
                    mainHandler.postDelayed(checkPushTask, 2000L)
                }
                return
            }
        }
        Logger.e(TAG, AppHelper.decode("onR(esu)me *ret+urn"))
        // Clearing leaving here keeps later leaveRtcChannel calls from being skipped.
        leaving = false
    }

    override fun onRoomInfoUpdated(info: LiveRoomInfo) {}

    open fun setVideoRenderMode(enablePreview: Boolean, enableOffscreenRender: Boolean) {}

    open fun onRoomReady2() {}

    /**
     * Posts the current mic state as event 81934 and mutes the local stream when the mic is
     * disabled. It runs after each successful init and each join, so a new or rejoined engine
     * matches micEnabled.
     */
    fun muteLocalAudio() {
        Logger.d(TAG, AppHelper.decode("mIs(Mic)Ena*ble+=") + micEnabled)
        EventBus.post(WrappedEvent(81934, micEnabled))
        rtcEngine?.muteLocalAudioStream(!micEnabled)
    }

    /**
     * Posts 8203 with the departed uid before logging.
     */
    open fun onUserOffline(uid: Int) {
        EventBus.postEvent(NotificationCmdEvent(8203, uid))
        Logger.info(
                TAG,
                AppHelper.decode("han(dle)Use*rOf+fli,ne -isA.nch/orP0k=") + isLiveOwner
                        + AppHelper.decode(",ui(d=") + uid
        )
    }

    /**
     * Builds an engine only when none exists, so liveCallback is added once per engine. Each call
     * still rebuilds the container, configExtra and configs and runs init again. Room type two
     * overrides the video level with the parallel dimension flag. A failed init goes to
     * onStartFailed. Room type one also sets headset media volume and the game audio profile.
     */
    open fun initPusher() {
        if (roomInfo == null) return

        if (rtcEngine == null) {
            val pusher = RtcLivePusher()
            rtcEngine = pusher
            pusher.addCallBack(liveCallback)
            // MusicPanel receives the new engine only when it is registered at creation time. A
            // later registration does not receive it here.
            val musicPanel = ControllerRegistry.instance.findController(MusicPanel::class.java) as MusicPanel?
            if (musicPanel != null) {
                musicPanel.livePusher = rtcEngine
            }
            Logger.d(TAG, AppHelper.decode("ini(tAg)ora*ByC+onf,ig"))
        }
        val rtcKey = (ServiceLocator.get(ProfileDataSource::class.java) as ProfileDataSource).encodedAppId
        configExtra = StringDecoder.decode(rtcKey, StringDecoder.getSignature(context))
        val uid = UserManager.getUidAsInt()
        localVideoContainer = createLocalVideoContainer()
        val deviceLevel = RtcManager.deviceLevel
        val dimensions = FeatureFlags.getLiveDimensions()
        Logger.info(
                TAG,
                AppHelper.decode("ini(tAg)ora*Con+fig,1 d-evi.ceL/eve0l=") + deviceLevel
                        + AppHelper.decode(",li(veD)ime*nsi+ons,=") + dimensions
        )
        val config4Video = VideoConfig(localVideoContainer)
        config4Video.setVideoDimensionsLevel(dimensions)
        val room = roomInfo
        if (room != null && room.isRoomTypeTwo) {
            // For example, in a room of type two the flag's value replaces the level from
            // getLiveDimensions.
            val value = FeatureFlags.parallelVideoDimensions.value.toInt()
            Logger.info(TAG, AppHelper.decode("ini(tAg)ora*Con+fig,1 p-art.y l/ive0Dim1ens2ion3s=") + value)
            config4Video.updateLevel(value)
        }
        faceDetectEnabled = needFaceDetect()
        val hasVideo = localVideoContainer != null
        val mixingEnabled = roomInfo?.isRoomTypeTwo == true
        val videoSource = !VideoEncoderConfigs.isDefaultEnabled()
        // Mixing is on only for type two. Take-mic support (dual stream) is on for type one or
        // type two, and false when there is no room.
        val dualStream = roomInfo?.let { it.isRoomTypeTwo || it.isRoomTypeOne } ?: false
        val config = LiveCommonConfig(
                uid, uid.toString(), configExtra, AppHelper.decode(""),
                hasVideo, mixingEnabled, videoSource, faceDetectEnabled, dualStream
        )
        val builder = LivePushConfig(config, config4Video)
        // Sets the SDK log file inside Logger.logDir after the config is built, but before init
        // reads it.
        config.logFilePath = File(Logger.logDir, AppHelper.decode("ago(ras)dk.*log")).absolutePath
        val initResult = rtcEngine?.init(context, builder)

        // A null result (no engine) counts as a failure, the same as any non-zero code.
        if (initResult == null || initResult != 0) {
            onStartFailed()
        } else {
            if (roomInfo?.isRoomTypeOne == true) {
                rtcEngine?.setMediaVolumeInHeadSet(AppHelper.decode("0"))
                rtcEngine?.setAudioProfile(
                        FeatureFlags.audioGameProfile.value.toInt(),
                        FeatureFlags.audioGameSceneNew.value.toInt()
                )
            }
            Logger.info(
                    TAG,
                    AppHelper.decode("ini(tAg)ora*Con+fig,2 d-evi.ceL/eve0l=") + RtcManager.deviceLevel
                            + AppHelper.decode(",li(veD)ime*nsi+ons,=") + dimensions
            )
            val engine = rtcEngine
            if (engine != null) {
                val pushLogger = PushLogger()
                PushLog.INSTANCE.setDebug(false)
                engine.setLogger(pushLogger)
            }
            muteLocalAudio()
        }
    }

    open fun onLiveReady() {}

    /**
     * Runs initPusher first. Its failure path clears roomInfo, so the join is then skipped.
     * Otherwise it sends a config with the room id and token, sets the encoder level, leaves any
     * channel and joins. A failed join re-runs initPusher and retries joinChannel once.
     */
    fun joinRoom(info: LiveRoomInfo2) {
        val token = info.token ?: AppHelper.decode("")
        initPusher()
        val itRoom = roomInfo
        if (itRoom != null) {
            val config = LiveCommonConfig(
                    UserManager.getUidAsInt(),
                    roomInfo?.roomId ?: AppHelper.decode(""),
                    configExtra,
                    token,
                    enableFaceDetect = faceDetectEnabled,
                    isSupportTakeMic = itRoom.isRoomTypeTwo || itRoom.isRoomTypeOne
            )
            rtcEngine?.updateConfig(config)

            val gameRoom = hasRoomParams()
            // Order decides the level: a game room (hasRoomParams) gets 2 even for the owner, the
            // owner otherwise gets 3, and type two uses the parallel flag. For example, an owner
            // outside a game room gets 3.
            val level = when {
                gameRoom -> 2
                isLiveOwner -> 3
                roomInfo?.isRoomTypeTwo == true -> FeatureFlags.parallelVideoDimensions.value.toInt()
                else -> FeatureFlags.getLiveDimensions()
            }
            val callResult = rtcEngine?.setVideoEncoderLevel(level)

            Logger.info(
                    TAG,
                    StringBuilder()
                            .append(AppHelper.decode("set(Vid)eoE*nco+der,Lev-el="))
                            .append(level)
                            .append(AppHelper.decode(",re(sul)t="))
                            .append(callResult)
                            .append(AppHelper.decode(",is(Gam)eRo*om="))
                            .append(gameRoom)
                            .toString()
            )
            Logger.d(TAG, AppHelper.decode("isG(ame)Roo*m=") + hasRoomParams())

            val current = roomInfo
            if (current != null) {
                // Leaves first, so a join always starts outside any previous channel. The leave
                // result is only logged.
                val callLeave = rtcEngine?.leaveChannel()
                var callResult1 = rtcEngine?.joinChannel(token)
                val willCollect = current.roomType == 0
                        || current.roomType == 1
                        || current.roomType == 2 && current.modeType == RoomModeType.MODE_VIDEO.value
                // The camera switch happens while RtcManager.enabled is false. It is set
                // here and never cleared in this class, so the switch is done once for room types
                // 0 and 1, or type 2 in video mode.
                if (!RtcManager.enabled && willCollect) {
                    RtcManager.enabled = true
                    rtcEngine?.switchCamera()
                }
                // Logs only whether a token is present, never its value.
                Logger.d(TAG, AppHelper.decode("joi(nCh)ann*el +tok,en=") + (if (token.isEmpty()) "" else "***"))
                val status = AppHelper.decode(if (callResult1 == null || callResult1 != 0) "fai(led" else "suc(ces)s")
                Logger.info(
                        TAG,
                        AppHelper.decode("joi(nCh)ann*el=") + callResult1 + AppHelper.decode(",st(atu)s=") + status
                                + AppHelper.decode(",le(ave)Cha*nne+l=") + callLeave
                )
                // The retry sets lastErrorCode to -7 and re-runs initPusher, which keeps the
                // existing engine when one is present. Its result is only logged.
                if (callResult1 == null || callResult1 != 0) {
                    lastErrorCode = -7
                    initPusher()
                    callResult1 = rtcEngine?.joinChannel(token)
                    Logger.info(TAG, AppHelper.decode("joi(nCh)ann*el +aga,in=") + callResult1)
                }
                if (firstJoin) {
                    LiveRoomReporter.sendRoomEvent(
                            AppHelper.decode("pus(h_r)oom"),
                            AppHelper.decode("sta(rt_)liv*e"),
                            AppHelper.decode("joi(n_c)han*nel"),
                            status,
                            AppHelper.decode("joi(nCh)ann*el=") + callResult1
                    )
                    firstJoin = false
                }
            }
            muteLocalAudio()
        }
    }

    /**
     * Whether this pusher is pushing now: it has an engine ([rtcEngine]) and a room ([roomInfo]),
     * has not left the room ([leaving], set by leaveRoom) and is still in the RTC channel
     * ([leftChannel], set by leaveRtcChannel and the local video failure). Worked out from those
     * flags and from PartyMicPresenter, which sets the local mic from the seat only while pushing.
     */
    fun isPushing(): Boolean = rtcEngine != null && roomInfo != null && !leaving && !leftChannel

    /**
     * Whether the room page is on screen: the pusher's [rootView] is attached and it and all its
     * ancestors are visible ([View.isShown]). Worked out from its one caller, onForeground, which
     * delays the re-entry of a left room (ResumeLiveTask) only while the page shows.
     */
    fun isPageVisible(): Boolean = rootView.isShown

    fun leaveRtcChannel() {
        if (leaving) {
            return
        }
        val ret = rtcEngine?.leaveChannel()
        // A null engine or a non-zero return leaves the flag false and posts no ack. For example,
        // a return of -1 gives false.
        leftChannel = ret != null && ret == 0
        Logger.d(TAG, AppHelper.decode("lea(veC)han*nel+=") + ret)
        if (leftChannel) {
            EventBus.postEvent(NotificationCmdAck(8194, true))
        }
    }

    /**
     * Only while resumed and not busy, and only for an Int payload: it mutes both the remote audio
     * and video of that uid. Anything else is ignored.
     */
    fun onSpeakerMuteEvent(event: TaggedValueC) {
        if (resumed) {
            if (!AppState.isBusy()) {
                val owner = event.payload
                if (owner is Int) {
                    val ret1 = rtcEngine?.muteRemoteAudioStream(owner, true)
                    val ret2 = rtcEngine?.muteRemoteVideoStream(owner, true)
                    val message = AppHelper.decode("no (spe)ake*r m+ute,Rem-ote.Aud/ioS0tre1am=") + ret1 +
                            AppHelper.decode(", m(ute)Vid*eoR+et=") + ret2
                    Logger.info(AppHelper.decode("dq-(pus)her*-") + javaClass.simpleName, message)
                    LiveRoomReporter.reportAnchorLink(
                            owner,
                            AppHelper.decode("ill(ega)l_l*ink"),
                            AppHelper.decode("par(ty )pus*her+ mu,teA-ll,") + message
                    )
                }
            }
        }
    }

    /**
     * Clears roomInfo before dropping the engine and resetting subclass state, so handlers guarded
     * by roomInfo ignore later events.
     */
    fun onStartFailed() {
        Logger.e(TAG, AppHelper.decode("not(ify)Res*tar+tLi,ve"))
        EventBus.postEvent(NotificationCmdAck(8198, null))
        roomInfo = null
        dropEngine()
        resetRoomState()
    }

    /**
     * Leaves the channel and re-runs initPusher, then launches LoadLiveInfoTask with roomParams'
     * liveId, which may be null. It does not call joinChannel itself.
     */
    fun restartLive() {
        Logger.info(TAG, AppHelper.decode("res(tar)tLi*ve +1"))
        if (roomInfo != null) {
            Logger.info(TAG, AppHelper.decode("res(tar)tLi*ve +2"))
            leaveRtcChannel()
            initPusher()
            val uid = UserManager.getUidString()
            val params = roomParams
            val liveId = params?.liveId
            roomViewModel7.viewModelScope.launch(
                    block = LoadLiveInfoTask(liveId, uid, roomViewModel7, null) as suspend CoroutineScope.() -> Unit
            )
        }
    }

    open fun onRemoteVideoMuted(uid: Int, muted: Boolean) {}

    /**
     * Acts only on code 81928 while a room is set and the page is resumed. The Boolean payload is
     * inverted, so true mutes the mic: micEnabled becomes false, the stream is muted, and a
     * close_mic operation is reported.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveUtilBtnEvent(event: WrappedEvent) {
        if (roomInfo == null) return
        if (event.code == 81928) {
            if (!resumed) {
                Logger.info(TAG, AppHelper.decode(" is( no)t f*ron+t"))
                return
            }
            micEnabled = !(event.payload as Boolean)
            Logger.d(TAG, AppHelper.decode("isM(icE)nab*le=") + micEnabled)
            muteLocalAudio()
            val operation = AppHelper.decode(if (micEnabled) "ope(n_m)ic" else "clo(se_)mic")
            val status = AppHelper.decode("suc(ces)s")
            LiveRoomReporter.reportMicOperation(0L, operation, status)
        }
    }

    /**
     * Gets the view model from the activity, then creates and enables both stats recorders. Each
     * flush and clear timer gets its first message after its own delayMillis. The RTC recorder is
     * named after liveRoomId, or a fixed name when there are no room params.
     */
    override fun onRoomReady() {
        roomViewModel7 = ViewModelProvider(activity).get(LiveViewModel::class.java)
        val params = roomParams
        val statsRecorder = DiagnosticsReporter.createNamedTimeoutHandler(
                if (params != null) params.liveRoomId else AppHelper.decode("rtc(_st)ats")
        )
        rtcStatsRecorder = statsRecorder
        val sampler = statsRecorder.mCache
        sampler.enabled = true
        val samplerFlush = sampler.flushTimer
        samplerFlush.handler.sendEmptyMessageDelayed(0, samplerFlush.delayMillis)
        val samplerClear = sampler.clearTimer
        samplerClear.handler.sendEmptyMessageDelayed(0, samplerClear.delayMillis)
        RecordLogger.i(AppHelper.decode("Rtc(Sta)tsI*nfo+Rec,ord-er"), AppHelper.decode("sta(rt~"))
        val collectorRecorder = DiagnosticsReporter.createTimeoutHandler()
        audioVideoStatsRecorder = collectorRecorder
        val collector = collectorRecorder.collector
        collector.enabled = true
        val collectorFlush = collector.flushTimer
        collectorFlush.handler.sendEmptyMessageDelayed(0, collectorFlush.delayMillis)
        val collectorClear = collector.clearTimer
        collectorClear.handler.sendEmptyMessageDelayed(0, collectorClear.delayMillis)
        RecordLogger.i(PlaybackStatsCollector.TAG, AppHelper.decode("sta(rt~"))
    }

    override fun initViews(view: View) {}

    /**
     * Read on every initPusher to set faceDetectEnabled.
     */
    abstract fun needFaceDetect(): Boolean

    /**
     * Called by onStartFailed after roomInfo is cleared and the engine is dropped.
     */
    abstract fun resetRoomState()

    /**
     * Called on every initPusher. Returning null builds a config without video.
     */
    abstract fun createLocalVideoContainer(): ViewGroup?

    abstract fun onNetworkRecovered()
}
