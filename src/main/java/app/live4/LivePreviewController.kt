/*
 * Manages the local camera preview and a second, linked anchor's video for a live room, building
 * on BaseLivePusher. observeRoomInfo joins the room when room info of type one or zero arrives.
 * onUserJoined and onRoomReady2 then render the linked anchor into containers inflated once from a
 * ViewStub, and start a channel media relay unless a call is active. Relay callbacks post events
 * and re-request live status when the relay reports code 10 or 11. stopRemoteMedia, resetLiveView
 * and resetRoomState undo the link, and each clears isLiveOwner, which decides where the local
 * video is drawn. renderFailed and pendingRestart together gate the single render retry in
 * onLiveReady.
 */
package app.live4

import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import app.audio2.Logger
import app.call2.NetworkConnectEvent
import app.call3.AppState
import app.chat.holder.CustomViewHolderFactory
import app.chatroom3.LiveRoomReporter
import app.eventbus.EventBus
import app.eventbus.Subscribe as RegisterEventBus
import app.format.LogFormatter
import app.lazy.MediaUtils
import app.live.message.LiveRoomInfo2 as LiveStatusInfo
import app.live.message.NotificationCmdAck
import app.live.message.NotificationCmdEvent
import app.live.model.LiveType
import app.live.model.SwitchRoomInfo
import app.format.BooleanAppender as FlagAppender
import builders.BuilderHelper as LabelAppender
import app.live.ui3.BottomInsetListener as LogReporter
import app.buttons.ButtonHelpers as PairAppender
import app.model3.TaggedValue
import app.model4.TaggedValueC
import app.pk.anchor.PkAnchorController
import app.rtc2.FeatureFlags
import app.rtc2.RtcManager
import app.service3.ServiceHolder
import app.text.AppHelper
import app.ui.util.setVisible
import app.ui10.show
import app.ui.window.BackgroundTaskRunner
import app.util.BooleanAppender
import app.video3.VideoEncoderConfigs
import app.viewmodel.NetworkMonitorViewModel
import app.viewmodel2.StateHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import io.agora.rtc2.RtcEngine
import org.greenrobot.eventbus.ThreadMode
import ui.liveroom.LiveRoomActivity
import ui.popup2.CommonUtils
import androidx.lifecycle.LifecycleOwner

@RegisterEventBus
class LivePreviewController(
    rootView: View,
    rootViewModel: LifecycleOwner,
    var videoContainer: ViewGroup?,
    isLive: Boolean
) : BaseLivePusher(rootView, rootViewModel, isLive) {

    /**
     * Also marks whether inflation has happened: renderLinkedAnchor inflates only while this is
     * null, since a ViewStub can be inflated only once.
     */
    var stubView: ViewStub? = null
    var pkContainer: ViewGroup? = null
    var smallContainer: ViewGroup? = null
    /**
     * Null until the stub is inflated; resetLiveView and renderLinkedAnchor treat a null value
     * here as "nothing to render into".
     */
    var remoteContainer: ViewGroup? = null
    var overlayView: View? = null
    /**
     * True when the last setupLocalVideoRender in setVideoRenderMode returned null or a nonzero
     * code; onLiveReady skips its pending re-render while this holds.
     */
    var renderFailed: Boolean = false

    companion object {
        @JvmField
        val TAG4: String = AppHelper.removeMarkers("dq-") + LivePreviewController::class.java.simpleName
    }

    // show second video
    override fun onUserJoined(liveUid: kotlin.Int) {
        super.onUserJoined(liveUid)
        if (isLiveOwner) {
            // Only the user whose uid equals roomViewModel.roomIdNumber gets a remote render, and
            // only while this side holds the anchor link.
            if (liveUid == roomViewModel.roomIdNumber) {
                renderLinkedAnchor(liveUid)
            }
        }
    }

    override fun onStreamChanged(liveInfo: SwitchRoomInfo) {
        val isPk = liveInfo.isPkLive
        Logger.info(TAG4, BooleanAppender.appendBoolean("onS(wit)chR*oom+Mod,e,i-sAn.cho/rPk0=", StringBuilder(), isPk))
        // The new info is used only for logging; the relay state is rebuilt from roomViewModel by
        // onRoomReady2.
        onRoomReady2()
    }

    override fun needFaceDetect(): Boolean {
        val cloudConfig = CustomViewHolderFactory.getCloudConfig(AppHelper.removeMarkers("app(_ui"), AppHelper.removeMarkers("liv(e_f)ace*_de+tec,tio-n"))
        val enabled = cloudConfig.getBoolean(AppHelper.removeMarkers("ago(ra_)fac*e_d+ete,ct_-ena.ble"), true)
        // Both conditions must hold: the cloud flag defaults to true when its key is missing, but
        // a default-enabled encoder config turns detection off regardless. Example:
        // isDefaultEnabled() true and flag true gives false.
        faceDetectEnabled = !VideoEncoderConfigs.isDefaultEnabled() && enabled
        Logger.info(TAG4, AppHelper.removeMarkers("ena(ble)Fac*eDe+tec,t a-gor.a=") + faceDetectEnabled + AppHelper.removeMarkers(",mR(emo)teE*nab+le=") + enabled)
        return faceDetectEnabled
    }

    override fun leaveRoom() {
        if (isLiveOwner) {
            // The relay is stopped before the base class leaves the room, and only when a link is
            // active.
            val result = stopMediaRelay()
            Logger.info(TAG4, AppHelper.removeMarkers("han(dle)Lea*veR+oom,,st-opR.ela/y=") + result)
        }
        super.leaveRoom()
    }

    override fun onRelayStateChanged(state: kotlin.Int, code: kotlin.Int) {
        val action = TAG4
        // The state/code pairs are tested exactly as numbers; (2,0) posts an event with code
        // 69641, and (0,0) schedules task 8 on the main handler.
        if ((state == 2) && (code == 0)) {
            EventBus.postEvent(NotificationCmdEvent(69641, null))
        } else if ((state == 0) && (code == 0)) {
            val opsLogger = Logger
            opsLogger.info(action, AppHelper.removeMarkers("med(ia )rel*ay +sto,ppe-d"))
            mainHandler.post(BackgroundTaskRunner(this, 8))
        }
        // Checked separately from the branches above and only while the network monitor reports
        // connectivity, so failures seen while offline are not logged or retried here.
        if ((state == 3) && NetworkMonitorViewModel.networkAvailable) {
            val detail = LogFormatter.format("med(ia )rel*ay +fai,led-:co.de=", StringBuilder(), code)
            val opsLogger = Logger
            opsLogger.error(action, detail)
            // For codes 10 and 11 the live status is fetched again; AnchorStateHandler receives
            // the data and collection is bound to the lifecycle scope. A failure while building
            // the request is reported with uid 0.
            if ((code == 10) || (code == 11)) {
                opsLogger.error(action, AppHelper.removeMarkers("med(ia )rel*ay-+->t,oke-n e.xpi/red"))
                try {
                    val liveId = roomParams?.getLiveChannelInfo()?.liveId ?: AppHelper.removeMarkers("")
                    val resource = MediaUtils.createBufferedFlow(ServiceHolder.getService().getLiveStatus(liveId))
                    resource.observeData(null, AnchorStateHandler(this@LivePreviewController))
                    StateHolder.collectIn(resource, CommonUtils.toLifecycleScope(lifecycleOwner))
                } catch (error: kotlin.Exception) {
                    LiveRoomReporter.reportAnchorLink(0, AppHelper.removeMarkers("req(ues)tPk*Tok+enE,rro-r"), AppHelper.removeMarkers("e=") + error)
                }
            }
        }
        // Every relay callback is reported with its state and code, whichever branch ran.
        LiveRoomReporter.reportAnchorLink(roomViewModel.roomIdNumber, AppHelper.removeMarkers("onC(han)nel*Med+iaR,ela-ySt.ate/Cha0nge1d"), PairAppender.appendPair("sta(te=", StringBuilder(), state, "\uff0cco(de=", code))
    }

    override fun observeRoomInfo() {
        super.observeRoomInfo()
        // Each emission is logged, but only non-null info of type one or zero is stored and
        // joined. Storing roomInfo first matters because onLiveRoomEvent ignores events until it
        // is set.
        roomViewModel7.liveInfo.observe(lifecycleOwner) { liveInfo: LiveStatusInfo? ->
            val builder = StringBuilder().append(AppHelper.removeMarkers("sta(rt )liv*e a+pi ,isA-nch.orP/k="))
            LogReporter.appendAndReport(builder, isLiveOwner, TAG4)
            if (liveInfo != null && ((liveInfo.isRoomTypeOne || liveInfo.isRoomTypeZero))) {
                roomInfo = liveInfo
                joinRoom(liveInfo)
            }
        }
    }

    override fun onForeground() {
        super.onForeground()
    }

    override fun onRoomInfoUpdated(liveInfo: LiveRoomInfo) {
    }

    fun resetLiveView() {
        isLiveOwner = false
        // isLiveOwner is cleared even when the containers were never inflated.
        remoteContainer ?: return
        Logger.info(TAG4, AppHelper.removeMarkers("res(tor)eSi*ngl+eLi,ve"))
        remoteContainer?.removeAllViews()
        pkContainer?.setVisible(false)
        smallContainer?.removeAllViews()
        // The engine is handed videoContainer so the single-anchor view returns to the main
        // container.
        rtcEngine?.resetSingleLive(videoContainer)
    }

    override fun resetRoomState() {
        pkContainer?.setVisible(false)
        // Only changes an event already held; with no current value nothing is written.
        roomViewModel.roomEvent.value?.roomMode = LiveType.SOLO_LIVE
        // The relay is stopped before isLiveOwner is cleared. setVideoRenderMode then picks
        // videoContainer instead of smallContainer.
        if (isLiveOwner) {
            stopRemoteMedia()
        }
        isLiveOwner = false
        roomViewModel.roomIdText.value = AppHelper.removeMarkers("0")
        setVideoRenderMode(false, true)
    }

    override fun setVideoRenderMode(previewMode: Boolean, isAgora: Boolean) {
        // Private calls skip rendering entirely, so renderFailed keeps its previous value.
        if ((isPrivateCall())) {
            return
        }
        // With a link active the local camera goes to the small container and the remote anchor
        // takes the large one; otherwise it fills videoContainer.
        val container = if (isLiveOwner) smallContainer else videoContainer
        val result0h = rtcEngine?.setupLocalVideoRender(container, isAgora)
        // Examples: no engine gives null and true, 0 gives false, -1 gives true.
        renderFailed = (result0h == null) || (result0h != 0)
        Logger.debug(TAG4, AppHelper.removeMarkers("set(upL)oca*lVi+deo,Ren-der.=") + result0h)
        rtcEngine?.let {
            // the camera is switched only once
            if (!RtcManager.enabled) {
                RtcManager.enabled = true
                it.switchCamera()
            }
            val result2 = rtcEngine?.startPreview(previewMode)
            Logger.debug(TAG, AppHelper.removeMarkers("0 s(tar)tPr*evi+ew=") + result2)
            // When preview fails the engine is destroyed, the shared reference cleared and the
            // pusher rebuilt, then startPreview is attempted once more on the new rtcEngine.
            if ((result2 == null) || (result2 != 0)) {
                RtcEngine.destroy()
                RtcManager.engine = null
                Logger.error(AppHelper.removeMarkers("dq-(Rtc)Hel*per"), AppHelper.removeMarkers("des(tro)yRt*cEn+gin,e"))
                initPusher()
                rtcEngine?.startPreview(previewMode)
            }
        }
    }

    override fun onRoomReady2() {
        val uid = roomViewModel.roomIdNumber
        Logger.info(TAG4, LogFormatter.format("res(ume)Med*iaR+ela,y,t-arg.etU/id=", StringBuilder(), uid))
        if (isLiveOwner) {
            LiveRoomReporter.reportAnchorLink(uid, AppHelper.removeMarkers("res(ume)_ch*ann+el_,med-ia_.rel/ay"), AppHelper.removeMarkers("isA(nch)orP*k=") + isLiveOwner)
            renderLinkedAnchor(uid)
            val switchRoomInfo = roomViewModel.roomEvent.value
            Logger.info(TAG4, AppHelper.removeMarkers("swi(tch)Anc*hor+Lin,k"))
            // During a call the linked anchor is still rendered, but no relay is started.
            val inCall = AppState.isInCall()
            if (inCall) {
                Logger.info(TAG4, AppHelper.removeMarkers("swi(tch) in* ca+lli,ng"))
            } else {
                // The relay starts only after the stub has been inflated, because smallContainer
                // is passed to the engine as the relay's local view.
                smallContainer?.let {
                    val dataObj = switchRoomInfo?.targetAnchorInfo
                    startMediaRelay(
                        switchRoomInfo?.selfAnchorInfo?.token ?: AppHelper.removeMarkers(""),
                        dataObj?.roomId ?: AppHelper.removeMarkers(""),
                        dataObj?.token ?: AppHelper.removeMarkers(""),
                        it
                    )
                }
            }
        } else {
            // Without an active link this stops any relay and resets the view; resetLiveView keeps
            // isLiveOwner false.
            stopRemoteMedia()
        }
    }

    fun renderLinkedAnchor(uid: kotlin.Int) {
        // If the stub is not found or the host is not a LiveRoomActivity, stubView stays null and
        // inflation is tried again on the next call.
        if (stubView == null) {
            val host = activity as? LiveRoomActivity
            stubView = host?.rootView?.findViewById<View>(R.id.gnu) as? ViewStub
            val view: View? = stubView?.inflate()
            if (view != null) {
                pkContainer = view.findViewById<ViewGroup?>(R.id.oe5)
                smallContainer = view.findViewById<ViewGroup?>(R.id.buc)
                remoteContainer = view.findViewById<ViewGroup?>(R.id.bud)
                overlayView = activity.findViewById<View>(R.id.oeb)
                // Task 11 runs after the overlay has been laid out, because it is posted to the
                // view's message queue.
                overlayView?.post(BackgroundTaskRunner(this@LivePreviewController, 11))
            }
        }
        // A uid of 0 or less only prepares the containers; nothing is rendered.
        if (uid <= 0) return
        Logger.info(TAG4, LogFormatter.format("han(dle)Anc*hor+Lin,ked-Ren.der/ ui0d=", StringBuilder(), uid))
        (remoteContainer ?: return).let {
            // The containers are shown even during a call; the remote and local renders below run
            // only outside a call.
            pkContainer.show()
            it.show()
            if ((AppState.isInCall())) {
                Logger.info(TAG4, AppHelper.removeMarkers("in (cal)lin*g"))
                return
            }
            rtcEngine?.setRemoteVideoRender(uid, it, true)
            rtcEngine?.setupLocalVideoRender(smallContainer, true)
        }
    }

    fun startMediaRelay(fromToken: String, toUid: String, toToken: String, smallContainer: ViewGroup?) {
        // The container is shown before the relay starts. With no engine the result is null and is
        // reported as the text "null".
        pkContainer?.setVisible(true)
        val result = rtcEngine?.startChannelMediaRelay(fromToken, toUid, toToken, smallContainer)
        Logger.info(TAG4, AppHelper.removeMarkers("sta(rtC)han*nel+Med,iaR-ela.y r/ela0y=") + result)
        val uid = roomViewModel.roomIdNumber
        LiveRoomReporter.reportAnchorLink(uid, AppHelper.removeMarkers("sta(rtC)han*nel+Med,iaR-ela.y"), result.toString())
    }

    fun stopMediaRelay(): Int? {
        // Returns null when no engine exists; the result is logged at error level every time.
        val result = rtcEngine?.stopChannelMediaRelay()
        Logger.error(TAG4, AppHelper.removeMarkers("sto(pRe)lay*=") + result)
        return result
    }

    fun stopRemoteMedia() {
        // Order: hide the container, stop the relay, reset the views, then unmute the linked
        // anchor's video and audio for the uid in roomIdNumber.
        pkContainer?.setVisible(false)
        val result = stopMediaRelay()
        // resetLiveView also clears isLiveOwner.
        resetLiveView()
        val uid = roomViewModel.roomIdNumber
        rtcEngine?.muteRemoteVideoStream(uid, false)
        rtcEngine?.muteRemoteAudioStream(uid, false)
        LiveRoomReporter.reportAnchorLink(uid, AppHelper.removeMarkers("sto(p_m)edi*a_r+ela,y"), result.toString())
    }

    override fun onUserOffline(liveUid: kotlin.Int) {
        super.onUserOffline(liveUid)
        Logger.info(TAG4, AppHelper.removeMarkers("han(dle)Use*rOf+fli,ne -isA.nch/orP0k=") + isLiveOwner + AppHelper.removeMarkers(",ui(d=") + liveUid)
        if ((liveUid == roomViewModel.roomIdNumber)) {
            // Only an active anchor link tears down the remote media here. The remote audio is unmuted in
            // both cases.
            if (isLiveOwner) {
                stopRemoteMedia()
            }
            rtcEngine?.muteRemoteAudioStream(liveUid, false)
        }
    }

    override fun initPusher() {
        super.initPusher()
        // Applied after every base initialisation, including the rebuild in setVideoRenderMode, so
        // a rebuilt engine gets the same drop count.
        rtcEngine?.setDropFirstFrameCount(FeatureFlags.programCount.value)
    }

    override fun createLocalVideoContainer(): ViewGroup? {
        // The base class draws the local video into the main container, not the small one.
        return videoContainer
    }

    override fun onLiveReady() {
        // pendingRestart is cleared before the retry, so at most one re-render happens per ready
        // signal, and none when the last render failed.
        if (pendingRestart && !renderFailed) {
            pendingRestart = false
            setVideoRenderMode(false, true)
        }
        val builder = StringBuilder()
        builder.append(AppHelper.removeMarkers("joi(nCh)ann*elS+ucc,ess- nr.:"))
        FlagAppender.append(builder, pendingRestart, ",re(:")
        Logger.info(TAG4, builder.append(renderFailed).toString())
    }

    override fun onNetworkRecovered() {
        // Any old relay is stopped first; onRoomReady2 then restarts it if the link is still
        // active, or tears the link down.
        stopMediaRelay()
        onRoomReady2()
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppMainEvent(event: NetworkConnectEvent) {
        onNetworkChanged(event)
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveRoomEvent(event: TaggedValue) {
        // Events are dropped until observeRoomInfo has stored room info; after that onPusherFinish
        // sees every event before the code is checked.
        if (roomInfo == null) return
        onPusherFinish(event)
        val code = event.code
        val action = TAG4
        // Code 4099 leaves the room and 4129 moves the local render to another container; any
        // other code does nothing more.
        if (code != 4099) {
            if (code != 4129) {
                return
            }
            // A linked session or a private call keeps its current container.
            if (isLiveOwner || isPrivateCall()) {
                return
            }
            // The container from rootView is used unless the room has params and the activity's
            // content contains the portal layout, which then replaces it.
            this.videoContainer = rootView.findViewById<ViewGroup>(R.id.bu1)
            val isRoom = hasRoomParams()
            if (isRoom) {
                val root = activity.findViewById<FrameLayout>(android.R.id.content)
                val portalLayout = root.findViewById<FrameLayout?>(R.id.nty)
                if (portalLayout != null) {
                    videoContainer = portalLayout
                }
            }
            val facePriceReport = StringBuilder()
            LabelAppender.appendFlag("isG(ame)Roo*m=", facePriceReport, isRoom, ",pr(evi)ewV*iew+=")
            Logger.info(TAG4, facePriceReport.append(videoContainer).toString())
            val result = rtcEngine?.setupLocalVideoRender(videoContainer)
            Logger.info(TAG4, AppHelper.removeMarkers("anc(hor) ch*ang+e_l,ive-_re.nde/r_c0ont1ain2er=") + videoContainer + AppHelper.removeMarkers(",re(sul)t=") + result)
        } else {
            leaveRoom()
            Logger.info(action, AppHelper.removeMarkers("EVE(NT_)LEA*VE_+ROO,M"))
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onPartyRoomEvent(event: TaggedValueC) {
        // Only code 77837 is forwarded, and only in a room or private call.
        if (!isRoomOrPrivate()) return
        if ((event.code == 77837)) {
            onSpeakerMuteEvent(event)
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onPushRoomEvent(event: NotificationCmdAck) {
        onAnchorPunish(event)
    }

    override fun onRoomReady() {
        super.onRoomReady()
        // Set after the base class has prepared the room, on every call.
        PkAnchorController.isInitialDelay = true
        Logger.info(TAG4, AppHelper.removeMarkers("ini(tDa)ta ") + this)
    }
}
