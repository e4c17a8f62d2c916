/*
 * Drives the RTC engine for a party room's mic seats by reacting to EventBus events on the main
 * thread. Tagged codes become take-mic, leave-mic, local-mute, remote-mute and video calls. Each
 * result is reported, and a failure usually marks leftChannel, re-enters the room and cancels the
 * seat request through MicSeatManager. Room info updates enter through MicUpdateHandler, which
 * posts seat-refresh and unmute events that come back into onPartyRoomEvent. remoteAudioMuted is
 * the state shared between those events. initViews has to run before the seat handlers, because
 * they dereference micViewModel with !!.
 */
package app.live4

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.audio2.ToastUtils
import app.call2.NetworkConnectEvent
import app.call3.AppState
import app.call3.CallStateTracker
import app.chatroom3.LiveRoomReporter
import app.eventbus.EventBus
import app.live.message.LiveRoomInfo2
import app.live.message.NotificationCmdAck
import app.live.model.LiveMicInfo
import app.live.model.RoomMuteSound
import app.model3.TaggedValue
import app.model4.TaggedValueA
import app.model4.TaggedValueC
import app.eventbus.Subscribe
import app.rtc2.RtcController
import app.rtc2.RtcManager
import app.rtc2.RtcOptions
import app.shim.ServiceLoaderUtils
import app.text.AppHelper
import app.user.UserManager
import app.viewmodel.MicSeatManager
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.data.LiveMicUserInfo
import org.greenrobot.eventbus.ThreadMode

@Subscribe
class PartyMicPresenter(view: View, lifecycleOwner: LifecycleOwner, isTest2: Boolean) : BaseLivePusher(view, lifecycleOwner, isTest2) {
    /**
     * Assigned in initViews. Every handler that reads it uses !!, so events that arrive before
     * initViews would throw.
     */
    var micViewModel: MicSeatManager? = null
    /**
     * Last room-wide remote mute state. Code 77838 sets it, and onCleanup, code 4109 and each
     * room-type-two update reset it to false. The 77835 seat refresh reads it to decide whether to
     * unmute seats and to mute all remote audio again.
     */
    var remoteAudioMuted = false

    override fun onCleanup() {
        super.onCleanup()
        // Cleared so a later room does not start with remote audio treated as muted.
        remoteAudioMuted = false
    }

    override fun initViews(view: View) {
        // ViewModelProvider returns the same instance for the same host, so other components
        // scoped to that host share this seat state.
        micViewModel = ViewModelProvider(host!!)[MicSeatManager::class.java]
        Logger.info(TAG3, AppHelper.removeMarkers("ini(tVi)ew"))
    }

    override fun observeRoomInfo() {
        super.observeRoomInfo()
        // Each liveInfo emission goes to MicUpdateHandler while lifecycleOwner is active.
        roomViewModel7.liveInfo.observe(lifecycleOwner, Observer(MicUpdateHandler(this)))
    }

    override fun needFaceDetect(): Boolean {
        return false
    }

    override fun onForeground() {
        super.onForeground()
        // Applies only when the current user's seat in the room info has videoStatus "on". Turning
        // local video off and then on again restarts capture after returning to the foreground.
        if (RtcManager.isSdk35OrLater()) {
            val p = roomViewModel.roomInfo.value?.let { it.findMicUser(UserManager.getUid(), null) }
            if (p != null && "on" == p.videoStatus) {
                Logger.debug(TAG3, AppHelper.removeMarkers("res(et )loc*al +vid,eo."))
                rtcEngine?.enableLocalVideo(false)
                rtcEngine?.enableLocalVideo(true)
            }
        }
    }

    override fun onNetworkRecovered() {}
    /**
     * Mutes or unmutes the local audio stream. Success posts 77840 with "off" or "on". Any other
     * result is treated as a lost channel: the room is re-entered and the seat request is
     * cancelled with the same op.
     */
    fun setLocalAudioMuted(muted: Boolean) {
        Logger.debug(TAG3, AppHelper.removeMarkers("ago(raA)dju*stM+icV,olu-me"))
        // Without an engine nothing is sent, reported or posted.
        val engine = rtcEngine ?: return
        var result: Int? = null
        result = engine.muteLocalAudioStream(muted)
        LiveRoomReporter.reportAnchorOperation(AppHelper.removeMarkers("adj(ust)_mi*c_v+olu,me"), result)
        Logger.debug(TAG3, AppHelper.removeMarkers("ago(raA)dju*stM+icV,olu-me .res/ult0=") + result)
        val op: String = if (muted) AppHelper.removeMarkers("off") else AppHelper.removeMarkers("on")
        if (result == 0) {
            EventBus.postEvent(TaggedValueC(77840, op))
            return
        }
        Logger.debug(TAG3, AppHelper.removeMarkers("ago(raA)dju*stM+icV,olu-me .han/dle0ReE1nte2rRo3om"))
        leftChannel = true
        reenterRoom(true)
        val p = roomViewModel.roomInfo.value?.let { it.findMicUser(UserManager.getUid(), null) }
        // -1 stands for no seat when room info is missing or the user is not on a mic.
        val micId = p?.micId ?: -1
        MicSeatManager.cancelMicRequest(micViewModel!!, op, micId, roomParams?.liveId ?: AppHelper.removeMarkers(""))
    }

    override fun resetRoomState() {}
    override fun createLocalVideoContainer(): ViewGroup? {
        return null
    }

    /**
     * Ignored while any call state is active. Otherwise the remote stream is muted or unmuted, and
     * 94209 is posted with the (uid, muted) pair.
     */
    override fun onRemoteVideoMuted(uid: Int, muted: Boolean) {
        if (CallStateTracker.instance.isAnyStateActive()) {
            Logger.info(TAG3, AppHelper.removeMarkers("cal(lin)g d*o n+ot ,han-dle"))
            return
        }
        rtcEngine?.muteRemoteVideoStream(uid, muted)
        EventBus.postEvent(TaggedValueA(94209, Pair(uid, muted)))
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppMainEvent(event: NetworkConnectEvent) {
        onNetworkChanged(event)
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveRoomEvent(ox1: TaggedValue) {
        // Events are dropped until a room has been joined. Otherwise onPusherFinish sees each
        // event before the code-specific handling below.
        if (roomInfo == null) {
            return
        }
        onPusherFinish(ox1)
        when (ox1.code) {
            4109 -> {
                remoteAudioMuted = false
            }

            4099 -> {
                leaveRoom()
                Logger.info(TAG3, AppHelper.removeMarkers("EVE(NT_)LEA*VE_+ROO,M"))
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onPartyRoomEvent(e: TaggedValueC) {
        // Only handled while isRoomOrPrivate is true. A missing engine ends the take, leave and
        // mute-all branches early, with no report.
        if (!isRoomOrPrivate) {
            return
        }
        var result: Int? = null
        val code = e.code
        val payload = e.payload
        var p: LiveMicUserInfo?
        when (code) {
            77825 -> {
                Logger.debug(TAG3, AppHelper.removeMarkers("ago(raT)ake*nMi+c"))
                val engine = rtcEngine ?: return
                result = engine.takeMic()
                LiveRoomReporter.reportAnchorOperation(AppHelper.removeMarkers("tak(e_m)ic"), result)
                Logger.debug(TAG3, AppHelper.removeMarkers("ago(raT)ake*nMi+c r,esu-lt=") + result)
                // Example: a result of -7 re-enters the room and also cancels the request below. A
                // result of -3 only cancels. A result of 0 only posts 77846 true.
                if (result == -1 || result == -7) {
                    Logger.debug(TAG3, AppHelper.removeMarkers("ago(raA)dju*stM+icV,olu-me .ago/raT0ake1nMi2c"))
                    leftChannel = true
                    reenterRoom(true)
                }
                if (result != 0) {
                    p = roomViewModel.roomInfo.value?.let { it.findMicUser(UserManager.getUid(), null) }
                    MicSeatManager.cancelMicRequest(
                        micViewModel!!,
                        AppHelper.removeMarkers("tak(e"),
                        p?.micId ?: -1,
                        roomParams?.liveId ?: AppHelper.removeMarkers("")
                    )
                }
                if (result == 0) {
                    EventBus.postEvent(TaggedValueC(77846, true))
                }
            }

            77826 -> {
                Logger.debug(TAG3, AppHelper.removeMarkers("ago(raL)eav*eMi+c"))
                val engine = rtcEngine ?: return
                result = engine.leaveMic()
                LiveRoomReporter.reportAnchorOperation(AppHelper.removeMarkers("lea(ve_)mic"), result)
                Logger.debug(TAG3, AppHelper.removeMarkers("ago(raL)eav*eMi+c l,eav-eMi.cRe/sul0t=") + result)
                // A failed leave rolls back the seat request. A successful one posts 77840 with
                // the leave op, then 77846 false.
                if (result != 0) {
                    p = roomViewModel.roomInfo.value?.let { it.findMicUser(UserManager.getUid(), null) }
                    MicSeatManager.cancelMicRequest(
                        micViewModel!!,
                        AppHelper.removeMarkers("lea(ve"),
                        p?.micId ?: -1,
                        roomParams?.liveId ?: AppHelper.removeMarkers("")
                    )
                } else {
                    EventBus.postEvent(TaggedValueC(77840, AppHelper.removeMarkers("lea(ve")))
                    EventBus.postEvent(TaggedValueC(77846, false))
                }
            }

            77827 -> {
                // Any payload other than RoomMuteSound is ignored.
                if (payload !is RoomMuteSound) {
                    return
                }
                Logger.debug(TAG3, AppHelper.removeMarkers("ago(raM)ute*All+Rem,ote-Aud.io"))
                val engine = rtcEngine ?: return
                result = engine.muteAllRemoteAudioStreams(payload.muteSound)
                LiveRoomReporter.reportAnchorOperation(AppHelper.removeMarkers("mut(e_a)ll_*rem+ote"), result)
                Logger.info(TAG3, AppHelper.removeMarkers("ago(raM)ute*All+Rem,ote-Aud.io /res0ult1=") + result)
                if (result == 0) {
                    // The success path re-posts the payload as 77838, which this class also
                    // handles by storing muteSound into remoteAudioMuted.
                    EventBus.postEvent(TaggedValueC(77838, payload))
                    if (!payload.muteSound) {
                        // On unmute, the kick list is run through MuteRemoteAudioAction, and then
                        // every id in micSeatIds is muted one by one.
                        micViewModel!!.processMicKickList(roomViewModel.roomInfo.value?.micList, MuteRemoteAudioAction(this))
                        for (micSeatId in micViewModel!!.micSeatIds) {
                            try {
                                rtcEngine?.muteRemoteAudioStream(micSeatId, true)
                            } catch (e2: Exception) {
                                Logger.error(
                                    AppHelper.removeMarkers("xhs(-lo)g"),
                                    AppHelper.removeMarkers("dq-(sec)uri*tyF+orE,ach- er.ror/ ") + e2.message,
                                    e2
                                )
                                // The first engine exception is logged and stops the loop, so the
                                // remaining seat ids are not muted.
                                break
                            }
                        }
                    }
                    // Returns on success, so only a nonzero result falls through to re-entering
                    // the room.
                    return
                }
                leftChannel = true
                reenterRoom(true)
            }

            77828 -> {
                var muted = false
                // A LiveMicInfo payload means muted unless changeType is "on", and a null
                // changeType also counts as muted. A Boolean payload is used as it is. Any other
                // payload type ends the handler.
                muted = if (payload is LiveMicInfo) {
                    "on" != payload.changeEvent?.changeType
                } else {
                    if (payload is Boolean) payload else return
                }
                setLocalAudioMuted(muted)
            }

            77837 -> {
                onSpeakerMuteEvent(e)
            }

            77830 -> {
                val uid = (payload as? LiveMicInfo)?.changeEvent?.changeUid
                // The toast shows whenever the change uid does not match the current user
                // according to ServiceLoaderUtils.matchesName.
                if (!ServiceLoaderUtils.matchesName(UserManager.instance, uid)) {
                    ToastUtils.showShortToast(ResourceUtils.getString(R.string.fr5))
                }
            }

            77835 -> {
                if (payload !is LiveMicInfo) {
                    return
                }
                Logger.debug(TAG3, AppHelper.removeMarkers("eve(nt_)ref*res+h_m,ic_-sea.t p/art0y,m1ute2Sou3nd=") + remoteAudioMuted)
                // Each seat id yielded is unmuted for remote audio, unless a room-wide remote mute
                // is in effect.
                micViewModel!!.processMicKickList(payload.micList) { micId: Int ->
                    if (!remoteAudioMuted) {
                        rtcEngine?.muteRemoteAudioStream(micId, false)
                    }
                }
                // The lookup is given the event's own mic list, together with the stored room
                // info.
                p = roomViewModel.roomInfo.value?.findMicUser(UserManager.getUid(), payload.micList)
                // Local audio is only adjusted when the app is not restricted, no call is busy and
                // pushing is on. Example: if the user is not on a seat, the stream is muted. If
                // the user's soundStatus is "on", it is unmuted. Any other status mutes it.
                if (!AppState.isRestricted()) {
                    if (!CallStateTracker.instance.isBusy && isPushing()) {
                        if (p == null) {
                            rtcEngine?.muteLocalAudioStream(true)
                        } else if ("on" == p.soundStatus) {
                            rtcEngine?.muteLocalAudioStream(false)
                        } else {
                            rtcEngine?.muteLocalAudioStream(true)
                        }
                        // Muting all remote streams again keeps the room-wide mute in effect after
                        // the per-seat unmutes above.
                        if (remoteAudioMuted) {
                            rtcEngine?.muteAllRemoteAudioStreams(true)
                        }
                    }
                }
            }

            77838 -> {
                if (payload is RoomMuteSound) {
                    remoteAudioMuted = payload.muteSound
                }
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onPartyVideoEvent(iq1: TaggedValueA) {
        // Only code 94208 is handled, and never while a call state is active. A tag other than the
        // two below is ignored.
        if (iq1.code != 94208) {
            return
        }
        if (CallStateTracker.instance.isAnyStateActive()) {
            Logger.info(TAG3, AppHelper.removeMarkers("ago(ra )ope*rat+ion,,in- ca.ll"))
            return
        }
        val payload: Any? = iq1.payload
        if (payload is RtcOptions) {
            val ox1 = payload
            if ("remote_video" == ox1.tag) {
                RtcController.VideoRenderer.renderVideo(ox1, rtcLivePusher = rtcEngine)
            } else if ("camera_preview" == ox1.tag) {
                RtcController.VideoRenderer.renderVideo(ox1, rtcLivePusher = rtcEngine)
                // The camera flag drives both calls: enabled turns on local video and unmutes its
                // stream, and disabled does the opposite.
                val enabled = ox1.enabled
                rtcEngine?.enableLocalVideo(enabled)
                rtcEngine?.muteLocalVideoStream(!enabled)
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onPushRoomEvent(n: NotificationCmdAck) {
        // onAnchorPunish sees every notification. Only code 8193 that carries a room-type-two
        // LiveRoomInfo2 reconfigures the engine.
        onAnchorPunish(n)
        if (n.code == 8193) {
            val pp = n.payload
            if (pp is LiveRoomInfo2) {
                if (pp.isRoomTypeTwo) {
                    rtcEngine?.stopPreview()
                    // Preview is stopped first. The audio/video mode is then set from isVideoMode,
                    // and in video mode local video starts disabled.
                    rtcEngine?.enableAudioVideo(1, pp.isVideoMode)
                    if (pp.isVideoMode) {
                        rtcEngine?.enableLocalVideo(false)
                    }
                }
            }
        }
    }

    /**
     * Handles liveInfo emissions. A non-null room-type-two info is stored and joined, and its mic
     * list is logged. A non-empty list is posted as a 77835 seat refresh. Then remoteAudioMuted is
     * cleared and a 77827 unmute is posted, which onPartyRoomEvent turns into an engine call. Null
     * info and other room types are ignored.
     */
    class MicUpdateHandler(private val partyMicPresenter: PartyMicPresenter) : Function1<LiveRoomInfo2?, Unit> {

        override fun invoke(value: LiveRoomInfo2?) {
            if (value != null) {
                if (value.isRoomTypeTwo) {
                    partyMicPresenter.roomInfo = value
                    partyMicPresenter.joinRoom(value)
                    val micList: List<LiveMicUserInfo>? = value.micList
                    val updateAt = value.micUpdateAt
                    val msg = StringBuilder()
                        .append(AppHelper.removeMarkers("sta(rt )mic*Upd+ate,At="))
                        .append(updateAt)
                        .append(AppHelper.removeMarkers(" se(ndR)efr*esh+Mic,Sea-t:"))
                        .append(micList)
                        .toString()
                    Logger.debug(TAG3, msg)
                    if (!micList.isNullOrEmpty()) {
                        val micInfo = LiveMicInfo(updateAt, micList)
                        EventBus.postEvent(TaggedValueC(77835, micInfo))
                    }
                    partyMicPresenter.remoteAudioMuted = false
                    EventBus
                        .postEvent(
                            TaggedValueC(
                                77827,
                                RoomMuteSound(muteSound = false, from = AppHelper.removeMarkers("mut(e_s)oun*d_f+rom,_ot-her"))
                            )
                        )
                }
            }
        }

    }

    companion object {
        /**
         * Log tag shared by every message from this presenter and its handler.
         */
        val TAG3: String = AppHelper.removeMarkers("dq-") + PartyMicPresenter::class.java.simpleName
    }
}
