/*
 * Puts a SurfaceView into the container, binds it to the RTC engine as the local video canvas and
 * starts camera preview at a fixed 640x480, 15 fps capture. If no engine exists yet, it waits up
 * to 4000 ms for init. It also keeps RtcManager's shared relay counter, adding one when the room
 * is ready and taking one off at cleanup, never below zero. The resumed2 flag is set when hidden
 * or on event code 4099 and cleared on foreground. That flag decides whether delayed preview work
 * is posted.
 */
package app.live4

import kotlinx.coroutines.CoroutineScope
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.lifecycle.LifecycleOwner
import app.eventbus.Subscribe as EventSubscriber
import app.audio2.Logger
import app.core2.CoreApplication
import app.dispatch.ActionRunnable
import app.live.message.LiveRoomInfo2
import app.live.message.NotificationCmdAck
import app.rtc2.RtcManager
import app.shim.DelayedTask
import app.text.AppHelper
import app.user.UserManager
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.video.CameraCapturerConfiguration
import io.agora.rtc2.video.VideoCanvas
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.live.base.BaseLiveRoomController as LiveRoomController
import ui.popup2.CommonUtils

@EventSubscriber
class CameraPreviewHolder(
    private val container: ViewGroup,
    lifecycleOwner: LifecycleOwner,
    var scene: String,
) : LiveRoomController(container, lifecycleOwner, false) {

    private var surfaceView: SurfaceView? = null
    /**
     * True between onHidden or event 4099 and the next onForeground; also read by the init
     * callback, which skips posting its task while the holder is hidden.
     */
    internal var resumed2 = false

    override fun initViews(view: View) {
        val engine = RtcManager.rtcInit()
        if (engine != null) {
            startLocalPreview(engine)
        } else {
            // The DelayedTask is posted only if init succeeds and the holder is not hidden at the
            // moment the callback runs; on failure nothing is retried here.
            RtcManager.initWithTimeout(null, 4000L) { success ->
                if (success) {
                    if (!resumed2) {
                        container.post(DelayedTask(this, 6))
                    }
                }
            }
        }
    }

    override fun onRoomInfoUpdated( roomInfo: LiveRoomInfo) {
    }

    override fun onRoomReady() {
        val relayCount = RtcManager.relayCount
        // The counter is read and then set, e.g. a count of 2 becomes 3 and the new value is
        // logged.
        val current = relayCount.get() + 1
        relayCount.set(current)
        val logMsg = AppHelper.removeMarkers("cam(era) rc* ad+d ") + relayCount.get()
        Logger.info(TAG, logMsg)
    }

    override fun onForeground() {
        if (this.resumed2) {
            val liveRoomState = this.scene
            // An action is posted one second later only in these two scenes and only if the holder
            // was hidden before; resumed2 is then cleared in every case.
            if (liveRoomState == "beauty_settings" || liveRoomState == "before_live") {
                this.mainHandler.postDelayed(ActionRunnable(this, 5), 1000L)
            }
        }
        this.resumed2 = false
    }

    override fun onHidden() {
        this.resumed2 = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveRoomEvent( event: NotificationCmdAck) {
        when (event.code) {
            4099 -> {
                this.resumed2 = true
            }
            8193 -> {
                val payload = event.payload
                if (payload is LiveRoomInfo2) {
                    if (payload.isRoomTypeTwo) {
                        CommonUtils.toLifecycleScope(this.lifecycleOwner).launch(Dispatchers.Main, block = (PreviewStopper(2, null) as suspend CoroutineScope.() -> Unit))
                    }
                }
            }
            8198 -> {
                RtcManager.engine?.startPreview()
            }
        }
    }

    override fun onCleanup() {
        val rtcRelay = RtcManager.relayCount
        val count = rtcRelay.get()
        // The guard keeps the shared counter from going negative when cleanup runs without a
        // matching onRoomReady; e.g. 0 stays 0 and nothing is logged.
        if (count > 0) {
            val newCount = count - 1
            rtcRelay.set(newCount)
            val logMsg = AppHelper.removeMarkers("cam(era) rc* lo+ss ") + rtcRelay.get()
            Logger.info(TAG, logMsg)
        }
        CommonUtils.toLifecycleScope(this.lifecycleOwner).launch(Dispatchers.Main, block = (PreviewStopper(2, null) as suspend CoroutineScope.() -> Unit))
        val view = this.surfaceView
        val parent = view?.parent
        val parentView = parent as? ViewGroup
        // The surface is detached from whatever parent it now has, then the container is cleared
        // too.
        if (parentView != null && view != null) {
            parentView.removeView(view)
        }
        this.surfaceView = null
        this.container.removeAllViews()
        Logger.debug(TAG, AppHelper.removeMarkers("rem(ove)All*Vie+ws"))
    }

    internal fun startLocalPreview( engine: RtcEngine) {
        val containerView = this.container
        if (containerView != null) {
            val surface = SurfaceView(CoreApplication.appInstance)
            this.surfaceView = surface
            surface.setZOrderMediaOverlay(true)
            // Old children are cleared so the new surface is the only child; -1 is MATCH_PARENT
            // for both width and height.
            if (containerView.getChildCount() > 0) {
                containerView.removeAllViews()
            }
            // Only FrameLayout and RelativeLayout containers get the surface; for other ViewGroups
            // it is created and bound to the canvas but never added.
            if (containerView is FrameLayout) {
                containerView.addView(surface, FrameLayout.LayoutParams(-1, -1))
            } else if (containerView is RelativeLayout) {
                containerView.addView(surface, RelativeLayout.LayoutParams(-1, -1))
            }
            
            val surfaceView: View? = this.surfaceView
            if (surfaceView is TextureView || surfaceView is SurfaceView) {
                val uid = UserManager.getUidAsInt()
                val localCanvas = VideoCanvas(surfaceView, 1, uid)
                RtcManager.engine?.setupLocalVideo(localCanvas)
            }
        }
        // The shared enabled flag makes switchCamera run only on the first preview, so later
        // previews do not flip the camera back.
        if (!RtcManager.enabled) {
            RtcManager.enabled = true
            engine.switchCamera()
        }
        val captureFormat = CameraCapturerConfiguration.CaptureFormat(640, 480, 15)
        val captureConfig = CameraCapturerConfiguration(captureFormat)
        engine.setCameraCapturerConfiguration(captureConfig)
        // On SDK 35 or later the preview is stopped first, so startPreview always begins from a
        // stopped state.
        if (RtcManager.isSdk35OrLater()) {
            engine.stopPreview()
        }
        engine.startPreview()
    }

    companion object {
         val TAG: String = AppHelper.removeMarkers("dq-") + CameraPreviewHolder::class.java.simpleName
    }
}
