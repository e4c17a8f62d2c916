/*
 * Keeps the local user's mic seat and the room's audio in step with party-room events from the
 * event bus. Each event code maps to taking or leaving the seat, muting local or remote audio,
 * refreshing the mic list, or muting one uid. Every RTC call's result is logged and reported.
 * Depending on the call, a failed result triggers reportEnterRoomFailure, cancelling the pending
 * mic request through MicSeatManager, or both. remoteAudioMuted carries the room-wide mute across
 * foreground resumes and mic-list refreshes. It is cleared on cleanup and on room info updates,
 * except on the first update after entering in pip mode 2, when restoreMuteOnEnter keeps the
 * floating window's value. micSender is lateinit, so initViews must run before any event that uses
 * it.
 */
package app.live.room

import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.live.base.BaseLiveRoomController as LiveRoomController
import androidx.lifecycle.ViewModelProvider
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.audio2.ToastUtils
import app.call.runtime.CallTimerRunnable
import app.call3.AppState
import app.chatroom3.LiveRoomReporter
import app.text.StringDecoder
import app.event.LiveEventPoster as LoopCounter
import app.eventbus.EventBus
import app.eventbus.Subscribe as RegisterEventBus
import app.account.matchesName
import app.live.core.FloatWindowManager
import app.live.model.LiveMicInfo
import app.live.model.RoomMuteSound
import app.log.LogFormatter
import app.model4.TaggedValueC
import app.rtc2.RtcManager
import app.user.UserManager
import app.viewmodel.MicSeatManager
import app.live4.MicStateController
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.data.LiveMicUserInfo
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe

/**
 * Controls the local mic seat and the remote audio of a party room.
 */
@RegisterEventBus
class PartyMicController(host: View, parent: LifecycleOwner) : LiveRoomController(host, parent, false), MicStateController {
    /**
     * Written by code 77838 events, which muteRemoteAudio itself posts after a successful call, so
     * it follows the last mute that took effect; onForeground and mic-list refreshes reapply it.
     */
    var remoteAudioMuted = false

    lateinit var micSender: MicSeatManager
    /**
     * Posted on every foreground and removed in onDestroy.
     */
    val refreshRunnable = CallTimerRunnable(this, 5)

    /**
     * Set only when entering in pip mode 2 and consumed by the first onRoomInfoUpdated, which then
     * keeps remoteAudioMuted instead of clearing it.
     */
    var restoreMuteOnEnter: Boolean = false

    /**
     * The mic is open while the current user's seat has sound "on", the server setting this
     * controller applies to the local audio; off a seat it is closed.
     */
    override val cameraOn: Boolean
        get() = roomViewModel.roomInfo.value?.findMicUser(UserManager.getUid(), null)?.isSoundOn() == true

    override fun initViews(view: View) {
        // In pip mode 2 the floating window's mute is copied; with no current floating room this
        // yields false.
        if (roomParams != null && roomParams?.pipMode == 2) {
            // keep the mute state of the floating window
            restoreMuteOnEnter = true
            remoteAudioMuted = FloatWindowManager.currentRoom?.muteSound == true
        }
        micSender = ViewModelProvider(host).get(MicSeatManager::class.java)
        Logger.info(logTag, StringDecoder.decode("ini(tVi)ew"))
    }

    override fun onForeground() {
        mainHandler.post(refreshRunnable)
        // fromOperation is false, so a failed reapply on resume does not request re-entering the
        // room.
        muteRemoteAudio(null, remoteAudioMuted, false)

        // restart the local video of a seated user whose camera is on
        if (RtcManager.isSdk35OrLater() && roomViewModel.roomInfo.value?.let {
                it.findMicUser(UserManager.getUid(), null)
            }?.videoStatus == "on"
        ) {
            Logger.debug(logTag, StringDecoder.decode("res(et )loc*al +vid,eo."))
            RtcManager.enableLocalVideo(false)
            RtcManager.enableLocalVideo(true)
        }
    }

    override fun onCleanup() {
        // not restore user mute info
        this.remoteAudioMuted = false
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // The refresh runnable is removed before the base teardown so it cannot fire on a
        // destroyed controller.
        mainHandler.removeCallbacks(refreshRunnable)
        super.onDestroy(owner)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPartyRoomEvent(event: TaggedValueC) {
        // Every code is ignored unless isRoomOrPrivate is true.
        if (!isRoomOrPrivate()) {
            return
        }
        val data = event.payload
        when (event.code) {
            77825 -> {
                // use server setting mic camera and sound
                val uid = UserManager.getUid()
                // If the current user is missing from the list, userInfo is null: camera becomes
                // false and mute true, since a null soundStatus is not "on".
                val userInfo = (data as? LiveMicInfo)?.micList?.find { m -> m.uid == uid }
                val camera = userInfo?.videoStatus == "on"
                val mute = userInfo?.soundStatus != "on"

                // process action
                takeMicSeat(camera)
                RtcManager.muteLocalAudioStream(mute)
            }
            // Only a false payload leaves the seat; true or a non-Boolean payload is ignored.
            77826 -> if (data is Boolean && !data) {
                leaveMicSeat()
            }
            77827 -> if (data is RoomMuteSound) {
                // fromOperation is true here, so a failed mute can trigger reportEnterRoomFailure.
                muteRemoteAudio(data.from, data.muteSound, true)
            }
            77828 -> {
                if (data is LiveMicInfo) {
                    // A LiveMicInfo payload mutes unless changeType is "on", while a Boolean
                    // payload is used directly as the mute flag.
                    muteLocalAudio(data.changeEvent?.changeType != "on")
                } else if (data is Boolean) {
                    muteLocalAudio(data)
                }
            }
            // local device kicked
            77830 -> if (data is LiveMicInfo) {
                // Only a kick aimed at the current user leaves the seat and shows the toast; kicks
                // of others are ignored.
                if (UserManager.matchesName(data.changeEvent?.changeUid)) {
                    leaveMicSeat()
                    ToastUtils.showShortToast(ResourceUtils.getString(R.string.frb))
                }
            }
            77835 -> {
                // During a call or an active private state the refresh is logged and dropped,
                // leaving seat and audio as they are.
                if (AppState.isInCall() || AppState.session.getTracker().isPrivateStateActive()) {
                    Logger.error(logTag, StringDecoder.decode("EVE(NT_)REF*RES+H_M,IC_-SEA.T\uff0cr/efr0esh1 ig2nor3ed"))
                } else {
                    if (data is LiveMicInfo) {
                        roomMicListUpdated(data.micList, remoteAudioMuted)
                    }
                }
            }
            // mute the audio and video of the given uid
            77837 -> if (data is Int) {

                val uid = data

                // Both streams of the given uid are muted; the results are only logged, with no
                // report, re-enter or cancel.
                val muteA =
                    RtcManager.wrapper.muteRemoteAudioStream(uid, true)
                val muteV =
                    RtcManager.wrapper.muteRemoteVideoStream(uid, true)
                Logger.debug(
                    logTag,
                    LogFormatter.build(
                        "EVE(NT_)NO_*MIC+_SE,AT_-SPE.AKE/R m0ute1Rem2ote3Aud4ioR5esu6lt=",
                        StringBuilder(), muteA, ", m(ute)Vid*eoR+et ", muteV
                    )
                )
            }
            77838 -> if (data is RoomMuteSound) {
                // Only records the flag and makes no RTC call.
                this.remoteAudioMuted = data.muteSound
            }
            else -> {}
        }
    }

    override fun onRoomInfoUpdated(roomInfo: LiveRoomInfo) {
        // keep mute option
        if (restoreMuteOnEnter) {
            restoreMuteOnEnter = false
            return
        }
        this.remoteAudioMuted = false
    }

    private fun roomMicListUpdated(micList: List<LiveMicUserInfo>?, roomMute: Boolean) {
        // While the room-wide mute is on, the callback does nothing, so a refresh never unmutes
        // single users under a global mute.
        micSender.processMicKickList(micList) {
            // set not kicked micUser unmute
            if (!remoteAudioMuted) {
                RtcManager.muteRemoteAudioStream(it, false)
            }
        }
        val loginUserInfo =
            roomViewModel.roomInfo.value?.findMicUser(UserManager.getUid(), micList)
        if (loginUserInfo == null) {
            // Me not in seat, mute me
            RtcManager.muteLocalAudioStream(true)
        } else {
            // The seat is retaken only for micStatus "taken", but the local audio mute below is
            // set for any seated user.
            if (loginUserInfo.micStatus == "taken") {
                // in micList and still got mic, take it
                takeMicSeat(loginUserInfo.videoStatus == "on")
            }
            // unmute only when the sound status is on
            RtcManager.muteLocalAudioStream(loginUserInfo.soundStatus != "on")
        }

        // set listeners mic status
        muteRemoteAudio(null, roomMute, false)
    }

    /**
     * Local video is set before taking the mic, so a failed take still leaves capture following
     * the camera argument.
     */
    fun takeMicSeat(camera: Boolean) {
        // Enables/Disables the local video capture.
        RtcManager.enableLocalVideo(camera)
        val result = RtcManager.wrapper.takeMic()
        Logger.info(logTag, LogFormatter.format("ago(raT)ake*nMi+c r,esu-lt=", StringBuilder(), result))
        LiveRoomReporter.reportAnchorOperation(StringDecoder.decode("tak(e_m)ic"), result)
        // Only results -7 and -1 request re-entering the room; any nonzero result still cancels
        // the mic request below.
        if (result == -7 || result == -1) {
            Logger.info(logTag, StringDecoder.decode("ago(raT)ake*nMi+c r,eEn-ter.Roo/m"))
            reportEnterRoomFailure()
        }

        // take mic success
        if (result == 0) {
            // A 77846 event with true marks a held seat; leaveMicSeat posts the same code with
            // false.
            EventBus.postEvent(TaggedValueC(77846, true))
        }

        // take mic failed, should cancel
        if (result != 0) {
            // The cancel carries the user's current micId, or -1 when no seat is found, and the
            // liveId, or a decoded fallback.
            MicSeatManager.cancelMicRequest(
                micSender, StringDecoder.decode("tak(e"),
                roomViewModel.roomInfo.value?.let {
                    it.findMicUser(UserManager.getUid(), null)?.micId
                } ?: -1, roomParams?.liveId ?: StringDecoder.decode("")
            )
        }
    }

    /**
     * Video is disabled before leaving, whatever the leave result turns out to be.
     */
    fun leaveMicSeat() {
        // Enables/Disables the local video capture.
        RtcManager.enableLocalVideo(false)
        val result = RtcManager.wrapper.leaveMic()
        Logger.info(logTag, LogFormatter.format("ago(raL)eav*eMi+c l,eav-eMi.cRe/sul0t=", StringBuilder(), result))
        LiveRoomReporter.reportAnchorOperation(StringDecoder.decode("lea(ve_)mic"), result)
        // micType is updated even when leaving fails.
        LiveRoomReporter.micType =
            roomViewModel.roomInfo.value?.profileInfo?.takeMicWayName() ?: StringDecoder.decode("")

        // On success a 77840 event with a decoded action string and a 77846 event with false are
        // posted; on failure the room is re-entered and the request cancelled.
        if (result == 0) {
            EventBus.postEvent(TaggedValueC(77840, StringDecoder.decode("lea(ve")))
            EventBus.postEvent(TaggedValueC(77846, false))
        } else {
            Logger.info(logTag, StringDecoder.decode("ago(raL)eav*eMi+c r,eEn-ter.Roo/m"))
            reportEnterRoomFailure()
            // leave mic failed, should cancel
            MicSeatManager.cancelMicRequest(
                micSender, StringDecoder.decode("lea(ve"),
                roomViewModel.roomInfo.value?.let {
                    it.findMicUser(UserManager.getUid(), null)?.micId
                } ?: -1, roomParams?.liveId ?: StringDecoder.decode("")
            )
        }
    }

    fun muteLocalAudio(mute: Boolean) {
        val result = RtcManager.wrapper.muteLocalAudioStream(mute)
        Logger.info(
            logTag,
            LogFormatter.format("ago(raA)dju*stM+icV,olu-me .res/ult0=", StringBuilder(), result)
        )
        LiveRoomReporter.reportAnchorOperation(StringDecoder.decode("adj(ust)_mi*c_v+olu,me"), result)

        // The action string is derived from mute and is reused both for the 77840 success event
        // and as the cancel reason.
        val action = if (mute) StringDecoder.decode("off") else StringDecoder.decode("on")
        if (result == 0) {
            EventBus.postEvent(TaggedValueC(77840, action))
        } else {
            Logger.info(logTag, StringDecoder.decode("ago(raA)dju*stM+icV,olu-me .reE/nte0rRo1om"))
            reportEnterRoomFailure()
            // adjust mic failed, should cancel
            MicSeatManager.cancelMicRequest(
                micSender, action,
                roomViewModel.roomInfo.value?.let {
                    it.findMicUser(UserManager.getUid(), null)?.micId
                } ?: -1, roomParams?.liveId ?: StringDecoder.decode("")
            )
        }
    }

    /**
     * Requests entering the room again unless entering already failed.
     */
    fun reportEnterRoomFailure() {
        // While pendingUrl is already "enter_room_failed", no further 4130 request is posted, so
        // repeated failures do not pile up requests.
        if (roomViewModel.pendingUrl.value != "enter_room_failed") {
            LoopCounter.post(4130, null)
        }
    }

    fun muteRemoteAudio(from: String?, mute: Boolean, fromOperation: Boolean) {
        // During a call nothing changes: no RTC call, no event and no re-enter request.
        if (AppState.isInCall()) {
            Logger.error(logTag, StringDecoder.decode("ago(raM)ute*All+Rem,ote-Aud.io /ign0ore1d,m2ute3=") + mute)
            return
        }

        val result = RtcManager.wrapper.muteAllRemoteAudioStreams(mute)
        Logger.info(
            logTag,
            StringDecoder.decode("ago(raM)ute*All+Rem,ote-Aud.io /res0ult1=") + result +
                StringDecoder.decode(",mu(te=") + mute
        )
        LiveRoomReporter.reportAnchorOperation(StringDecoder.decode("mut(e_a)ll_*rem+ote"), result)

        // The 77838 event posted on success comes back to onPartyRoomEvent and stores the new flag
        // in remoteAudioMuted.
        if (result == 0) {
            EventBus.postEvent(
                TaggedValueC(
                    77838, RoomMuteSound(
                        mute, from
                    )
                )
            )

            // keep the uids collected by the mic seat manager muted
            if (!mute) {
                micSender.processMicKickList(roomViewModel.roomInfo.value?.micList) {}
                // A null id list re-mutes nothing. An exception inside the loop is logged and
                // skips the remaining uids.
                val uids: ArrayList<Int>? = micSender.micSeatIds
                if (uids != null) {
                    try {
                        for (uid in uids) {
                            RtcManager.muteRemoteAudioStream(uid, true)
                        }
                    } catch (e: Exception) {
                        LogFormatter.logError(
                            "dq-(sec)uri*tyF+orE,ach- er.ror/ ", StringBuilder(), e, Logger,
                            StringDecoder.decode("xhs(-lo)g")
                        )
                    }
                }
            }
        } else if (fromOperation) { // from operation, maybe no EnterId, enter first
            reportEnterRoomFailure()
        }
    }

    companion object {
        /**
         * The tag is shared by all instances: a decoded prefix followed by the class's simple
         * name.
         */
        val logTag = StringDecoder.decode("dq-") + PartyMicController::class.java.simpleName
    }
}
