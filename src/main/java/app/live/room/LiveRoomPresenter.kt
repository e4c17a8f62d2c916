/*
 * Connects a live room to RtcManager and shows the current anchor's remote video in playContainer.
 * It builds a LiveChannelInfo from LiveRoomInfo, roomParams or a UserInfo, enters the RTC room,
 * and reports join and render timing through EventRecord. Callbacks from LiveRoomController and
 * numbered event-bus messages lead into a few helpers: enterRtcRoom, refreshRoomState,
 * renderRemoteVideo, switchAnchor and leaveRoom. These paths share roomEntered, liveEnded,
 * resumePending, roomType and liveChannelInfo, and leaveRoom resets them. Timing values in
 * LiveRoomReporter are written by onVideoRendered and sent by reportPlayerStats, at most once
 * until the report-success flag is cleared.
 */
package app.live.room

import android.media.AudioManager
import android.text.TextUtils
import android.view.View
import app.live.model.EnterRoomEventInfo
import app.live.model.SwitchRoomInfo
import app.live.model.LiveType
import app.live.message.NotificationCmdEvent
import app.pk.message.AnchorStatusCmd
import app.eventbus.EventBus as EventHub
import app.eventbus.Subscribe as SuperWinWinner
import app.call2.NetworkConnectEvent
import app.call2.RtcEvent as CommonRtcEvent
import app.call2.BooleanHolder as FirstVideoFrameEvent
import app.model3.TaggedValue
import app.model4.TaggedValueA
import kotlin.Pair as ValuePair
import app.call3.AppState
import app.call3.CallStateTracker
import app.live.core.FloatWindowManager
import app.live.room.PipController as RoomStateComponent
import app.liveroom2.LiveRoomVideoListener
import app.liveroom2.RemoteVideoMuter
import app.chatroom3.LiveRoomReporter
import app.rtc2.RtcManager
import app.analytics2.EventRecord
import app.audio2.AppLogger
import app.log3.FlagDefaults
import app.user.UserManager
import app.mime.Reporter as FollowStatusHelper
import app.keepalive.RoomKeepAliveService
import app.locator.Services
import ui.popup2.CommonUtils
import app.mapping.TitleMappings
import app.text.removeMarkers as deobfuscate
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.alnera.video.vibe.lib_commons.model.live.LiveChannelInfo
import com.alnera.video.vibe.live.data.RoomAnchorInfo
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import org.greenrobot.eventbus.ThreadMode

/**
 * The class carries the aliased app.eventbus Subscribe annotation. Its handler methods use
 * greenrobot's Subscribe with ThreadMode.MAIN, so those handlers run on the main thread.
 */
@SuperWinWinner
class LiveRoomPresenter(
    rootViewLater: View,
    val lifecycleOwner2: LifecycleOwner
) : LiveRoomController(rootViewLater, lifecycleOwner2) {

    companion object {
        val TAG2 = "dq-".deobfuscate() + LiveRoomPresenter::class.java.simpleName
    }

    /**
     * Becomes true in onRoomInfoUpdated before the RTC room is entered, and false in leaveRoom.
     * refreshRoomState renders nothing while it is false, so video is never bound before room info
     * has arrived.
     */
    val roomEntered: AtomicBoolean = AtomicBoolean(false)
    /**
     * Set by event 4109 and cleared only by leaveRoom. While it is true, onForeground does no
     * rejoin work and event 4112 does not call handleEnterRoom.
     */
    var liveEnded = false
    /**
     * Starts at -1, so the first onRoomInfoUpdated counts as a room type change unless
     * info.roomType is also -1. In that case endInCall is cleared before the room is entered.
     */
    var roomType: Int = -1
    /**
     * Set by event 4158 and cleared at the end of every onForeground pass. It lets a resume skip
     * re-rendering for a non-owner, non-PK follow or params room that is already in the right RTC
     * room.
     */
    var resumePending = false
    /**
     * Sent with the first FirstVideoFrameEvent and then cleared, so only the first rendered frame
     * after construction posts true.
     */
    var firstOpenVideo = true

    override fun getChannelType(): String
        = "liv(e_r)oom".deobfuscate()

    /**
     * Created in initViews and nulled in onCleanup. Every use is null-safe, so callbacks that
     * arrive before initViews or after cleanup skip the view work.
     */
    var renderer: RoomVideoComponent? = null

    /**
     * Code 5007 is dropped without logging or reporting. Any other code is logged and sent as an
     * event record. The record takes its context from LiveRoomReporter, and it uses -1 as the room
     * type when roomParams is null.
     */
    override fun onRemoteUserEvent(code: Int, msg: String) {
        if (code == 5007) {
            return
        }
        AppLogger.e(TAG2, "rep(ort) er*ror+Cod,e=".deobfuscate() + code + ",er(ror)Msg*=".deobfuscate() + msg)
        val record = EventRecord("ago(ra_)liv*e_f+ail,ed".deobfuscate())
        record.putParam("typ(e".deobfuscate(), "liv(e_r)oom".deobfuscate())
        record.putParam("err(or_)cod*e".deobfuscate(), code.toString())
        record.putParam("err(or_)msg".deobfuscate(), msg)
        record.putParam("anc(hor)_ui*d".deobfuscate(), LiveRoomReporter.anchorUid)
        record.putParam("liv(e_i)d".deobfuscate(), LiveRoomReporter.liveId)
        record.putParam("mod(e_t)ype".deobfuscate(), LiveRoomReporter.modeType.toString())
        record.putParam("is_(pk".deobfuscate(), isLiveOwner.toString())
        record.putParam("roo(m_t)ype".deobfuscate(), (roomParams?.roomType ?: -1).toString())
        FlagDefaults.dispatchWithDefaults(record, false, 3)
    }

    /**
     * For a non-PK switch, the view first switches to the anchor held in roomViewModel (0 if
     * unset). The target anchor is then handled only when it is non-zero: PK mode gives it its own
     * views, and otherwise its views stay hidden and its audio and video are muted.
     * remoteViewContainer is refreshed at the end, even when renderer is null, in which case it
     * becomes null.
     */
    override fun onStreamChanged(room: SwitchRoomInfo) {
        val isPk = room.isPkLive
        if (!isPk) {
            AppLogger.i(TAG2, "onS(wit)chR*oom+Mod,e m-IsA.nch/orL0eav1e=".deobfuscate() + isAnchorLeave)
            switchAnchor(roomViewModel.anchorUserId.value?.toInt() ?: 0)
        }
        val altuid = room.targetAnchorId
        val currentRenderer = renderer
        if (currentRenderer != null && altuid != 0) {
            if (isPk) {
                currentRenderer.setupViews(altuid)
            } else {
                currentRenderer.hideVideoViews(false)
                RtcManager.muteAudioAndVideo(altuid, true)
            }
        }
        remoteViewContainer = renderer?.anchorContainer
        AppLogger.d("dat(ing)-lo*g".deobfuscate(), "Bas(eLi)veS*tre+ami,ngC-ont.rol/ler0 se1tMC2urH3ost4Con5tai6ner".deobfuscate())
    }

    /**
     * Calls leaveRoom(true) before dropping renderer, so leaveRoom can still hide the video views.
     * Passing true keeps playContainer's child views in place.
     */
    override fun onCleanup() {
        super.onCleanup()
        leaveRoom(true)
        renderer = null
        AppLogger.i(TAG2, "onD(est)roy* cl+ear, li-ve .dat/a".deobfuscate())
    }

    /**
     * Returns early, and clears resumePending, once the live has ended or the controller is
     * released.
     */
    override fun onForeground() {
        super.onForeground()
        if (liveEnded || isReleased) {
            resumePending = false
            return
        }
        // The local audio stream is unmuted on every resume. Speakerphone is forced on only when
        // no speaker, Bluetooth SCO/A2DP or wired headset route is active. The other branches only
        // log the route.
        RtcManager.muteLocalAudioStream(false)
        val mgr = activity.getSystemService("aud(io".deobfuscate()) as AudioManager
        if (mgr.isSpeakerphoneOn) {
            AppLogger.i(TAG2, "AUD(IO_)ROU*TE_+SPE,AKE-RPH.ONE".deobfuscate())
        } else if (mgr.isBluetoothScoOn || mgr.isBluetoothA2dpOn) {
            AppLogger.i(TAG2, "AUD(IO_)ROU*TE_+HEA,DSE-TBL.UET/OOT0H".deobfuscate())
        } else if (mgr.isWiredHeadsetOn) {
            AppLogger.i(TAG2, "AUD(IO_)ROU*TE_+HEA,DSE-T".deobfuscate())
        } else {
            AppLogger.i(TAG2, "AUD(IO_)ROU*TE_+EAR,PIE-CE".deobfuscate())
            RtcManager.setEnableSpeakerphone(true)
        }

        val roomId = liveChannelInfo?.roomId
        // True only when the RTC channel already in use has the same non-empty roomId as
        // liveChannelInfo. An empty or null roomId always counts as not joined.
        val roomrejoin = RtcManager.currentRoomId == roomId && !TextUtils.isEmpty(roomId)
        AppLogger.i(TAG2, "roo(m h)asJ*oin+ed=".deobfuscate() + roomrejoin + "," + roomId +
                ",mI(sAn)cho*rLe+ave,=".deobfuscate() + isAnchorLeave)
        liveChannelInfo?.let { info ->
            val altAnchor = info.anchorUidInt
            // Already in the room: an anchor-role user whose remote anchor was marked away
            // re-enters at once. Otherwise the video is re-rendered unless the resumePending skip
            // applies. Not in the room: the video is set up and the room is entered again.
            if (roomrejoin) {
                if (isAnchorLeave) {
                    if (UserManager.isAnchor()) {
                        AppLogger.i(TAG2, "han(dle)ReE*nte+rRo,om".deobfuscate())
                        setupCurrentAnchorVideoRender(altAnchor, false)
                        handleEnterRoom()
                        resumePending = false
                        return
                    }
                }
                if (resumePending && (isFollowing() || hasRoomParams()) && liveType != LiveType.PK_LIVE && !isLiveOwner) {
                    AppLogger.i(TAG2, "onR(esu)me *ign+ore".deobfuscate())
                } else {
                    setupCurrentAnchorVideoRender(altAnchor, false)
                }
            } else {
                AppLogger.i(TAG2, "han(dle)ReE*nte+rRo,om".deobfuscate())
                setupCurrentAnchorVideoRender(altAnchor, false)
                handleEnterRoom()
            }
        }
        resumePending = false
    }

    /**
     * Rebuilds liveChannelInfo from the new room info, with the local uid. anchorUid is 0 when
     * anchorInfo or its uid is missing. The order matters: roomEntered must be true before
     * enterRtcRoom and refreshRoomState, or refreshRoomState would skip rendering.
     */
    override fun onRoomInfoUpdated(info: LiveRoomInfo) {
        val newLiveChannelInfo = LiveChannelInfo().apply {
            liveId = info.liveId
            roomId = info.roomId
            token = info.token
            uid = UserManager.getUidAsInt()
            roomType = info.roomType
            anchorUid = when (val altUid = info.anchorInfo?.anchorUid) {
                null -> 0
                else -> altUid.toInt()
            }
        }
        liveChannelInfo = newLiveChannelInfo
        LiveRoomReporter.liveType = "ago(ra_)liv*e".deobfuscate()

        val infoanchor = info.anchorInfo
        showAnchorLeave(infoanchor?.isBusyStatus() == true)

        renderer?.hideVideoViews(false)
        currentAnchorUid = info.anchorInfo?.anchorUid?.toInt() ?: 0
        AppLogger.i(TAG2, "use(r o)nRo*omI+nfo,Cha-nge.d=".deobfuscate() + info.roomId +
                ",mC(urr)ent*Anc+hor,Uid-=".deobfuscate() + currentAnchorUid)
        initLivePlayContainer()
        roomEntered.set(true)
        // A changed room type clears endInCall before enterRtcRoom. Either way, enterRtcRoom
        // clears the flag again before it calls rtcEnterRoom.
        if (roomType != info.roomType) {
            RtcManager.endInCall.set(false)
            roomType = info.roomType
            AppLogger.i(TAG2, "roo(m t)ype* ch+ang,ed ".deobfuscate() + info.roomType)
        }
        enterRtcRoom("ent(er_)api".deobfuscate())
        AppLogger.i(TAG2, "mIs(Anc)hor*Lea+ve=".deobfuscate() + isAnchorLeave + ",is(Anc)hor*Pk=".deobfuscate() + isLiveOwner)
        // When the anchor is away and the local user is not the live owner, away events are posted
        // instead of rendering. In every other case refreshRoomState decides whether to bind the
        // video now.
        if (isAnchorLeave && !isLiveOwner) {
            showAnchorLeave(true)
            AppLogger.i(TAG2, "han(dle)Anc*hor+Bus,ySt-atu.s".deobfuscate())
            EventHub.post(TaggedValue(4122, null))
            postAnchorLeaveEvent(true)
        } else {
            refreshRoomState()
        }
        // Video is enabled when any of the three flags on the room info is set. For example, a
        // room that is neither type zero nor type one, with capture disabled, joins with video
        // off.
        val enableVideo = info.isRoomTypeZero || info.isRoomTypeOne || info.isCaptureEnabled
        AppLogger.i(TAG2, "ena(ble)Vid*eo=".deobfuscate() + enableVideo)
        RtcManager.setVideoEnable(enableVideo)
        RtcManager.setClientRole(2)
        val isPkLive = isLiveOwner
        // Handled the same way as the target anchor in onStreamChanged: a non-zero PK anchor gets
        // its own views when isLiveOwner is true. Otherwise the views stay hidden and its audio
        // and video are muted.
        val altAnchor = info.getPkAnchorUid()
        val currentRenderer = renderer
        if (currentRenderer != null && altAnchor != 0) {
            if (isPkLive) {
                currentRenderer.setupViews(altAnchor)
            } else {
                currentRenderer.hideVideoViews(false)
                RtcManager.muteAudioAndVideo(altAnchor, true)
            }
        }
        remoteViewContainer = renderer?.anchorContainer
        AppLogger.d("dat(ing)-lo*g".deobfuscate(), "Bas(eLi)veS*tre+ami,ngC-ont.rol/ler0 se1tMC2urH3ost4Con5tai6ner".deobfuscate())
    }

    /**
     * Dispatches TaggedValue 4114 with the flag as payload. The same call is used from
     * onRoomInfoUpdated and onRemoteUserOffline.
     */
    fun postAnchorLeaveEvent(show: Boolean) {
        EventHub.dispatch(TaggedValue(4114, show))
    }

    /**
     * linkVisible is null when renderer is null, and neither check below acts on null. An offline
     * uid of 0 is ignored. If the offline user is the linked anchor and a second video container
     * is showing, a non-owner switches anchors. If it is the main anchor of a follow or params
     * room not yet marked away, an anchor-leave event is posted.
     */
    override fun onRemoteUserOffline(uid: Int) {
        val linkVisible: Boolean? = renderer?.let {
            val linkView = it.rootContainer
            linkView != null && linkView.isShown
        }
        AppLogger.i(TAG2, "onU(ser)Off*lin+e u,id=".deobfuscate() + uid + ",pk(=".deobfuscate() + isLiveOwner +
                ",is(Dou)ble*Lin+kCo,nta-ine.rVi/sib0le=".deobfuscate() + linkVisible +
                ",mI(sAn)cho*rLe+ave,=".deobfuscate() + isAnchorLeave)
        if (uid == 0) {
            return
        }
        if (linkVisible == true) {
            if (uid == roomViewModel.linkedAnchorUid() && !isLiveOwner) {
                switchAnchor(uid)
            }
        }
        if (isFollowing() || hasRoomParams()) {
            val anchorUid = roomViewModel.anchorUserId.value
            if (uid == (anchorUid?.toInt() ?: 0) && !isAnchorLeave) {
                postAnchorLeaveEvent(true)
            }
        }
    }

    /**
     * Lets the base class do its handling first, then gives the uid its own views in renderer.
     */
    override fun renderAnotherHostVideo(uid: Int) {
        super.renderAnotherHostVideo(uid)
        renderer?.setupViews(uid)
    }

    override fun isFloatMode(): Boolean {
        return false
    }

    /**
     * For private calls, the RTC session is released when PiP cannot be shown or is disabled. For
     * other rooms the answer depends on where the room was opened from. Example: opened from
     * "from_im_chat" while in PiP with keep-alive enabled, the local mic is muted and the method
     * returns false, unless RtcManager already holds a different room, which also returns false.
     */
    override fun shouldReleaseRtc(): Boolean {
        if (isPrivateCall()) {
            return !PipPermissionUtils.canShowPip(activity, roomMode)
                    || !RoomStateComponent.isPipEnabled
        }
        AppLogger.d(TAG2, "isR(ele)ase*All+ ro,om".deobfuscate())
        val leftLiveRoom = roomParams?.from == "from_im_chat" || roomParams?.from == "from_user_info"
        if ((PipPermissionUtils.isActivityInPip(activity) || RoomStateComponent.pipActive)
            && leftLiveRoom
        ) {
            val keepAlive = (Services.get(RoomKeepAliveService::class.java) as RoomKeepAliveService)
            // With keep-alive disabled, release happens right away and the mute below is skipped.
            if (!keepAlive.isKeepAliveEnabled()) return true
            RtcManager.muteLocalAudioStream(true)
        }
        val rtcInfo = RtcManager.liveInfo
        if (rtcInfo != null) {
            // RtcManager is holding a different room than this controller's channel, so false is
            // returned without looking at where the room was opened from.
            if (rtcInfo.roomId != liveChannelInfo?.roomId) {
                return false
            }
        }
        return !leftLiveRoom
    }

    /**
     * Runs refreshRoomState first so the video is bound, then records render time only for a live
     * anchor outside private calls. Example: pullStreamTime 1000 and now 1800 store 800 in
     * pipTotalTime. A clock running backwards stores 0, and reportPlayerStats then skips the
     * report.
     */
    override fun onVideoRendered() {
        refreshRoomState()
        AppLogger.i(TAG2, "onF(irs)tRe*mot+eVi,deo-Fra.me,".deobfuscate() + this)

        if (!isAnchorLeave && !isPrivateCall()) {
            val calculateRoomRet = System.currentTimeMillis() - LiveRoomReporter.pullStreamTime
            LiveRoomReporter.pipTotalTime = if (calculateRoomRet < 0) 0 else calculateRoomRet
            reportPlayerStats()
            setHasReceivedVideo(true)
            EventHub.post(FirstVideoFrameEvent(firstOpenVideo))
            firstOpenVideo = false
        }
    }

    /**
     * Acts only when isMuted() is true, and not while CallStateTracker reports an active call. It
     * mirrors the remote mute into RtcManager, then dispatches the uid and flag as a pair under
     * code 94209.
     */
    override fun onUserMuteVideo(uid: Int, muted: Boolean) {
        if (isMuted()) {
            if (CallStateTracker.instance.isCalling()) {
                AppLogger.i(TAG2, "cal(lin)g d*o n+ot ,han-dle".deobfuscate())
                return
            }
            RtcManager.muteRemoteVideoStream(uid, muted)
            EventHub.dispatch(TaggedValueA(94209, ValuePair(uid, muted)))
        }
    }

    /**
     * In PK mode, or for the live owner, the linked anchor gets its own views and the method
     * returns. Otherwise, only in a non-private follow or params room, the uid must match the
     * channel's anchor or roomParams' anchor before it becomes the rendered anchor.
     */
    override fun onUserJoined(uid: Int) {
        super.onUserJoined(uid)
        AppLogger.i(TAG2, "onU(ser)Joi*ned+ ui,d=".deobfuscate() + uid + ",no(wRo)omM*ode+=".deobfuscate() + liveType +
                ",is(Anc)hor*Pk=".deobfuscate() + isLiveOwner)
        val altAnchor = liveChannelInfo?.anchorUidInt
        AppLogger.i(TAG2, "onU(ser)Joi*ned+ an,cho-rUi.d=".deobfuscate() + altAnchor)

        if (liveType == LiveType.PK_LIVE || isLiveOwner) {
            if (uid == roomViewModel.linkedAnchorUid()) {
                renderer?.setupViews(uid)
                remoteViewContainer = renderer?.anchorContainer
                AppLogger.d("dat(ing)-lo*g".deobfuscate(), "Bas(eLi)veS*tre+ami,ngC-ont.rol/ler0 se1tMC2urH3ost4Con5tai6ner".deobfuscate())
                return
            }
        }
        if (!isPrivateCall() && (isFollowing() || hasRoomParams())) {
            if (altAnchor == null || uid != altAnchor) {
                val params = roomParams
                if (params == null || uid != params.anchorUidInt) {
                    return
                }
            }
            setupCurrentAnchorVideoRender(uid, false)
            AppLogger.i(TAG2, "set(upC)urr*ent+Anc,hor-Vid.eoR/end0er 1uid2=".deobfuscate() + uid + ",th(is=".deobfuscate() + this)
        }
    }

    /**
     * For private calls, rendering is started on the main dispatcher within the view model's scope
     * as soon as the channel is joined. Other room kinds wait for refreshRoomState.
     */
    override fun onJoinChannel(channel: Int) {
        super.onJoinChannel(channel)
        AppLogger.i(TAG2, "onJ(oin)Cha*nne+l u,id=".deobfuscate() + channel + " is(Sel)f=".deobfuscate() +
                (channel.toString() == UserManager.getUid()))

        if (isPrivateCall()) {
            roomViewModel.viewModelScope.launch(Dispatchers.Main) {
                renderRemoteVideo()
            }
        }
    }

    /**
     * Does no render reset here: it only sends the pending player timing report, which is skipped
     * if it was already sent.
     */
    override fun resetRender() {
        reportPlayerStats()
    }

    /**
     * Does nothing without a playContainer. In PiP it dispatches event 4148 instead of binding,
     * and that event is received by onLiveRoomEvent, which only logs. Outside PiP it binds
     * currentAnchorUid, not the uid of the latest callback, to the container.
     */
    fun renderRemoteVideo() {
        AppLogger.i(TAG2, "ren(der)Sin*gle+Anc,hor-=".deobfuscate() + playContainer)
        playContainer?.let {
            if (PipPermissionUtils.isActivityInPip(activity)) {
                AppLogger.i(TAG2, "ren(der)Sin*gle+Anc,hor- pi.p m/ode".deobfuscate())
                EventHub.dispatch(TaggedValue(4148, null))
            } else {
                val ret = RtcManager.wrapper.setRemoteVideoRender(currentAnchorUid, it, false)
                AppLogger.i(TAG2, "rem(ote)Vid*eoR+end,er ".deobfuscate() + ret)
            }
        }
    }

    /**
     * Sends the timing report at most once until setHasReportSuccess(false) clears the flag, and
     * never while pipTotalTime is 0 or less. pullStartTime falls back to pullStreamTime when not
     * set, and streamStallTime is measured from it to now.
     */
    fun reportPlayerStats() {
        val pullSuccessLabel = "rep(ort)Pul*lSu+cce,ss=".deobfuscate()
        val reportSuccess = hasReportSuccess
        AppLogger.d(
            "dat(ing)-lo*g".deobfuscate(), "Bas(eLi)veS*tre+ami,ngC-ont.rol/ler0 ge1tMH2asR3epo4rtS5ucc6ess".deobfuscate()
        )
        AppLogger.d(TAG2, pullSuccessLabel + reportSuccess + "," + LiveRoomReporter.pipTotalTime)

        val reportSuccessNow = hasReportSuccess
        AppLogger.d(
            "dat(ing)-lo*g".deobfuscate(), "Bas(eLi)veS*tre+ami,ngC-ont.rol/ler0 ge1tMH2asR3epo4rtS5ucc6ess".deobfuscate()
        )
        if (reportSuccessNow) return

        if (LiveRoomReporter.pipTotalTime <= 0) return

        if (LiveRoomReporter.pullStartTime <= 0) {
            LiveRoomReporter.pullStartTime = LiveRoomReporter.pullStreamTime
        }

        LiveRoomReporter.streamStallTime = System.currentTimeMillis() - LiveRoomReporter.pullStartTime

        AppLogger.i(
            LiveRoomReporter.TAG, "rep(ort)Pla*yer+Tim,e e-nte.r=".deobfuscate() + LiveRoomReporter.enterLatency +
                    ",re(nde)r=".deobfuscate() + LiveRoomReporter.pipTotalTime +
                    "\uff0cpu(ll=".deobfuscate() + LiveRoomReporter.streamStallTime
        )

        // Both durations are clamped to the range 0 to 10000 ms before sending. Example: render
        // 12000 and pull -5 are sent as 10000 and 0.
        LiveRoomReporter.pipTotalTime = if (LiveRoomReporter.pipTotalTime > 10000L) 10000L else LiveRoomReporter.pipTotalTime
        LiveRoomReporter.streamStallTime = if (LiveRoomReporter.streamStallTime > 10000L) 10000L else LiveRoomReporter.streamStallTime
        LiveRoomReporter.pipTotalTime = if (LiveRoomReporter.pipTotalTime <= 0L) 0L else LiveRoomReporter.pipTotalTime
        LiveRoomReporter.streamStallTime = if (LiveRoomReporter.streamStallTime <= 0L) 0L else LiveRoomReporter.streamStallTime

        EventRecord("liv(e_r)oom".deobfuscate()).apply {
            putParam("typ(e".deobfuscate(), "pla(yer)_ti*me".deobfuscate())
            putParam("pul(l_d)ura*tio+n".deobfuscate(), LiveRoomReporter.streamStallTime.toString())
            putParam("ren(der)_du*rat+ion".deobfuscate(), LiveRoomReporter.pipTotalTime.toString())
            putParam("ent(er_)dur*ati+on".deobfuscate(), LiveRoomReporter.enterLatency.toString())
            putParam("anc(hor)_ui*d".deobfuscate(), LiveRoomReporter.anchorUid)
            putParam("roo(m_i)d".deobfuscate(), LiveRoomReporter.roomId)
            putParam("liv(e_i)d".deobfuscate(), LiveRoomReporter.liveId)
            putParam("liv(e_t)ype".deobfuscate(), LiveRoomReporter.liveType)
            putParam("roo(m_t)ype".deobfuscate(), LiveRoomReporter.roomType)
            putParam("mod(e_t)ype".deobfuscate(), LiveRoomReporter.modeType.toString())
            putParam("anc(hor)_ta*g".deobfuscate(), LiveRoomReporter.anchorTag)
            putParam("ext".deobfuscate(), LiveRoomReporter.extra ?: "".deobfuscate())
            FlagDefaults.dispatchWithDefaults(this, false, 3)
        }
        // Set only after dispatch, so any early return above leaves the report pending for the
        // next call.
        setHasReportSuccess(true)
    }

    /**
     * Hides the current views and re-renders currentAnchorUid into playContainer. It then
     * dispatches NotificationCmdEvent 8203 with the new uid, leaving the rest of the switch to
     * whoever receives it.
     */
    fun switchAnchor(newuid: Int) {
        renderer?.hideVideoViews(false)
        renderRemoteVideo()
        EventHub.dispatch(
            NotificationCmdEvent(
                8203,
                newuid
            )
        )
        AppLogger.i(TAG2, "try( mu)teA*udi+oAn,dVi-deo.\uff0cui/d=".deobfuscate() + newuid)
    }

    /**
     * Each of the three checks pairs a room kind with its own readiness signal: renderHandled for
     * follow and params rooms, channelJoined for private calls. Rendering happens on the main
     * dispatcher, and only after roomEntered is set.
     */
    fun refreshRoomState() {
        val isRenderDone = isFollowing() && LiveRoomController.renderHandled.get()
        val isGameRoomRenderDone = hasRoomParams() && LiveRoomController.renderHandled.get()
        val isAudiolinkRoomRenderDone = isPrivateCall() && RtcManager.channelJoined
        val check = roomEntered.get()
        AppLogger.d(TAG2, "ent(erR)oom*=".deobfuscate() + check + ",is(Vid)eoE*nte+r=".deobfuscate() + isRenderDone)
        AppLogger.d(TAG2, "ent(erR)oom*=".deobfuscate() + check + ",is(Gam)eRo*omE+nte,r=".deobfuscate() + isGameRoomRenderDone)
        AppLogger.d(TAG2, "ent(erR)oom*=".deobfuscate() + check + ",is(Aud)ioE*nte+r=".deobfuscate() + isAudiolinkRoomRenderDone)
        if (check && (isRenderDone || isGameRoomRenderDone || isAudiolinkRoomRenderDone)) {
            roomViewModel.viewModelScope.launch(Dispatchers.Main) {
                renderRemoteVideo()
            }
        }
    }

    /**
     * RTC is reset unless all three hold: openWindow, a showing float window, and a private call.
     * The room's tracked state is cleared each time, so the next join starts reporting and
     * first-video detection from scratch. Child views are removed only when openWindow is false.
     */
    fun leaveRoom(openWindow: Boolean) {
        // Keep the RTC session alive only when leaving into a showing float window
        if (!openWindow || !FloatWindowManager.isFloatShowing() ||
            !isPrivateCall()) {
            RtcManager.rtcReset()
        }

        roomEntered.set(false)
        liveChannelInfo = null
        liveEnded = false
        LiveRoomController.renderHandled.set(false)
        setHasReportSuccess(false)
        setHasReceivedVideo(false)
        if (!openWindow) {
            playContainer?.removeAllViews()
        }

        renderer?.hideVideoViews(false)
    }

    /**
     * liveInfo and muteAudio must be set before rtcEnterRoom reads them. endInCall is cleared
     * first so that, if it is set during rtcEnterRoom, the method returns before resetting flags
     * and scheduling the delayed render check.
     */
    fun enterRtcRoom(from: String) {
        val ansuid = liveChannelInfo
        val receivedVideo = shouldMute

        RtcManager.liveInfo = ansuid
        RtcManager.muteAudio = receivedVideo

        val container = playContainer

        RtcManager.endInCall.set(false)
        RtcManager.rtcEnterRoom(from, container)
        if (RtcManager.endInCall.get()) {
            return
        }
        setHasReportSuccess(false)
        setHasReceivedVideo(false)
        if (hasRoomParams() || isFollowing()) {
            AppLogger.e(LiveRoomController.TAG, "che(ckD)ela*y r+end,er".deobfuscate())
            val handler = mainHandler
            // The pending renderRunnable is removed first so that repeated entries keep only one
            // check queued, 10 seconds after the latest entry.
            handler.removeCallbacks(renderRunnable)
            handler.postDelayed(renderRunnable, 10000L)
        }
        AppLogger.d("dat(ing)-lo*g".deobfuscate(), "Bas(eLi)veS*tre+ami,ngC-ont.rol/ler0 ch1eck2Del3ay".deobfuscate())
        AppLogger.i(TAG2, "sta(rtA)gor*aEn+ter,Roo-m f.rom/Typ0e=".deobfuscate() + from)
    }


    /**
     * Passes every common RTC event to the base class handler on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommonRtcEvent(event: CommonRtcEvent) {
        handleRtcEvent(event)
    }

    /**
     * Branches on the numeric code, and the payload type depends on the code. Codes not listed are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveRoomEvent(event2: TaggedValue) {
        val msgType = event2.code
        val msgObj = event2.payload
        if (msgType == 4099) {
            leaveChannel()
            showAnchorLeave(true)
            setHasReportSuccess(false)
        } else if (msgType == 4109) {
            AppLogger.i(TAG2, "anc(hor) li*ve +end,.".deobfuscate())
            liveEnded = true
            // Code 4109 marks the live as ended. The channel is left only when no call is active,
            // but RTC is reset and the views are hidden either way.
            if (AppState.isInCall() || CallStateTracker.instance.isInCall()) {
                AppLogger.i(TAG2, "anc(hor) li*ve +end,.is-Cal.lin/g".deobfuscate())
            } else {
                leaveChannel()
            }
            RtcManager.rtcReset()
            renderer?.hideVideoViews(false)
        } else if (msgType == 4112) {
            AppLogger.i(TAG2, "anc(hor) jo*in +cha,t r-oom".deobfuscate())
            // Code 4112 re-enters only when the anchor was marked away and the live has not ended.
            // The away state is cleared in both cases.
            if (isAnchorLeave && !liveEnded) {
                handleEnterRoom()
            }
            showAnchorLeave(false)
        } else if (msgType == 4121) {
            AppLogger.i(TAG2, "use(r E)VEN*T_R+OOM,_IN-FO_.CHA/NGE0 le1ave2Cha3nne4l".deobfuscate())
            // Code 4121 leaves and fully resets first. leaveRoom(false) always resets RTC and
            // empties playContainer, and it clears liveChannelInfo before the new one is built
            // below.
            leaveChannel()
            leaveRoom(false)
            if (msgObj is EnterRoomEventInfo) {
                val infoIn = msgObj.data
                if (infoIn is UserInfo) {
                    liveChannelInfo = null
                    val ansuid = infoIn.liveChannelInfo
                    currentAnchorUid = ansuid?.anchorUidInt ?: 0
                    if (ansuid != null) {
                        // The copied channel info takes its anchorUid from the user, not from the
                        // channel. The source channel object is then changed the same way and
                        // stored in roomParams, so both views of it agree.
                        liveChannelInfo = LiveChannelInfo().apply {
                            liveId = ansuid.liveId
                            roomId = ansuid.roomId
                            token = ansuid.token
                            roomType = ansuid.roomType
                            realAnchorUid = ansuid.realAnchorUid
                            uid = UserManager.getUidAsInt()
                            anchorUid = infoIn.getUidInt()
                        }
                        ansuid.anchorUid = infoIn.getUidInt()
                        val params = roomParams
                        if (params != null) {
                            params.roomType = ansuid.roomType
                            params.anchorUid = infoIn.uid
                            params.liveId = ansuid.liveId
                            val isAttention = FollowStatusHelper.isDirection(infoIn.followStatus)
                            params.anchorInfo = RoomAnchorInfo(
                                infoIn.uid,
                                infoIn.nickName,
                                infoIn.avatarUrl,
                                isAttention,
                                infoIn.userStatus,
                                infoIn.getLevelV2(),
                                infoIn.getUserType(),
                                null,
                                infoIn.getAvatarFrame(),
                                128
                            )
                            params.liveChannelInfo = ansuid
                        }
                        AppLogger.i(
                            TAG2,
                            "old(Uid)=".deobfuscate() + roomParams?.anchorUid + ",ne(wUi)d=".deobfuscate() + currentAnchorUid
                        )

                        // Party rooms drop playContainer, so later renderRemoteVideo calls do
                        // nothing until it is set again.
                        if (ansuid.isPartyRoom) {
                            playContainer = null
                            AppLogger.d("dat(ing)-lo*g".deobfuscate(), "Bas(eLi)veS*tre+ami,ngC-ont.rol/ler0 se1tML2ive3Pla4yCo5nta6ine7r".deobfuscate())
                        }
                        AppLogger.i(TAG2, "liv(e f)ast*Ent+erA,gor-aRo.om".deobfuscate())
                    }
                }
            }

            // Runs for every 4121 event, even when the payload is not an EnterRoomEventInfo
            // carrying a UserInfo.
            LiveRoomReporter.startPullStream()
        } else if (msgType == 4124) {
            showAnchorLeave(true)
            setHasReportSuccess(false)
        } else if (msgType == 4134) {
            val statusCmd = msgObj as? AnchorStatusCmd
            if (statusCmd != null) {
                val anchorUid = statusCmd.anchorUid
                // Compares the command's uid text with the channel anchor's Int turned into text.
                // With no liveChannelInfo the right side is the text "null", which no normal uid
                // equals, so the command is dropped.
                val sameAnchor = anchorUid == (liveChannelInfo?.anchorUidInt).toString()
                AppLogger.i(TAG2, "isS(ame)Anc*hor+=".deobfuscate() + sameAnchor)
                if (!sameAnchor) return
                if (statusCmd.isEnded) {
                    AppLogger.i(TAG2, "anc(hor) le*ave+Cha,nne-l t.o c/all0,mI1sAn2cho3rLe4ave".deobfuscate())
                    showAnchorLeave(true)
                    setHasReportSuccess(false)
                } else if (statusCmd.isOngoing) {
                    showAnchorLeave(false)
                    AppLogger.i(TAG2, "anc(hor) ba*ck +fro,m c-all.,".deobfuscate() + liveEnded)
                }
            }
        } else if (msgType == 4153) {
            // Code 4153 expects a Boolean payload and applies it as the mute state for all remote
            // audio.
            RtcManager.muteAllRemoteAudioStreams(msgObj as Boolean)
        } else if (msgType == 4158) {
            AppLogger.d(TAG2, "roo(m l)ive* pi+p e,nte-r".deobfuscate())
            // Code 4158 only sets resumePending, which the next onForeground reads and clears.
            resumePending = true
        } else if (msgType == 4129) {
            AppLogger.i(TAG2, "cha(nge)_li*ve_+ren,der-_co.nta/ine0r".deobfuscate())
            // Code 4129 rebuilds the play container before rendering, so the video is bound to the
            // new container.
            initLivePlayContainer()
            renderRemoteVideo()
        } else if (msgType == 4130) {
            AppLogger.i(TAG2, "EVE(NT_)RE_*ENT+ER_,RTC-_RO.OM".deobfuscate())
            // Code 4130 clears endInCall, then enters the RTC room again.
            RtcManager.endInCall.set(false)
            enterRtcRoom("re_(ent)er".deobfuscate())
        } else if (msgType == 4147) {
            AppLogger.d(TAG2, "pip( re) en*ter".deobfuscate())
        } else if (msgType == 4148) {
            if (PipPermissionUtils.isActivityInPip(activity)) {
                AppLogger.d(TAG2, "fre(sh )vid*eo +pip, mo-de".deobfuscate())
            }
        }
    }

    /**
     * Copies channel info, anchor uid, away state and room type from roomParams, with anchorUid
     * overridden by roomParams' anchor. Nothing is copied when roomParams is null, but pull-stream
     * timing still starts.
     */
    override fun onRoomReady() {
        super.onRoomReady()
        roomParams?.let {
            liveChannelInfo = it.liveChannelInfo
            liveChannelInfo?.anchorUid = it.anchorUidInt
            showAnchorLeave(it.anchorInfo?.isBusy() == true)
            roomType = it.roomType
            currentAnchorUid = it.liveChannelInfo?.anchorUidInt ?: 0
        }
        LiveRoomReporter.startPullStream()
    }

    /**
     * Clears any render view left in RtcManager before building components. renderer is assigned
     * before attach, so callbacks fired during attach can already reach it. The RemoteVideoMuter
     * subscription is bound to the lifecycle owner's scope.
     */
    override fun initViews(root: View) {
        super.initViews(root)

        RtcManager.removeRenderView()
        val bhz = lifecycleOwner2
        val videoComponent = RoomVideoComponent(root, bhz, false)
        renderer = videoComponent
        videoComponent.attach()
        PartyMicController(root, bhz).attach()
        val ox1 = LiveRoomVideoListener(root, bhz, false)
        TitleMappings.titleMapping.subscribe(CommonUtils.lifecycleScopeOf(bhz), RemoteVideoMuter(ox1))
        ox1.attach()
        RoomStateComponent(rootView, bhz).attach()
    }

    /**
     * Responds only to code 16385 with a Boolean payload. When the network comes back and the RTC
     * channel is not joined, it retries the join if the screen is resumed or the anchor is not
     * away. The retry is then reported against the linked anchor.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveRoomEvent(wb1: NetworkConnectEvent) {
        if (wb1.code == 16385) {
            val isOpen = wb1.payload as Boolean
            AppLogger.i(TAG2, "EVE(NT_)NET*WOR+K_C,HAN-GED. ".deobfuscate() + isOpen)
            if (isOpen && !RtcManager.channelJoined &&
                (isResumed || !isAnchorLeave)
            ) {
                tryJoinRtcRoom()
                AppLogger.i(TAG2, "net(_er)ror* tr+y j,oin-Roo.m i/sPk0=".deobfuscate() + isLiveOwner)
                val reason = "net(_er)ror".deobfuscate()
                reportRenderEvent(roomViewModel.linkedAnchorUid(), reason)
            }
        }
    }
}
