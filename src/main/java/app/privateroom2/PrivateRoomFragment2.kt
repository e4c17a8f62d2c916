/*
 * Drives the two-person call screen of a private room: it fills the two user slots, shows or hides
 * the local and remote video frames, and plays a speaking animation for each side based on audio
 * volume. RTC events arrive through the inner PrivateRoomLiveCallback, which is added to the view
 * model's RtcController in initData and removed in onDestroy. EventBus button events toggle the
 * local camera preview. Volume readings go into two MutableStateFlows, and each flow has its own
 * lifecycle coroutine that calls animateVideoVisibility. Frame changes take effect by posting
 * RtcOptions on EventBus with the target frame and uid.
 */
package app.privateroom2

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import analytics2.GarveFenUtils
import app.analytics2.EventRecord
import app.audio2.AppLogger
import app.coroutine.intrinsics.CommonUtils
import app.device2.PrivateRoomBaseFragment
import app.eventbus.BindEventBus
import app.eventbus.EventBus
import app.live.model.WrappedEvent
import app.privateroom3.PrivateRoomAgoraReportAction as PrivateRoomReportAction
import app.rtc2.RtcController
import app.rtc2.RtcManager
import app.rtc2.RtcOptions
import app.stats.AppEvent
import app.text.AppHelper
import app.tracking.EventTracker
import app.ui10.hide
import app.ui10.show
import app.ui.util.ViewUtils
import app.viewmodel.PrivateRoomCallViewModel
import com.airbnb.lottie.LottieAnimationView
import com.alnera.video.vibe.R
import com.alnera.video.vibe.data.model.privat.PrivateRoomUserInfo
import com.alnera.video.vibe.lib_commons.widget.AvatarImageView
import com.alnera.video.vibe.pusher.cmm_interface.ILiveCallback
import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.holder.ValueWrapper

@BindEventBus
class PrivateRoomFragment2 : PrivateRoomBaseFragment() {

    /** 布局id */
    override fun getLayoutId(): Int =
        R.layout.rqi

    /**
     * Holds the PrivateRoomCallViewModel scoped to hostActivity. It supplies the call ids, the
     * user info flow and the RtcController used here.
     */
    lateinit var rtcManager: PrivateRoomCallViewModel

    /**
     * The view model's eventLock controller. Its previewing flag decides whether the camera button
     * opens or closes the preview.
     */
    lateinit var cameraState: RtcController
    /**
     * leftAnimation pairs with localVolumeFlow and rightAnimation with remoteVolumeFlow. onDestroy
     * cancels both, which assumes initData has run.
     */
    lateinit var leftAnimation: LottieAnimationView
    lateinit var rightAnimation: LottieAnimationView
    /**
     * The nullable views below are looked up in initData. Callers either null-check them or use
     * safe calls, so a view missing from the layout only skips that update.
     */
    var localBadge: View? = null
    var remoteBadge: View? = null
    var localAvatar: AvatarImageView? = null
    var localNameText: TextView? = null
    var remoteAvatar: AvatarImageView? = null
    var remoteNameText: TextView? = null
    var localFrame: FrameLayout? = null
    var remoteFrame: FrameLayout? = null
    var remoteImage: ImageView? = null
    var localImage: ImageView? = null
    /**
     * Latest speaker volume for each side, written by onAudioVolumeIndication. A StateFlow keeps
     * only the newest value and does not re-emit an equal one, so a repeated volume does not
     * re-run the animation logic.
     */
    val localVolumeFlow = MutableStateFlow(0)
    val remoteVolumeFlow = MutableStateFlow(0)
    /**
     * Cleared by the first active camera report, so only that report carries an elapsed time.
     */
    var firstReport = true
    var startTimeMillis: Long = 0

    /**
     * Read once, when the fragment object is created. When true, onAudioVolumeIndication records
     * the peak uid 0 volume in RtcController.instanceId.
     */
    val enableVolumeIndication = CommonUtils.isInterviewee()

    /**
     * A single instance for the fragment's whole life, so the same object can be removed from
     * cameraState and RtcManager in onDestroy.
     */
    val liveCallback = PrivateRoomLiveCallback()

    override fun initViews() {

    }

    /**
     * Binds the views, takes the shared view model, registers the callback and starts three
     * collectors on lifecycle.coroutineScope; these stop when the lifecycle is destroyed.
     */
    override fun initData() {
        val root = rootView
        leftAnimation = root.findViewById<LottieAnimationView>(R.id.ocu)
        rightAnimation = root.findViewById<LottieAnimationView>(R.id.oj3)
        localBadge = root.findViewById<View>(R.id.gn3)
        remoteBadge = root.findViewById<View>(R.id.gni)
        localAvatar = root.findViewById(R.id.o09)
        localNameText = root.findViewById(R.id.ghn)
        remoteAvatar = root.findViewById(R.id.o0_)
        remoteNameText = root.findViewById(R.id.ghr)
        localFrame = root.findViewById(R.id.gwv)
        remoteFrame = root.findViewById(R.id.gwu)
        remoteImage = root.findViewById(R.id.nz_)
        localImage = root.findViewById(R.id.nz4)

        // Using hostActivity as the owner gives this fragment the same instance as other users of
        // that activity's provider.
        rtcManager = ViewModelProvider(hostActivity).get(PrivateRoomCallViewModel::class.java)

        cameraState = rtcManager.eventLock
        // Registered only after rtcManager and cameraState are assigned. From here on, RTC events
        // reach liveCallback, which reads the views bound above.
        cameraState.addCallback(liveCallback)

        // 展示通话双方的用户信息
        lifecycle.coroutineScope.launch {
            // users is a pair: first fills the local slot and second the remote slot. A slot whose
            // name or avatar view is missing is left unchanged.
            rtcManager.userInfoFlow.collect { users ->
                localNameText?.let { nameView ->
                    localAvatar?.let { bindUserInfo(nameView, it, users.first) }
                }
                remoteNameText?.let { nameView ->
                    remoteAvatar?.let { bindUserInfo(nameView, it, users.second) }
                }
            }
        }

        // StateFlow collection never completes, so these collectors end only when the scope is
        // cancelled. Each side has its own coroutine, so one side's 2 s hide wait does not stall
        // the other.
        lifecycle.coroutineScope.launch { syncVolumeAnimation(true) }
        lifecycle.coroutineScope.launch { syncVolumeAnimation(false) }

        // Start point for the seconds reported by the first active localCameraPreview event.
        startTimeMillis = System.currentTimeMillis()

        // Only when not an interviewee, with the feature flag off and the view model already
        // connected, the remote frame is shown at once, using rtcManager.callDuration as the uid.
        if (!CommonUtils.isInterviewee()) {
            if (!PrivateRoomCallViewModel.isFeatureEnabled()) {
                if (rtcManager.connected) {
                    updateRemoteVideo(uid = rtcManager.callDuration.toInt(), hide = false)
                }
            }
        }
    }

    /** 根据音量显示或隐藏说话动画 */
    suspend fun syncVolumeAnimation(isLeft: Boolean) {
        // The left side pairs localVolumeFlow and leftAnimation with remoteImage. The right side
        // pairs remoteVolumeFlow and rightAnimation with localImage.
        val volumeFlow = if (isLeft) localVolumeFlow else remoteVolumeFlow
        val animation = if (isLeft) leftAnimation else rightAnimation
        volumeFlow.collect { volume ->
            val videoView = (if (isLeft) remoteImage else localImage) ?: return@collect
            // This call runs inside collect, so its 2 s suspension delays handling of later values
            // for this side.
            animateVideoVisibility(this@PrivateRoomFragment2, volume, videoView, animation, volumeFlow)
        }
    }

    /**
     * Any missing nickname, avatar, frame URL or frame type falls back to AppHelper.removeMarkers
     * applied to the same literal. The avatar uses R.mipmap.sl7 as its placeholder.
     */
    fun bindUserInfo(
        nameView: TextView,
        avatarView: AvatarImageView,
        info: PrivateRoomUserInfo
    ) {
        nameView.text = info.userInfo?.nickname ?: AppHelper.removeMarkers("")
        AvatarImageView.setMediaAvatar(
            ctl = avatarView,
            avatarUrl = info.userInfo?.avatar ?: AppHelper.removeMarkers(""),
            frameUrl = info.packageItem?.avatarFrame?.rscUrl ?: AppHelper.removeMarkers(""),
            mediaType = info.packageItem?.avatarFrame?.rscType ?: AppHelper.removeMarkers(""),
            placeholderDrawable = ValueWrapper(R.mipmap.sl7)
        )
    }

    /** 查找uid对应的FrameLayout */
    fun findFrameView(uid: String): FrameLayout? {
        // A non-empty uid is tested with isSameUser; otherwise rtcManager.uid is tested instead. A
        // match gives remoteFrame and no match gives localFrame, which is the opposite pairing to
        // findVideoView.
        return if (uid.isNotEmpty()) {
            if (rtcManager.isSameUser(uid)) {
                remoteFrame
            } else {
                localFrame
            }
        } else {
            if (rtcManager.isSameUser(rtcManager.uid)) {
                remoteFrame
            } else {
                localFrame
            }
        }
    }

    /**
     * The uid is converted to a string to pick the frame. Hiding posts RtcOptions with only the
     * key and uid, while showing also passes the frame and true. Nothing is posted when no frame
     * is found.
     */
    fun updateRemoteVideo(uid: Int, hide: Boolean) {
        val frame = findFrameView(uid.toString())
        if (frame != null) {
            if (hide) {
                frame.hide()
                EventBus.post(RtcOptions(AppHelper.removeMarkers("rem(ote)_vi*deo"), uid))
            } else {
                frame.show()
                EventBus.post(RtcOptions(AppHelper.removeMarkers("rem(ote)_vi*deo"), uid, frame, true))
            }
        }
    }

    /**
     * The self uid comes from callInfo.getSelfUid, falls back to 0 when callInfo is null, and is
     * narrowed to Int.
     */
    fun showLocalPreview() {
        val frame = findDefaultFrame(this@PrivateRoomFragment2)
        if (frame != null) {
            frame.show()
            EventBus.post(
                RtcOptions(
                    AppHelper.removeMarkers("cam(era)_pr*evi+ew"),
                    (rtcManager.callInfo?.getSelfUid() ?: 0L).toInt(),
                    frame,
                    true
                )
            )
        }
    }

    fun hideLocalPreview() {
        val frame = findDefaultFrame(this@PrivateRoomFragment2)
        if (frame != null) {
            frame.hide()
            // The hide message carries only the key, with no uid or frame.
            EventBus.post(RtcOptions(AppHelper.removeMarkers("cam(era)_pr*evi+ew")))
        }
    }

    /**
     * Uses the same branch test as findFrameView, but a match gives localImage and no match gives
     * remoteImage.
     */
    fun findVideoView(uid: String): ImageView? {
        return if (uid.isNotEmpty()) {
            if (rtcManager.isSameUser(uid)) {
                localImage
            } else {
                remoteImage
            }
        } else {
            if (rtcManager.isSameUser(rtcManager.uid)) {
                localImage
            } else {
                remoteImage
            }
        }
    }

    /**
     * Delivered on the main thread. Only code 81939 is handled; every other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun liveUtilBtnEvent(event: WrappedEvent) {
        when (event.code) {
            81939 -> {
                // The current previewing value picks the direction, so each press flips the
                // preview. Each press also logs a click and sends the matching report action to
                // rtcManager.observeError.
                if (!cameraState.previewing) {
                    AppEvent.addEventClick(AppHelper.removeMarkers("ope(n_c)ame*ra"))
                    showLocalPreview()
                    rtcManager.observeError(PrivateRoomReportAction.PRIVATE_ROOM_VIDEO_REPORT_ACTION_VIDEO_ON)
                } else {
                    AppEvent.addEventClick(AppHelper.removeMarkers("clo(se_)cam*era"))
                    hideLocalPreview()
                    rtcManager.observeError(PrivateRoomReportAction.PRIVATE_ROOM_VIDEO_REPORT_ACTION_VIDEO_OFF)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the callback from both holders stops further RTC events from launching work for
        // a destroyed fragment.
        cameraState.callbacks.remove(liveCallback)
        RtcManager.removeCallBack(liveCallback)
        leftAnimation.cancelAnimation()
        rightAnimation.cancelAnimation()
    }

    /**
     * An inner class, so its handlers read the fragment's fields directly. Handlers that change
     * views launch on the fragment's lifecycle scope, which runs on the main thread. Many handlers
     * only forward to the interface defaults.
     */
    inner class PrivateRoomLiveCallback : ILiveCallback {

        /**
         * The audio state last applied to the video view. It starts false and changes only when a
         * visibility change is actually made.
         */
        var lastAudioActive = false

        override fun onFailed(errCode: Int, errMsg: String) {

        }

        override fun onRtcStats(duration: Double, txBitrate: Double, rxBitrate: Double) {
            super.onRtcStats(duration, txBitrate, rxBitrate)
        }

        override fun onFailOperation(event: String, errCode: Int) {
            super.onFailOperation(event, errCode)
        }

        override fun onOperation(event: String, errCode: Int) {
            super.onOperation(event, errCode)
        }

        /**
         * operate selects the action, and cases 12 and 13 use callDuration as a uid.
         * isFeatureEnabled is read once per call.
         */
        override fun onSuccess(operate: Int, callDuration: Int, callId: String) {
            val isLiveInterviewEnabled = PrivateRoomCallViewModel.isFeatureEnabled()
            when (operate) {
                // Hides the default frame directly, without posting RtcOptions.
                9 -> {
                    lifecycle.coroutineScope.launch {
                        findDefaultFrame(this@PrivateRoomFragment2).hide()
                    }
                }

                // Operates 10 and 6 both resync the local preview with cameraState.previewing.
                // They are skipped while the feature is enabled.
                10 -> {
                    if (!isLiveInterviewEnabled) {
                        lifecycle.coroutineScope.launch {
                            if (cameraState.previewing) {
                                showLocalPreview()
                            } else {
                                hideLocalPreview()
                            }
                        }
                    }
                }

                6 -> {
                    if (!isLiveInterviewEnabled) {
                        lifecycle.coroutineScope.launch {
                            if (cameraState.previewing) {
                                showLocalPreview()
                            } else {
                                hideLocalPreview()
                            }
                        }
                    }
                }

                // Only while the feature is enabled, hides the frame chosen for uid callDuration.
                12 -> {
                    if (isLiveInterviewEnabled) {
                        lifecycle.coroutineScope.launch {
                            val remoteFrame =
                                findFrameView(uid = callDuration.toString())
                            remoteFrame.hide()
                        }
                    }
                }

                13 -> {
                    // Acts only when the argument matches rtcManager.callDuration, for example
                    // both 1001; the frame is then hidden whatever the feature flag says.
                    if (rtcManager.callDuration.toInt() == callDuration) {
                        lifecycle.coroutineScope.launch {
                            val remoteFrame =
                                findFrameView(uid = callDuration.toString())
                            remoteFrame.hide()
                        }
                    }
                }
            }
        }

        override fun onVideoPublishStateChanged(
            source: Constants.VideoSourceType,
            channel: String,
            oldState: Int,
            newState: Int,
            elapseSinceLastState: Int
        ) {
            super.onVideoPublishStateChanged(
                source,
                channel,
                oldState,
                newState,
                elapseSinceLastState
            )
        }

        override fun onChannelMediaRelayStateChanged(state: Int, code: Int) {
            super.onChannelMediaRelayStateChanged(state, code)
        }

        override fun onAudioPublishStateChanged(
            channelId: String,
            oldState: Int,
            newState: Int,
            elapseSinceLastState: Int
        ) {
            // Every state other than 3 counts as active.
            val active = newState != 3
            // Ignores a repeat of the last applied state and any channel other than
            // rtcManager.callId.
            if (lastAudioActive != active
                && channelId == rtcManager.callId
            ) {
                lifecycle.coroutineScope.launch {
                    val videoView = findVideoView(AppHelper.removeMarkers(""))
                    // If the view already has the target visibility, the coroutine returns without
                    // updating lastAudioActive, so the next event with the same state is handled
                    // again.
                    if (videoView != null) {
                        if (active) {
                            if (ViewUtils.isVisible(videoView)) {
                                return@launch
                            }
                        } else {
                            if (!ViewUtils.isVisible(videoView)) {
                                return@launch
                            }
                        }
                        lastAudioActive = active
                        ViewUtils.setVisible(videoView, active)
                    }
                }
            }
        }

        override fun onUserMuteAudio(uid: Int, muted: Boolean) {
            AppLogger.info(
                AppHelper.removeMarkers("xhs(-pr)iva*teV+ide,o"),
                AppHelper.removeMarkers("ago(raC)all*bac+k m,ute- au.dio/ ui0d:") + uid +
                    AppHelper.removeMarkers(",mu(ted):") + muted
            )
            // Only the uid equal to rtcManager.callDuration.toInt() is acted on, although every
            // call is logged.
            if (uid != rtcManager.callDuration.toInt()) {
                return
            }
            lifecycle.coroutineScope.launch {
                // The image is shown when muted and hidden when unmuted. The early returns skip
                // the call when the view already matches.
                findVideoView(uid.toString())?.let { image ->
                    if (muted) {
                        if (ViewUtils.isVisible(image)) {
                            return@launch
                        }
                    } else {
                        if (!ViewUtils.isVisible(image)) {
                            return@launch
                        }
                    }
                    ViewUtils.setVisible(image, muted)
                }
            }
        }

        override fun onUserMuteVideo(uid: Int, muted: Boolean) {
            AppLogger.info(
                AppHelper.removeMarkers("xhs(-pr)iva*teV+ide,o"),
                AppHelper.removeMarkers("ago(raC)all*bac+k m,ute- vi.deo/ ui0d:") + uid +
                    AppHelper.removeMarkers(" mu(te:") + muted
            )
            // Only this uid, and only with the feature flag off, changes the frame:
            // updateRemoteVideo hides it when muted and shows it otherwise.
            if (uid == rtcManager.callDuration.toInt()) {
                if (!PrivateRoomCallViewModel.isFeatureEnabled()) {
                    lifecycle.coroutineScope.launch {
                        updateRemoteVideo(uid, muted)
                    }
                }
            }
        }

        override fun onLocalVideoStateChanged(localVideoState: Int, error: Int) {
            super.onLocalVideoStateChanged(localVideoState, error)
        }

        override fun onFacePositionChanged(
            imageWidth: Int,
            imageHeight: Int,
            hasFace: Boolean
        ) {
            super.onFacePositionChanged(imageWidth, imageHeight, hasFace)
        }

        override fun onLocalAudioPublishStateChanged(oldState: Int, newState: Int) {
            super.onLocalAudioPublishStateChanged(oldState, newState)
        }

        override fun onRtcAudioVideoStats(
            uid: String,
            audioQuality: Int,
            videoQuality: Int,
            videoRenderSpeed: Int,
            mediaType: Int
        ) {
            super.onRtcAudioVideoStats(
                uid,
                audioQuality,
                videoQuality,
                videoRenderSpeed,
                mediaType
            )
        }

        override fun onAudioVolumeIndication(
            speakers: Array<IRtcEngineEventHandler.AudioVolumeInfo>,
            totalVolume: Int
        ) {
            if (enableVolumeIndication
                && speakers != null
                && speakers.isNotEmpty()
            ) {
                for (speaker in speakers) {
                    // This only runs when enableVolumeIndication is set. It raises
                    // RtcController.instanceId to the volume of the uid 0 entry when that volume
                    // is higher, so the value only ever grows. The break stops after the first uid
                    // 0 entry that qualifies.
                    if (speaker.uid == 0 && speaker.volume > RtcController.instanceId) {
                        RtcController.instanceId = speaker.volume
                        break
                    }
                }
            }
            // This check runs after the instanceId update, so quiet readings still count toward
            // the peak. At a totalVolume of 15 or less, for example 10, neither flow changes and
            // both animations keep their last input.
            if (totalVolume <= 15) {
                return
            }
            val isLiveInterviewEnabled = PrivateRoomCallViewModel.isFeatureEnabled()
            if (!isLiveInterviewEnabled && speakers != null) {
                for (speaker in speakers) {
                    // uid 0 marks the local speaker. The local speaker normally goes to
                    // localVolumeFlow and others to remoteVolumeFlow, and the two are swapped when
                    // isSameUser(rtcManager.uid) is true. For example, uid 0 with a false check
                    // goes to localVolumeFlow, and uid 0 with a true check goes to
                    // remoteVolumeFlow.
                    val isLocal = speaker.uid == 0
                    val volumeFlow = if (!rtcManager.isSameUser(rtcManager.uid) || !isLocal) {
                        if (!isLocal) {
                            if (!rtcManager.isSameUser(rtcManager.uid)) {
                                remoteVolumeFlow
                            } else {
                                localVolumeFlow
                            }
                        } else {
                            localVolumeFlow
                        }
                    } else {
                        remoteVolumeFlow
                    }
                    // tryEmit on a MutableStateFlow always succeeds. When several speakers map to
                    // the same flow in one callback, the last one wins.
                    volumeFlow.tryEmit(speaker.volume)
                }
            }
        }

        override fun onAudioMixingPositionChanged(position: Long) {
            super.onAudioMixingPositionChanged(position)
        }

        override fun onAudioMixingStateChanged(state: Int, errorCode: Int) {
            super.onAudioMixingStateChanged(state, errorCode)
        }

        override fun localCameraPreview(active: Boolean) {
            super.localCameraPreview(active)
            // Only the first active report carries whole seconds since startTimeMillis; for
            // example, 7 800 ms gives 7. Every other report sends 0, and an inactive report leaves
            // firstReport set.
            val usedTime = if (firstReport && active) {
                firstReport = false
                (System.currentTimeMillis() - startTimeMillis) / 1000
            } else {
                0L
            }
            val action = AppHelper.removeMarkers(if (active) "on" else "off")
            val startTime = usedTime.toString()
            val role = GarveFenUtils.getUserRoleKey()
            val event = EventRecord(AppHelper.removeMarkers("Cam(era"))
            event.putParam(AppHelper.removeMarkers("eve(nt_)act*ion"), action)
            event.putParam(AppHelper.removeMarkers("sta(rt_)tim*e"), startTime)
            event.putParam(AppHelper.removeMarkers("rol(e"), role)
            EventTracker.track(event, false, 3)
        }
    }

    companion object {
        /**
         * If the video view and the animation are both visible, the animation is hidden whatever
         * the volume. Otherwise a volume above 15, such as 20, starts the animation. A lower
         * volume hides it only if it is visible and, after a 2 s wait, the flow's current value is
         * still 15 or less. Each outcome is logged with whether the flow is localVolumeFlow.
         */
        suspend fun animateVideoVisibility(
            fragment: PrivateRoomFragment2,
            volume: Int,
            videoView: ImageView,
            animation: LottieAnimationView,
            volumeFlow: MutableStateFlow<Int>
        ) {
            val showAnimation = volume > 15
            if (ViewUtils.isVisible(videoView) && ViewUtils.isVisible(animation)) {
                animation.hide()
                animation.cancelAnimation()
                AppLogger.info(
                    AppHelper.removeMarkers("xhs(-pr)iva*teV+ide,o"),
                    AppHelper.removeMarkers("cal(lba)ck *clo+se ,ani-m i.sLe/ft:") +
                        (volumeFlow === fragment.localVolumeFlow)
                )
                return
            }

            if (showAnimation) {
                // Keeps a running, visible animation from restarting on every loud reading.
                if (animation.isAnimating && ViewUtils.isVisible(animation)) {
                    return
                }
                animation.show()
                animation.playAnimation()
                AppLogger.info(
                    AppHelper.removeMarkers("xhs(-pr)iva*teV+ide,o"),
                    AppHelper.removeMarkers("sho(w a)nim* is+Lef,t:") +
                        (volumeFlow === fragment.localVolumeFlow)
                )
            } else {
                if (!ViewUtils.isVisible(animation)) {
                    return
                }
                // Collection of this flow is suspended for the 2 s wait. StateFlow keeps only its
                // latest value, so readings in between are skipped. After the wait, a current
                // value above 15 leaves the animation visible; anything else hides it.
                delay(2000)
                if (volumeFlow.value > 15) {
                    return
                }
                animation.hide()
                animation.cancelAnimation()
                AppLogger.info(
                    AppHelper.removeMarkers("xhs(-pr)iva*teV+ide,o"),
                    AppHelper.removeMarkers("hid(e a)nim* is+Lef,t:") +
                        (volumeFlow === fragment.localVolumeFlow)
                )
            }
        }

        /**
         * Passes the removeMarkers result of an empty literal as the uid, and leaves the choice of
         * slot to findFrameView's branches.
         */
        fun findDefaultFrame(fragment: PrivateRoomFragment2): FrameLayout? {
            return fragment.findFrameView(AppHelper.removeMarkers(""))
        }
    }
}
