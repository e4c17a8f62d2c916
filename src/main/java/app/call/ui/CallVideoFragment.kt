/*
 * Routes string-keyed commands to the shared CallViewModel2 and its callSession, attaches
 * per-event action objects to the video event handler, and reports call statistics when the
 * component is destroyed. isHandled logs each command and passes it to the superclass. For the
 * class names "video", "video_audio" and "all" it then matches the decoded method key and acts on
 * the view model. pendingFlag links connectVideo, which sets it once, to face detection result
 * handling, which ignores results until it is set. onDestroy reads the reporters held by the
 * lazily built handler, sends their values as events and also logs them.
 */
package app.call.ui

import android.graphics.Rect
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.analytics2.EventRecord
import app.audio2.Logger
import app.call.report.NetworkQualityReporter
import app.call.report.VideoStateReporter
import app.call6.CallMessageSender
import app.call11.CallViewModel2
import app.analytics3.EventTracker
import app.config8.PageSource
import app.eventbus.Subscribe
import app.log3.FlagDefaults
import app.state.AppStateHolder
import app.text.StringDecoder as StringCipher
import app.ui.AppUtils
import app.video3.VideoEncoderConfigs
import com.alnera.video.vibe.R
import com.alnera.video.vibe.thirdlib.agora_ui.handler.AgoraVideoEventHandler

/**
 * 视频通话页面
 */
@Subscribe
class CallVideoFragment : CallVideoFragment2() {
    companion object {
        /**
         * Log tag built from a decoded prefix plus the simple class name; reportCallEvent,
         * connectVideo, onViewCreated and onDestroy log under it.
         */
        @JvmField
        val TAG = StringCipher.decode("dq-") + CallVideoFragment::class.java.simpleName

        /**
         * Logs, then dispatches one event whose parameters are the flag as a string and the chatId
         * and callTagId from callArguments; a null callArguments or callExtraInfo makes those
         * values null.
         */
        @JvmStatic
        fun reportCallEvent(fragment: CallVideoFragment, flag: Boolean) {
            Logger.info(TAG, StringCipher.decode("use(r j)oin* st+art, ca-ll"))
            // Every dispatch in this component passes false and 3 as the last two arguments.
            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(
                EventRecord(StringCipher.decode("opp(o_u)ser*_en+ter"))
                    .apply { putParam(StringCipher.decode("ext(0"), flag.toString()) }
                    .apply { putParam(StringCipher.decode("cha(t_i)d"), fragment.callArguments?.chatId) }
                    .apply { putParam(
                        StringCipher.decode("cal(l_t)ag_*id"),
                        fragment.callArguments?.callExtraInfo?.callTagId
                    ) },
                false, 3
            )
        }
    }

    /**
     * Found and made visible in onViewCreated.
     */
    var loadingView: View? = null
    /**
     * Cap on how many entries the face detection result branch keeps in the view model's
     * faceDetectionRecord.
     */
    val maxFaceCount = 10
    var faceCountC = 0
    var faceTimestamps = 0
    /**
     * True from onResume until the next onPause.
     */
    var isResumed = false
    /**
     * Shown or hidden by the mask command in isHandled.
     */
    var maskView: View? = null
    /**
     * Permission result from the previous checkPermissions call; it starts true, so a first check
     * that finds permissions granted takes the speakerphone branch rather than destroying the
     * engine.
     */
    var hasPermission = true
    /**
     * Takes the wall-clock time when the instance is constructed.
     */
    var resumedAt = System.currentTimeMillis()
    var lastEventTime = 0L
    var previewBounds: Rect? = null
    var faceCountA = 0
    var faceCountB = 0
    /**
     * Attached to localContainer in onViewCreated.
     */
    val touchListener = DragTouchListener(this@CallVideoFragment)
    var createdAt = System.currentTimeMillis()

    /**
     * The call screen's CallViewModel2, shared through the host activity as CallFragment gets it;
     * null while the component has no activity.
     */
    val viewModel: CallViewModel2?
        get() = activity?.let { ViewModelProvider(it).get(CallViewModel2::class.java) }

    /**
     * Built on first access and then reused, so it keeps the chatId and callExtraInfo that
     * callArguments held at that moment; if nothing touched it earlier, onDestroy creates it.
     */
    val videoHandlerLazy by lazy {
        AgoraVideoEventHandler(callArguments?.chatId, callArguments?.callExtraInfo)
    }

    /**
     * Returns true for every matched key, even when arg has the wrong type or viewModel is null,
     * so a match marks the command consumed whether or not it had an effect.
     */
    override fun isHandled(
        className: String,
        method: String,
        arg: Any?
    ): Boolean {
        logEvent2(className, method, arg)
        // The superclass result is ignored; this method decides the return value itself.
        super.isHandled(className, method, arg)
        if (className == "video" || className == "video_audio" || className == "all") {
            when (method) {
                StringCipher.decode("sta(rtC)all") -> {
                    // Non-Boolean args are dropped without a call, but the command still counts as
                    // handled.
                    if (arg is Boolean) {
                        viewModel?.startVideoCall(arg)
                    }
                    return true
                }

                StringCipher.decode("han(gup") -> {
                    viewModel?.onStop()
                    return true
                }

                StringCipher.decode("vid(eoM)ute") -> {
                    if (arg is Boolean) {
                        viewModel?.setMicMuted(arg)
                    }
                    return true
                }

                StringCipher.decode("loc(alM)ute") -> {
                    if (arg is Boolean) {
                        viewModel?.setRemoteAudioMuted(arg)
                    }
                    return true
                }

                // The view model's isMuted flag takes arg whenever arg is Boolean and viewModel
                // exists, but the session's face detection is only toggled when the low setting is
                // off; the result branch below records only while isMuted is true.
                StringCipher.decode("ena(ble)Fac*eDe+tec,tio-n") -> {
                    if (arg is Boolean) {
                        viewModel?.let {
                            if (!VideoEncoderConfigs.isLowEnabled()) {
                                it.callSession?.enableFaceDetection(arg)
                            }
                            it.isMuted = arg
                        }
                    }
                    return true
                }

                StringCipher.decode("han(dle)Fac*eDe+tec,tio-nRe.sul/t") -> {
                    // Results that arrive before connectVideo has set pendingFlag are consumed and
                    // discarded.
                    if (!pendingFlag.get()) {
                        return true
                    }

                    // A true arg records 0 instead of a time, so a Boolean true is stored as a
                    // zero entry and never dispatches the event below.
                    val ts = if (arg is Boolean && arg) 0L else System.currentTimeMillis()
                    viewModel?.let {
                        Logger.d(
                            "iZ",
                            StringCipher.decode("upd(ate)Fac*eDe+tec,tio-nRe.sul/t b0efo1re 2: ") + it.faceDetectionRecord
                        )
                        val separator = StringCipher.decode(",")
                        // Appends the result time to the separated record while it is below the limit
                        if (it.faceDetectionRecord.split(separator).size < maxFaceCount && it.isMuted) {
                            it.faceDetectionRecord = if (it.faceDetectionRecord.isNotEmpty()) {
                                it.faceDetectionRecord + separator + ts
                            } else {
                                ts.toString()
                            }
                            Logger.d(
                                "iZ",
                                StringCipher.decode("upd(ate)Fac*eDe+tec,tio-nRe.sul/t a0fte1r :2 ") + it.faceDetectionRecord
                            )
                            // Only real timestamps (non-zero) trigger the recognition event.
                            if (ts != 0L) {
                                FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(
                                    EventRecord(StringCipher.decode("fac(e_r)eco*gni+tio,n"))
                                        .apply { putParam(StringCipher.decode("typ(e"), StringCipher.decode("hid(ing)_fa*ce")) },
                                    false, 3
                                )
                            }
                            return true
                        }
                    }
                    return true
                }

                // Opening the camera turns the speakerphone off, while closing it stops the
                // preview; in both cases the local video stream is muted when arg is false and
                // unmuted when true.
                StringCipher.decode("ope(nCa)mer*a") -> {
                    if (arg is Boolean) {
                        viewModel?.let {
                            Logger.info("iZ", StringCipher.decode("cal(l o)pen* ca+mer,a ") + arg)
                            if (arg) {
                                it.callSession?.setSpeakerphoneEnabled(false)
                            } else {
                                it.callSession?.stopPreview()
                            }
                            it.callSession?.muteLocalVideoStream(!arg)
                        }
                        // Camera use is logged for any Boolean arg, even when viewModel is null.
                        EventTracker.logCameraUse(StringCipher.decode(if (arg) "ope(n" else "clo(se"), null, null, 6)
                    }
                    return true
                }

                StringCipher.decode("swi(tch)Vid*eoP+rev,iew-Vie.w") -> {
                    viewModel?.callSession?.disableVideo()
                    return true
                }

                // The live-call check reads the scene from callArguments, while the interview
                // check below reads it from the view model's callExtraInfo, so the two can
                // disagree.
                StringCipher.decode("ans(wer") -> {
                    if (callArguments?.callExtraInfo?.callScene == PageSource.LiveCall) {
                        viewModel?.let {
                            // Sends a call message of type 4 built from the view model's ids, with
                            // the callTagId falling back to a decoded default when it is null.
                            CallMessageSender.sendCall(
                                4, it.userId,
                                it.channelId,
                                it.callExtraInfo,
                                StringCipher.decode(""),
                                1,
                                it.sessionId,
                                0,
                                it.callExtraInfo.callTagId ?: StringCipher.decode("")
                            )
                        }
                    }
                    // The call page is shown only when both the host activity and callArguments
                    // exist.
                    activity?.let { host ->
                        callArguments?.let { viewModel?.showCallPage(it.callType, host) }
                    }
                    // Interview calls connect video and emit the interview event, then stop here
                    // without the app-state check below.
                    if (viewModel?.callExtraInfo?.callScene == PageSource.Interview) {
                        connectVideo()
                        emitEvent(
                            StringCipher.decode("anc(hor)_us*er"), StringCipher.decode("use(rVi)deo*Int+erv,iew"),
                            true
                        )
                        return true
                    }

                    val callType = callArguments?.callType
                    if (activity != null && callType != null) {
                        val arguments = callArguments
                        // The event fires only when callArguments has both extraData and chatId
                        // and the global app state equals 2; every path still returns true.
                        if (arguments != null && arguments.extraData != null && arguments.chatId != null &&
                            AppStateHolder.state == 2
                        ) {
                            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(
                                EventRecord(StringCipher.decode("liv(ing)_no*t_c+all,bac-k_l.eft/_li0ve_1roo2m"))
                                    .apply { putParam(StringCipher.decode("cha(t_i)d"), callArguments?.chatId) }
                                    .apply { putParam(
                                        StringCipher.decode("cal(l_t)ag_*id"),
                                        callArguments?.callExtraInfo?.callTagId
                                    ) },
                                false, 3
                            )
                            return true
                        }
                    }
                    return true
                }

                StringCipher.decode("sho(wMa)sk") -> {
                    if (arg is Boolean) {
                        maskView?.visibility = if (arg) View.VISIBLE else View.GONE
                    }
                    return true
                }

                // Marks the view model as waiting and asks the session for resolution values 1 and
                // 0.
                StringCipher.decode("not(Eno)ugh") -> {
                    viewModel?.let {
                        it.isWaiting.set(true)
                        Logger.info("iZ", StringCipher.decode("dq-(cal)l o*nPl+ayE,ffe-ct .noM/one0yRi1ng"))
                        it.callSession?.setVideoResolution(1, 0)
                    }
                    return true
                }
            }
        }

        // Reached for class names outside the three above, or for a method key no branch matches.
        return false
    }

    /** The layout CallVideoFragment2.inflateContent puts in the overlay container. */
    override fun getLayoutId(): Int = R.layout.d0t

    /**
     * Returns the same handler on each call and reassigns its ten callbacks, each to a new action
     * object bound to this component; a second call replaces the previous actions.
     */
    override fun createVideoEventHandler(): AgoraVideoEventHandler {
        return videoHandlerLazy.apply {
            onLocalJoined = ServiceBanAction(this@CallVideoFragment)
            onCallStarted = ConnectionLostAction(this@CallVideoFragment)
            onVolumeChanged = OpponentEnterAction(this@CallVideoFragment)
            onCallAnswered = PeerOfflineAction(this@CallVideoFragment)
            onLocalLeft = OpponentVideoAction(this@CallVideoFragment)
            onCallEnded = ConnectVideoAction(this@CallVideoFragment)
            onRemoteUserJoined = InterviewEndAction(this@CallVideoFragment)
            onRemoteUserLeft = ThrottledResultAction(this@CallVideoFragment)
            onNetworkLost = SessionStartAction(this@CallVideoFragment)
            onReconnected = SessionResetAction(this@CallVideoFragment)
        }
    }

    /**
     * The local result is compared with the stored field. A change from not granted to granted
     * destroys the session engine; every other case turns the speakerphone off. Example: stored
     * true, now false, so the speakerphone turns off, the event is sent and false is stored; the
     * next call finds true and destroys the engine.
     */
    fun checkPermissions() {
        val hasPermission =
            AppUtils.hasPermissions(
                activity,
                StringCipher.decode("and(roi)d.p*erm+iss,ion-.CA.MER/A"),
                StringCipher.decode("and(roi)d.p*erm+iss,ion-.RE.COR/D_A0UDI1O")
            )
        Logger.info(
            StringCipher.decode("dq-(cal)l"),
            StringCipher.decode("mHa(sPe)rmi*ssi+on=") + this@CallVideoFragment.hasPermission +
                StringCipher.decode(",ch(eck)Per*mis+sio,n=") + hasPermission
        )
        if (!this@CallVideoFragment.hasPermission && hasPermission) {
            viewModel?.let {
                Logger.info("iZ", StringCipher.decode("dq-(reS)tar*tPr+eVi,ew"))
                it.callSession?.destroyEngine()
            }
        } else {
            viewModel?.callSession?.setSpeakerphoneEnabled(false)
        }

        // Missing permissions are reported with call, scene, anchor, target and direction details;
        // toString turns null values into the text "null".
        if (!hasPermission) {
            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(
                EventRecord(StringCipher.decode("che(ck_)per*mis+sio,n")).apply { putParam(
                    StringCipher.decode("cal(l_t)ag_*id"), viewModel?.callExtraInfo?.callTagId.toString()
                ) }.apply { putParam(StringCipher.decode("cha(t_i)d"), viewModel?.channelId) }
                    .apply { putParam(StringCipher.decode("sce(ne"), viewModel?.callExtraInfo?.callScene.toString()) }
                    .apply { putParam(
                        StringCipher.decode("anc(hor)_id"),
                        viewModel?.callExtraInfo?.transfer?.anchorId.toString()
                    ) }.apply { putParam(
                        StringCipher.decode("tar(get)_ui*d"), viewModel?.userId
                    ) }.apply { putParam(StringCipher.decode("is_(inc)omi*ng"), viewModel?.isSingle.toString()) },
                false, 3
            )
        }
        // Stored last so the comparison above sees the previous result.
        this.hasPermission = hasPermission
    }

    /**
     * Runs once: later calls return while pendingFlag is set. The first call answers through the
     * view model and shows both video containers.
     */
    fun connectVideo() {
        if (pendingFlag.get()) {
            return
        }

        pendingFlag.set(true)
        Logger.info(TAG, StringCipher.decode("dq-(cal)l c*onn+ect,Vid-eoS.uc"))
        viewModel?.onAnswer()
        localContainer?.visibility = View.VISIBLE
        videoContainer?.visibility = View.VISIBLE
    }

    /**
     * The superclass runs first; the loading view is made visible here, and the local container
     * gets the drag listener.
     */
    override fun onViewCreated() {
        super.onViewCreated()
        Logger.info(TAG, StringCipher.decode("dq-(cal)l i*nit+Vie,w"))
        loadingView = rootView?.findViewById(R.id.nga)
        loadingView?.visibility = View.VISIBLE
        maskView = rootView?.findViewById<View>(R.id.n_1)
        localContainer?.setOnTouchListener(touchListener)
    }

    /**
     * Reading videoHandlerLazy and each lazy's value creates them if they do not exist yet; the
     * casts throw ClassCastException if the values are of other types.
     */
    override fun onDestroy() {
        super.onDestroy()
        Logger.info(TAG, StringCipher.decode("onD(est)roy"))
        val eventHandler = videoHandlerLazy

        (eventHandler.callStatsLazy.value as VideoStateReporter)
            .run {
                // The time is read once, so the event and the log line carry the same value.
                val timeMillis = System.currentTimeMillis().toString()
                val remoteVideoStates = frameCounts.toString()
                val localVideoStates = resolutionCounts.toString()
                val remoteAudioStates = fpsCounts.toString()
                val localAudioStates = bitrateCounts.toString()
                // Sends nine values from the video state reporter, four identifiers and four count
                // collections converted with toString, plus the time.
                FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(
                    EventRecord(
                        StringCipher.decode("cal(l_v)ide*o_a+udi,o_s-tat.e")
                    ).apply { putParam(StringCipher.decode("cha(t_i)d"), videoState) }
                        .apply { putParam(StringCipher.decode("cal(l_t)ag_*id"), reportId) }
                        .apply { putParam(StringCipher.decode("loc(alU)ser*Id"), videoStateName) }
                        .apply { putParam(StringCipher.decode("rem(ote)Use*rId"), lastVideoState) }
                        .apply { putParam(StringCipher.decode("rem(ote)Vid*eoS+tat,eMa-p"), remoteVideoStates) }
                        .apply { putParam(StringCipher.decode("loc(alV)ide*oSt+ate,Map"), localVideoStates) }
                        .apply { putParam(StringCipher.decode("rem(ote)Aud*ioS+tat,eMa-p"), remoteAudioStates) }
                        .apply { putParam(StringCipher.decode("loc(alA)udi*oSt+ate,Map"), localAudioStates) }
                        .apply { putParam(StringCipher.decode("tim(eMi)lli*s"), timeMillis) },
                    false, 3
                )
                // Writes the same values into one log line so they also appear in the log.
                val sb: StringBuilder =
                    StringBuilder(StringCipher.decode("cal(l_v)ide*o_a+udi,o_s-tat.e :/ { 0loc1alU2ser3Id 4: "))
                        .append(videoStateName).append(StringCipher.decode(" , ( re)mot*eUs+erI,d :- "))
                        .append(lastVideoState).append(StringCipher.decode(" , ( ch)ann*elI+d "))
                        .append(videoState).append(StringCipher.decode(" , (loc)alV*ide+oSt,ate-Map. : "))
                        .append(localVideoStates).append(StringCipher.decode(" , ( ca)ll_*tag+_id, "))
                        .append(reportId).append(StringCipher.decode("  r(emo)teV*ide+oSt,ate-Map. : "))
                        .append(remoteVideoStates).append(StringCipher.decode(",  (loc)alA*udi+oSt,ate-Map. : "))
                        .append(localAudioStates).append(StringCipher.decode(",  (rem)ote*Aud+ioS,tat-eMa.p :/ "))
                        .append(remoteAudioStates).append(StringCipher.decode(",  (tim)eMi*lli+s :, "))
                        .append(timeMillis).append(StringCipher.decode(" }"))
                Logger.info(reporterName, sb.toString())
            }
        (eventHandler.networkStatsLazy.value as NetworkQualityReporter)
            .run {
                val timeMillis = System.currentTimeMillis().toString()
                val localQualities = uplinkStats.toString()
                val remoteQualities = downlinkStats.toString()
                FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(
                    EventRecord(
                        StringCipher.decode("all(_mi)le_*qua+lit,y")
                    ).apply { putParam(StringCipher.decode("loc(alU)ser*Id"), networkType) }
                        .apply { putParam(StringCipher.decode("rem(ote)Use*rId"), networkName) }
                        .apply { putParam(StringCipher.decode("cha(t_i)d"), uplinkQuality) }
                        .apply { putParam(StringCipher.decode("cal(l_t)ag_*id"), downlinkQuality) }
                        .apply { putParam(StringCipher.decode("loc(alQ)ual*ity+Map"), localQualities) }
                        .apply { putParam(StringCipher.decode("rem(ote)Qua*lit+yMa,p"), remoteQualities) }
                        .apply { putParam(StringCipher.decode("tim(eMi)lli*s"), timeMillis) },
                    false, 3
                )
                val message: String =
                    StringBuilder(StringCipher.decode("all(_mi)le_*qua+lit,y :- { .loc/alU0ser1Id 2: "))
                        .append(networkType).append(StringCipher.decode(" , (rem)ote*Use+rId, : "))
                        .append(networkName).append(StringCipher.decode(" , (cha)nne*lId+ "))
                        .append(uplinkQuality).append(StringCipher.decode(" , (loc)alQ*ual+ity,Map- : "))
                        .append(localQualities).append(StringCipher.decode(" , ( re)mot*eMa+pSt,rin-g :. "))
                        .append(remoteQualities).append(StringCipher.decode(", t(ime)Mil*lis+ : "))
                        .append(timeMillis).append(StringCipher.decode(" }")).toString()
                Logger.info(className, message)
            }
    }

    override fun onPause() {
        super.onPause()
        // Cleared after the superclass pause so isResumed reads false for the rest of the paused
        // period.
        isResumed = false
        Logger.info(StringCipher.decode("dq-(cal)l"), StringCipher.decode("onP(aus)e"))
    }

    override fun onResume() {
        super.onResume()
        Logger.info(StringCipher.decode("dq-(cal)l"), StringCipher.decode("res(ume"))
        // Set after the superclass resume and the log call.
        isResumed = true
    }
}
