/*
 * Moves the live room's video between the room layout and Android's native picture-in-picture
 * window, and can also open a floating room window. initViews inflates the float bar once,
 * registers a PiP-mode listener and lifecycle observer, and may post a delayed PiP entry.
 * Event-bus codes drive doEnter: it checks call state and permission, applies the PiP layout, and
 * asks the system to enter PiP. Its result goes to exitPip, which either closes dialogs or
 * restores the layout. Companion fields hold room state shared with FloatOpener, and leaving PiP
 * hides the PiP views after a 150 ms delay.
 */
package app.live.room

import app.device2.RoomStateUtil
import android.animation.ObjectAnimator
import android.app.Dialog
import android.app.PictureInPictureParams
import android.graphics.Rect
import android.os.Build
import android.util.Rational
import android.view.Gravity
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewStub
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import app.analytics3.Analytics
import app.audience.LiveRoomFragment
import app.strings.StringAppender
import org.greenrobot.eventbus.Subscribe
import app.call3.CallStateTracker
import app.chatroom3.LiveRoomReporter
import app.config.PipConfig
import app.audio2.ActivityTracker
import app.audio2.Logger as CrashReportUtil
import app.dispatch.PipHideTask
import app.log.LogHelper as ErrorLogHelper
import app.eventbus.EventBus
import app.eventbus.Subscribe as RegisterEventBus
import app.format.IntFormatter
import app.image.target.ImageLoader
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.live.core.DialogManager
import app.live.core.FloatWindowManager
import app.live.core.FloatRoomState
import app.model3.TaggedValue as LiveRoomEvent
import app.live.model.LiveType
import app.live.model.RoomMuteSound as MuteSoundEvent
import ui.liveroom.LiveRoomActivity
import unnamed.MiscUtils as McWrapper
import app.logs.LogAppender
import app.service3.ServiceLocator as RealETHelper
import app.net.createBufferedFlow
import app.viewmodel2.StateHolder
import kotlinx.coroutines.MainScope
import app.model4.TaggedValueC as PartyRoomEvent
import app.model4.FlagHolder as PrivateCallingEvent
import com.alnera.video.vibe.msg.nimsdk.customcmd.PaySuccessCmd as PaySuccessEvent
import app.live.message.NotificationCmdEvent as PkRoomEvent
import app.rtc2.RtcManager
import app.format.BooleanAppender
import app.text.StringDecoder as TextCodec
import registry.DialogFactory
import app.ui.window.FloatingTaskRunnable
import app.live.room.PipNoopClickListener as ConsumeClickListener
import app.live.room.DialogDismissClickListener as PipDialogCloseListener
import app.live.room.PipPermissionToggleListener as PipSwitchClickListener
import app.log.LogFormatter
import app.storage.ActivityUtils
import app.ui.util.ViewUtils.dpToPx
import app.storage.setVisibleOrInvisible
import app.storage.setVisible
import androidx.core.view.children
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.TicketEntity
import com.alnera.video.vibe.lib_commons.model.live.RoomModeType
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import io.agora.rtc2.video.VideoCanvas
import org.greenrobot.eventbus.ThreadMode

/**
 * Picture-in-Picture (PiP) controller of the live room.
 *
 * Enters the native Android PiP window, moves the video view between the room layout
 * and the PiP holder, and restores the layout after PiP exits.
 */
@RegisterEventBus
class PipController(rootView: View, lifecycleOwner: LifecycleOwner) : LiveRoomController(rootView, lifecycleOwner, false) {

    /**
     * Looked up lazily by setControlsElevation the first time it runs, then reused.
     */
    @JvmField
    var controlsLayout: LinearLayout? = null
    /**
     * Null until initViews inflates the stub, so it also stops the stub from being inflated twice.
     * Shown or made invisible by applyPipLayout.
     */
    @JvmField
    var floatBarView: View? = null
    /**
     * Created and attached together with the float bar. It supplies the loading view toggled in
     * PiP and the view model whose recording flag is cleared by pkRoomEvent.
     */
    @JvmField
    var floatPresenter: RoomCoverHolder? = null
    /**
     * Looked up on the host right after the float bar stub is inflated. It is shown and hidden
     * together with coverImage by setOverlayVisible.
     */
    @JvmField
    var statusText: TextView? = null
    @JvmField
    var coverImage: ImageView? = null
    /**
     * Kept so that event 4111 can dismiss the settings dialog built for event 4144.
     */
    @JvmField
    var settingsDialog: Dialog? = null
    /**
     * Set only through setOverlayVisible. While true, the cover decisions in onRoomInfoUpdated,
     * onPipModeChanged and paySuccessEvent leave coverImage alone.
     */
    @JvmField
    var overlayVisible = false
    @JvmField
    var pipStateFlag = false
    /**
     * Cleared in onCleanup. When true and the activity is not in PiP, requestPipIfAllowed marks
     * pendingExitPip.
     */
    @JvmField
    var pipEnableRequested = false

    /**
     * This view and the four below it are filled by findViews. applyPipLayout calls findViews
     * again if the overlay is still null when entering PiP.
     */
    @JvmField
    var rootLayout: ConstraintLayout? = null
    @JvmField
    var videoContainer: FrameLayout? = null
    @JvmField
    var pipVideoHolder: FrameLayout? = null
    @JvmField
    var remoteVideoStub: ViewStub? = null
    @JvmField
    var pipOverlayView: View? = null
    /**
     * Makes registerPipListeners a one-shot; doEnter checks it before registering.
     */
    @JvmField
    var pipInitialized = false  // whether listener has been registered

    companion object {
        /**
         * Volatile so that a write from any thread is seen by readers; onCleanup resets it to
         * false.
         */
        @Volatile
        @JvmField
        var pipActive = false
        /**
         * A snapshot built on every room-info update. FloatOpener hands it to the floating window,
         * and partyRoomEvent updates its muteSound.
         */
        @JvmField
        var floatRoomState: FloatRoomState? = null
        /**
         * The last room id seen by onRoomInfoUpdated; FloatOpener uses it to overwrite the
         * snapshot's liveId when it is non-empty.
         */
        @JvmField
        var liveRoomId: String = TextCodec.decode("")
        /**
         * Reset to false each time initViews runs.
         */
        @JvmField
        var permissionOverlayShown = false
        /**
         * Set by FloatOpener.openFloatWindow before it checks whether any room state exists.
         */
        @JvmField
        var pipOpenedFloat = false
        /**
         * Set when a PiP request arrives while already in PiP. onRoomInfoUpdated then shows the
         * cover even if the activity is not reported as in PiP.
         */
        @JvmField
        var enterPipPending = false
        /**
         * Set by requestPipIfAllowed when a PiP enable was requested but the activity is not in
         * PiP.
         */
        @JvmField
        var pendingExitPip = false

        /**
         * Whether the server's small-window switch allows PiP: SmallWindowConfig prints its
         * smallWindowSwitch as "pipEnable", and PipPermissionUtils.canShowPip reads the same
         * switch from RoomStateUtil.routeHandler (false until that config has loaded).
         * LiveRoomPresenter.shouldReleaseRtc releases a private call's RTC when this is false.
         */
        val isPipEnabled: Boolean
            get() = RoomStateUtil.routeHandler?.smallWindowSwitch == true

        /**
         * Reports entering or leaving the small window for a room. A null liveId sends nothing.
         */
        @JvmStatic
        fun enterOrLeaveRoom(liveId: String?, sessionTag: String, enterLive: Boolean) {
            if (liveId == null) return
            // The two branches differ only in the action string passed with the same liveId and
            // session tag. The call is wrapped as a buffered flow so its data and error streams
            // can be observed.
            val call = (
                if (enterLive) RealETHelper.getService().smallWindow(liveId, TextCodec.decode("ent(er"), sessionTag)
                else RealETHelper.getService().smallWindow(liveId, TextCodec.decode("lea(ve"), sessionTag)
            ).createBufferedFlow()
            // Both loggers receive enterLive, so success and error logs tell an enter report from
            // a leave report.
            call.dataLiveData.observe(null, ReportStatusLogger(enterLive))
            call.errorLiveData.observe(null, ReportResultLogger(enterLive))
            // The flow is collected in a fresh main-thread scope, which starts the request.
            StateHolder.collectIn(call, MainScope())
        }

        /** Detaches the first TextureView or SurfaceView child from [container] and returns it. */
        @JvmStatic
        fun getVideoView(container: FrameLayout?): View? {
            // A null or empty container returns null. Non-video children are skipped and left in
            // place.
            if (container != null && container.childCount > 0) {
                // Iterates a snapshot list so removing the child does not disturb the iteration.
                // Only the first TextureView or SurfaceView is detached.
                for (child in container.children.toList()) {
                    if (child !is TextureView && child !is SurfaceView) continue
                    container.removeView(child)
                    return child
                }
            }
            return null
        }
    }

    // ---- Delayed hide for onPipModeChanged ----
    @JvmField
    val delayedHideTask = PipHideTask(this, 6)

    // ---- PiP mode change listener ----
    @JvmField
    val pipModeListener = PipModeListener(this)

    /**
     * Registered with the host lifecycle in registerPipListeners and removed in onCleanup.
     */
    @JvmField
    val lifecycleObserver = PipLifecycleObserver(this)

    /**
     * Undoes registerPipListeners and clears the PiP flags. Removing the pending hide task keeps
     * it from touching views after cleanup.
     */
    override fun onCleanup() {
        pipActive = false
        pipEnableRequested = false
        host.removeOnPictureInPictureModeChangedListener(pipModeListener)
        host.lifecycle.removeObserver(lifecycleObserver)
        mainHandler.removeCallbacks(delayedHideTask)
    }

    /**
     * Refreshes the shared room snapshot; a missing room type is stored as -1 and a missing source
     * uses the decoded default string. The overlay is hidden first.
     */
    override fun onRoomInfoUpdated(result: LiveRoomInfo) {
        val roomId = result.liveId ?: TextCodec.decode("")
        liveRoomId = roomId
        val currentFrom = roomParams?.from ?: TextCodec.decode("")
        floatRoomState = FloatRoomState(source = currentFrom, type = roomParams?.roomType ?: -1, roomInfo = result)
        setOverlayVisible(false)

        // Apply cover image from roomInfo.vaguePic
        val vaguePicUrl = result.vaguePic
        // The blurred cover is loaded only for a non-empty URL, with R.mipmap.sbs as the fallback
        // image.
        if (!vaguePicUrl.isNullOrEmpty()) {
            coverImage?.let { iv ->
                ImageLoader.loadWithCallback(host, iv, vaguePicUrl, R.mipmap.sbs)
            }
        }

        // overlayVisible was cleared just above, so the cover shows here when shouldShowCover is
        // true and the activity is in PiP or a PiP entry is pending.
        if (!overlayVisible && shouldShowCover()) {
            val inPip = PipPermissionUtils.isActivityInPip(host)
            if (inPip || enterPipPending) {
                coverImage?.setVisible(true)
            }
        }
    }

    /**
     * Logs the foreground and PiP flags from ActivityTracker. If the app is behind other apps
     * while PiP is active, the room is closed.
     */
    override fun onBackground() {
        val tag = TextCodec.decode("xhs(-Pi)PCo*ntr+oll,er")
        val builder = StringBuilder()
        builder.append(TextCodec.decode("che(ckA)ppI*nFr+ont, "))
        BooleanAppender.append(builder, ActivityTracker.isInFront, "  ")
        LogAppender.appendBooleanAndLog(builder, ActivityTracker.pipActive, CrashReportUtil, tag)
        if (!ActivityTracker.isInFront && ActivityTracker.pipActive) {
            // A finishing or destroyed activity is left alone, so RTC is released and finish
            // called at most once per live activity.
            if (host.isFinishing) return
            if (host.isDestroyed) return
            if (isFollowing() || hasRoomParams()) {
                // Releases RTC before finishing, but only for a followed room or one opened with
                // room params.
                RtcManager.release(true)
                host.finish()
                CrashReportUtil.d(TextCodec.decode("xhs(-Pi)PCo*ntr+oll,er"), TextCodec.decode("act(ivi)ty *not+ in, fr-ont.,cl/ose"))
            }
        }
    }

    /**
     * Runs on view setup. It inflates the float bar once, registers the PiP listeners, and handles
     * a PiP request carried in the room params.
     */
    override fun initViews(view: View) {
        permissionOverlayShown = false

        // A ViewStub can be inflated only once, so this guard keeps a second initViews call from
        // inflating it again.
        if (floatBarView == null) {
            val stub = view.findViewById<ViewStub>(R.id.ovb)
            val inflated = stub.inflate()

            statusText = host.findViewById(R.id.g5w)
            coverImage = host.findViewById(R.id.nzu)

            floatPresenter = RoomCoverHolder(inflated, host, R.id.gi2)
            floatPresenter?.attach()
            floatBarView = inflated
        }

        registerPipListeners()

        CrashReportUtil.log(
            TextCodec.decode("xhs(-Pi)PCo*ntr+oll,er"),
            StringBuilder().append(TextCodec.decode("che(ckE)nte*rPi+P ")).append(roomParams?.pipMode).toString()
        )
        // Room was opened with a pending PiP request: consume it and enter PiP shortly after
        val params = roomParams
        // pipMode 1 means the room was opened asking for PiP, and the PiP API needs Android 8.0 or
        // later.
        if (params != null && params.pipMode == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Consumed at once so a later initViews does not trigger a second entry.
            roomParams?.pipMode = 0

            val enterPipRunnable = PipEnterTask(this)
            // PiP entry is posted 100 ms later instead of run inline during view setup.
            mainHandler.postDelayed(enterPipRunnable, 100L)
        }
    }

    // ---- Visibility ----

    fun setOverlayVisible(visible: Boolean) {
        // The flag and both views always change together. Other methods read the flag to decide
        // whether they may change the cover on their own.
        overlayVisible = visible
        statusText?.setVisible(visible)
        coverImage?.setVisible(visible)
    }

    /**
     * Called by the system PiP listener and directly by doEnter and exitPip. Entering applies the
     * PiP layout at once; leaving defers the hide.
     */
    fun onPipModeChanged(isPipModel: Boolean) {
        LogAppender.appendBooleanAndLog(
            "pip(Ent)er ", StringBuilder(), isPipModel, CrashReportUtil,
            TextCodec.decode("xhs(-Pi)PCo*ntr+oll,er")
        )

        // Cancel any pending delayed hide from a previous rapid switch
        mainHandler.removeCallbacks(delayedHideTask)

        // Entering rearranges the layout first, then sets the cover from shouldShowCover, unless
        // the overlay already owns it.
        if (isPipModel) {
            applyPipLayout(true)
            if (!overlayVisible) {
                coverImage?.setVisible(shouldShowCover())
            }
        } else {
            // Exiting PiP — delay to wait for size animation to complete
            mainHandler.postDelayed(delayedHideTask, 150L)
        }
    }

    fun shouldShowCover(): Boolean {
        // The anchor gets the cover while the real live is not shown (the part-open mask, as
        // RoomSwitchPresenter masks it). Otherwise the ticket overlay decides: it is up while the
        // stream waits for payment.
        if (roomViewModel.isAnchor && !roomViewModel.permissionChecker.isPlayerVisible.value) return true
        return roomViewModel.isCheckingPermission
    }

    /**
     * Rearranges the room for PiP (true) or back to normal (false) through view elevation and by
     * moving the video view between containers.
     */
    fun applyPipLayout(isPipModel: Boolean) {
        // For PK and chat rooms, the remote stream is rebound to the PiP holder when entering.
        if (isPipModel && (liveType == LiveType.PK_LIVE || isChatRoom)) {
            setupRemoteVideoRender(pipVideoHolder)
        }

        rootLayout?.background = null

        if (isPipModel) {
            if (pipOverlayView == null) findViews()
        }
        // In PiP the video container and remote stub drop to -1 and the overlay rises to 1, so the
        // overlay draws above the video. Leaving puts all three back at 0.
        videoContainer?.elevation = if (isPipModel) -1.0f else 0.0f
        pipOverlayView?.elevation = if (isPipModel) 1.0f else 0.0f
        remoteVideoStub?.elevation = if (isPipModel) -1.0f else 0.0f
        CrashReportUtil.d(
            TextCodec.decode("xhs(-Pi)PCo*ntr+oll,er"),
            TextCodec.decode("mod(ify)Pla*yEl+eva,tio-n  ") + rootLayout + " " + isPipModel
        )
        setControlsElevation(isPipModel)

        // Move video view between the fragment layout and the PiP holder
        if (hasRoomParams()) {
            // Entering moves the fragment's video view into pipVideoHolder. Leaving moves it back
            // and rebinds the remote render, because RTC was attached while the view sat in the
            // holder.
            if (isPipModel) {
                val activityInfoCard = findFragmentVideoLayout()
                if (activityInfoCard != null) {
                    val videoView = getVideoView(activityInfoCard)
                    if (videoView != null) {
                        pipVideoHolder?.addView(videoView)
                    }
                }
            } else {
                val videoView = getVideoView(pipVideoHolder)
                if (videoView != null) {
                    val activityInfoCard = findFragmentVideoLayout()
                    if (activityInfoCard != null) {
                        activityInfoCard.addView(videoView)
                        setupRemoteVideoRender(activityInfoCard)
                    }
                }
            }
        }

        // Made invisible rather than gone outside PiP, so the float bar keeps its layout space.
        floatBarView?.setVisibleOrInvisible(isPipModel)
        floatPresenter?.loadingView?.setVisible(isPipModel)
    }

    /**
     * Lowers the controls to -1 in PiP and restores 0 otherwise. It returns early when they are
     * already lowered.
     */
    fun setControlsElevation(isPipModel: Boolean) {
        if (controlsLayout == null) {
            controlsLayout = host.findViewById(R.id.oe5)
        }
        if (isPipModel && controlsLayout?.elevation == -1.0f) return
        controlsLayout?.elevation = if (isPipModel) -1.0f else 0.0f
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPrivateCallingEvent(event: PrivateCallingEvent) {
        // Only events with enabled set trigger a PiP request.
        if (!event.enabled) return
        requestPipIfAllowed()
    }

    /**
     * Does nothing unless the activity is already in PiP or a PiP enable was requested. Each
     * branch sets its own flag, then posts the same two room events.
     */
    fun requestPipIfAllowed() {
        if (PipPermissionUtils.isActivityInPip(host)) {
            enterPipPending = true
            EventBus.postEvent(LiveRoomEvent(4154, null))
            EventBus.postEvent(LiveRoomEvent(4142, null))
        } else if (pipEnableRequested) {
            pendingExitPip = true
            EventBus.postEvent(LiveRoomEvent(4154, null))
            EventBus.postEvent(LiveRoomEvent(4142, null))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun pkRoomEvent(model: PkRoomEvent) {
        // postValue lets the recording flag be cleared from any thread; the view model applies it
        // on the main thread.
        if (model.code == 8206) {
            floatPresenter?.roomViewModel?.isRecording?.postValue(false)
        }
    }

    /**
     * Runs at most once per controller, from initViews or the first doEnter, and finds the PiP
     * views before hooking the listeners.
     */
    fun registerPipListeners() {
        if (pipInitialized) return
        pipInitialized = true
        findViews()
        // Remove before adding so the listener is registered only once.
        host.removeOnPictureInPictureModeChangedListener(pipModeListener)
        host.addOnPictureInPictureModeChangedListener(pipModeListener)

        val lifecycle = host.lifecycle
        lifecycle.removeObserver(lifecycleObserver)
        host.lifecycle.addObserver(lifecycleObserver)
    }

    /** Find pipOverlayView, rootLayout, videoContainer, pipVideoHolder and remoteVideoStub */
    fun findViews() {
        pipOverlayView = host.findViewById(R.id.nsb)
        rootLayout = host.findViewById(R.id.oeu)
        videoContainer = rootLayout?.findViewById(R.id.ofb)
        pipVideoHolder = rootLayout?.findViewById(R.id.odr)
        remoteVideoStub = rootLayout?.findViewById(R.id.gnu)
    }

    /** Find the first LiveRoomFragment's video layout */
    fun findFragmentVideoLayout(): FrameLayout? {
        // Returns null when no LiveRoomFragment exists, when its view is not created yet, or when
        // the layout lacks the video id.
        return host.supportFragmentManager.fragments
            .filterIsInstance<LiveRoomFragment>()
            .firstOrNull()
            ?.view
            ?.findViewById(R.id.nty)
    }

    /**
     * Binds the anchor's remote stream to the given layer. The uid falls back to 0 without room
     * params, and a null layer does nothing.
     */
    fun setupRemoteVideoRender(remoteVideoLayer: FrameLayout?) {
        val uid = roomParams?.anchorUidInt ?: 0
        if (remoteVideoLayer == null) return

        // Reuse an existing video view if the layer already holds one
        if (remoteVideoLayer.childCount > 0) {
            // Only the first TextureView or SurfaceView child gets a new canvas, and the method
            // returns after that one bind.
            for (child in remoteVideoLayer.children) {
                if (child !is TextureView && child !is SurfaceView) continue
                val canvas = VideoCanvas(child, 1, uid)
                val result = RtcManager.setupRemoteVideo(canvas)
                McWrapper.appendAndSend("fre(sh )can*vas+ re,sul-t=", StringBuilder(), result, TextCodec.decode("xhs(-Pi)PCo*ntr+oll,er"))
                return
            }
        }

        // Used when the layer holds no video view: the layer itself is handed to RtcManager for
        // rendering.
        val result = RtcManager.setRemoteVideoRender(uid, remoteVideoLayer, false)
        CrashReportUtil.log(
            TextCodec.decode("xhs(-Pi)PCo*ntr+oll,er"),
            LogFormatter.build("pip( ha)ndl*eVi+deo,Ui -anc.hor/Uid0=", StringBuilder(), uid, " re(sul)t=", result)
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun liveRoomEvent(model: LiveRoomEvent) {
        val payload = model.payload
        // Each branch reacts to one room event code; unknown codes are ignored.
        when (val code = model.code) {
            4098, 4112 -> {
                setOverlayVisible(false)
            }
            4148 -> {
                // Applies only while in PiP. The stub at -1 shows the PiP layout is applied, so
                // the controls are lowered again before the stream is rebound to the holder.
                if (PipPermissionUtils.isActivityInPip(host)) {
                    val pipVideoHolderHeight = remoteVideoStub?.elevation
                    if (pipVideoHolderHeight == -1.0f) {
                        setControlsElevation(true)
                    }
                    setupRemoteVideoRender(pipVideoHolder)
                }
            }
            4182 -> {
                requestPipIfAllowed()
            }
            4192 -> {
                // The cover is shown only for a ticket whose liveId matches the room currently
                // loaded.
                if (payload is TicketEntity) {
                    val liveId = payload.liveId
                    val info = roomViewModel.roomInfo.value
                    if (liveId == info?.liveId) {
                        coverImage?.setVisible(true)
                    }
                }
            }
            4109 -> {
                setOverlayVisible(true)
            }
            4110 -> {
                doEnter(false)
            }
            4111 -> {
                val more = settingsDialog
                if (more != null && more.isShowing) more.dismiss()
            }
            4144 -> {
                val view = LayoutInflaterHolder.from(host).inflate(R.layout.d14, null)
                val dialog = Dialog(host, R.style.viy)
                settingsDialog = dialog
                dialog.setContentView(view)
                val switchIcon = view.findViewById<ImageView>(R.id.o1w)
                val panel = view.findViewById<View>(R.id.nk0)
                // The panel consumes its own taps, so a touch inside it does not reach the dialog
                // behind it.
                panel.setOnClickListener(ConsumeClickListener())
                val closeButton = view.findViewById<View>(R.id.nt8)
                closeButton.setOnClickListener(PipDialogCloseListener(closeButton, dialog, this))
                // The switch icon shows which of the two images matches the current PiP permission
                // state.
                switchIcon.setImageResource(
                    if (PipPermissionUtils.canShowPip(host, roomMode)) R.mipmap.i_t else R.mipmap.i_s
                )
                switchIcon.setOnClickListener(PipSwitchClickListener(switchIcon, this, dialog, switchIcon))
                dialog.setCanceledOnTouchOutside(true)
                val window = dialog.window
                if (window != null) {
                    // The panel starts 156 dp below its final place and slides to 0 over 150 ms
                    // once the dialog is shown.
                    val slideOffset = dpToPx(156)
                    window.setGravity(Gravity.BOTTOM)
                    window.setBackgroundDrawableResource(R.color.asx)
                    val attributes = window.attributes
                    attributes.width = WindowManager.LayoutParams.MATCH_PARENT
                    attributes.height = WindowManager.LayoutParams.MATCH_PARENT
                    // The window fills the screen but lets touches outside the dialog pass to the
                    // windows behind it.
                    attributes.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    dialog.window?.attributes = attributes
                    // Analytics and show run only for a valid host; otherwise the dialog is built
                    // but never shown.
                    if (!ActivityUtils.isInvalid(host)) {
                        Analytics.track(
                            TextCodec.decode("set(tin)g"),
                            (roomParams?.roomType ?: -1).toString(),
                            TextCodec.decode("sho(w"),
                            roomParams?.let { androidx.recyclerview.widget.wb.`is`(it) } ?: TextCodec.decode("")
                        )
                        dialog.show()
                        // Slide the panel up from the bottom
                        ObjectAnimator.ofFloat(panel, View.TRANSLATION_Y, slideOffset, 0.0f)
                            .setDuration(150L).start()
                    }
                }
            }
            4145, 4146 -> {
                IntFormatter.appendAndLog("liv(eRo)omE*ven+t ", StringBuilder(), code, CrashReportUtil, TextCodec.decode("xhs(-Pi)PCo*ntr+oll,er"))
                // A non-Boolean payload counts as false. The value is forwarded to exitPip as its
                // orientation flag.
                val isPipModel = if (payload is Boolean) payload else false
                doEnter(isPipModel)
            }
            else -> {
            }
        }
    }

    /**
     * Tries to put the room into PiP. It is skipped during a call, a private call, without PiP
     * permission, or below Android 8.0.
     */
    fun doEnter(isPipMode: Boolean) {
        try {
            if (!CallStateTracker.instance.isInCall()) {
                if (PipPermissionUtils.canShowPip(host, roomMode) && !isPrivateCall && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On first entry, register listener
                    if (!pipInitialized) {
                        registerPipListeners()
                    }
                    CrashReportUtil.d(TextCodec.decode("xhs(-Pi)PCo*ntr+oll,er"), TextCodec.decode("pip( ") + roomMode)
                    // The PiP layout is applied before the system call, so a failed entry has to
                    // be undone by exitPip(false, ...).
                    onPipModeChanged(true)
                    val enterResult = host.enterPictureInPictureMode(buildPipParams())
                    CrashReportUtil.d(TextCodec.decode("xhs(-Pi)PCo*ntr+oll,er"), TextCodec.decode("pip( re)sul*t ") + enterResult)
                    // On success, open dialogs are closed. On failure the layout is restored: for
                    // example, doEnter(true) failing calls applyOrientation(true, false), then
                    // schedules the 150 ms hide.
                    exitPip(enterResult, isPipMode)
                    return
                }
            }
            // Reached only when one of the checks above fails, so no layout change has happened
            // and only a log is written.
            CrashReportUtil.d(TextCodec.decode("xhs(-Pi)PCo*ntr+oll,er"), TextCodec.decode("in (cal)lin*g"))
        } catch (e: Exception) {
            CrashReportUtil.d(TextCodec.decode("xhs(-Pi)PCo*ntr+oll,er"), TextCodec.decode("pip( er)ror* ") + e)
            // Any exception, such as the system rejecting the aspect ratio, is handled like a
            // failed entry, so the layout goes back to normal.
            exitPip(false, isPipMode)
        }
    }

    /**
     * With true, only dialogs are closed and the layout stays in PiP form. With false, orientation
     * is reapplied when asked, then the layout is restored.
     */
    fun exitPip(needDismissDialog: Boolean, applyOrientation: Boolean) {
        val roomActivity = host
        if (needDismissDialog) {
            // PiP entered: close all open dialogs
            val dialogs = DialogManager.shownDialogs
            val iterator = dialogs.iterator()
            // A successful dismiss moves to the next dialog. A dismiss that throws is logged and
            // ends the loop, and the list is cleared below all the same.
            while (iterator.hasNext()) {
                try {
                    iterator.next().dismiss()
                    continue
                } catch (e: Exception) {
                    ErrorLogHelper.appendAndLog("dq-(sec)uri*tyF+orE,ach- er.ror/ ", StringBuilder(), e, CrashReportUtil, TextCodec.decode("xhs(-lo)g"))
                }
                break
            }
            DialogManager.dismissFragmentDialogs(roomActivity.supportFragmentManager.fragments)
            dialogs.clear()
            return
        }
        if (applyOrientation && roomActivity is LiveRoomActivity) {
            roomActivity.applyOrientation(true, false)
        }
        onPipModeChanged(false)
    }

    /**
     * Builds the PiP parameters from the configured aspect ratio and also sets them on the host,
     * so later PiP transitions use them.
     */
    fun buildPipParams(): PictureInPictureParams {
        val rational = Rational(PipConfig.aspectWidth, PipConfig.aspectHeight)
        val rect = Rect()
        // The rect stays empty when rootLayout is null; it is used as the source hint only on
        // Android 12 and later.
        rootLayout?.getGlobalVisibleRect(rect)
        val builder = PictureInPictureParams.Builder().setAspectRatio(rational)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.setSourceRectHint(rect)
        }
        val params = builder.build()
        host.setPictureInPictureParams(params)
        return params
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccessEvent(d: PaySuccessEvent) {
        CrashReportUtil.d(TextCodec.decode("xhs(-Pi)PCo*ntr+oll,er"), TextCodec.decode("tot(alP)urc*has+eTi,mes- = ") + d.totalPurchaseTimes)
        // A first payment hides the cover, unless the overlay is showing and owns it.
        if (d.isFirstPay() && !overlayVisible) {
            coverImage?.setVisible(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun partyRoomEvent(event: PartyRoomEvent) {
        // Only code 77838 with a MuteSoundEvent payload is used; its mute state is copied into the
        // shared room snapshot.
        if (event.code == 77838) {
            val muteSound = (event.payload as? MuteSoundEvent) ?: return
            floatRoomState?.muteSound = muteSound.muteSound
        }
    }

    // ================================================= INNER CLASS ===============================================

    /** Opens the floating window for the current room */
    object FloatOpener {
        @JvmStatic
        fun openFloatWindow() {
            CrashReportUtil.d(TextCodec.decode("xhs(-Pi)PCo*ntr+oll,er"), TextCodec.decode("ope(nFl)oat"))
            EventBus.postEvent(LiveRoomEvent(4157, null))
            pipOpenedFloat = true
            val state = floatRoomState ?: return
            // Ensure liveId is set — use the saved roomId as fallback
            if (liveRoomId.isNotEmpty()) {
                state.roomInfo?.liveId = liveRoomId
            }
            FloatWindowManager.pipActive = true
            CrashReportUtil.log(TextCodec.decode("xhs(-Ag)ora*Flo+atU,til"), TextCodec.decode("ope(nAp)pFl*oat"))
            // Check if the float view overlay is already showing
            val overlayView = DialogFactory.findOverlay(TextCodec.decode("tag(_fl)oat*_pi+p"))
            // When the tagged float overlay is already showing, only the shown and requested live
            // ids are logged, and no second window opens.
            if (overlayView != null && overlayView.isShowing()) {
                val tag = TextCodec.decode("xhs(-Ag)ora*Flo+atU,til")
                val builder = StringBuilder().append(TextCodec.decode("flo(at )vie*w i+s s,how- "))
                val shownLiveId = FloatWindowManager.currentRoom?.roomInfo?.liveId
                val builder1 = builder.append(shownLiveId).append('=')
                LogAppender.appendStringAndLog(builder1, state.roomInfo?.liveId, CrashReportUtil, tag)
            } else {
                Analytics.track(
                    TextCodec.decode("pip"),
                    state.type.toString(),
                    TextCodec.decode("sho(w"),
                    (state.roomInfo?.roomModeType ?: RoomModeType.MODE_NONE).toString()
                )
                // Stores the snapshot as the current floating room, posts the task that shows it,
                // and reports entering the small window for that room.
                FloatWindowManager.currentRoom = state
                FloatWindowManager.pendingState = LiveRoomController2(TextCodec.decode("sce(ne_)pip"))
                    .also { it.isActive = true }
                FloatWindowManager.handler.post(FloatingTaskRunnable(state, 7))

                FloatWindowManager.enterOrLeaveRoom(FloatWindowManager.currentRoom?.roomInfo?.liveId, LiveRoomReporter.sessionTag, true)
            }
            // This log is written in both branches, after any open attempt.
            val builder = StringBuilder()
            builder.append(TextCodec.decode("ope(nFl)oat* li+veI,d="))
            StringAppender.append(builder, state.roomInfo?.liveId, " ro(omT)ype*=")
            CrashReportUtil.d(TextCodec.decode("xhs(-Pi)PCo*ntr+oll,er"), builder.append(state.roomInfo?.roomType).toString())
        }
    }

}
