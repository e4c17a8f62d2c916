package app.live4

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import Slx.UserConfigFileTask
import app.audio2.Logger
import app.audio2.ScreenRecordHelper
import app.config8.RemoteConfig2
import app.text.AppHelper
import app.user.UserManager
import com.alnera.video.vibe.lib_commons.services.live.MediaProjectionService
import app.live.base.BaseLiveRoomController as LiveRoomController

/**
 * Screen recording of the live room for the anchor's highlights: asks for screen-capture consent
 * when the anchor has authorized recording ([ProjectionPermissionHandler] stores 2), and on consent
 * ([handleProjectionResult]) starts and binds [MediaProjectionService]; [MediaProjectionConnection]
 * then keeps the service in [recordService] and shows the share dialog after each clip.
 */
class ScreenRecordController(
    container: View,
    lifecycleOwner: LifecycleOwner,
) : LiveRoomController(container, lifecycleOwner) {

    /** The bound recording service, set by [MediaProjectionConnection]. */
    var recordService: MediaProjectionService? = null

    private val connection = MediaProjectionConnection(this)

    private var bound = false

    override fun initViews(view: View) {
        // Anchors who authorized recording before are asked for consent again as the room opens.
        if (UserManager.isAnchor() && RemoteConfig2.recordingEnabled &&
            UserConfigFileTask.store.getInt(AppHelper.decode("liv(e_r)eco*rd_+aut,hor-ize"), 0) == 2
        ) {
            ScreenRecordHelper.requestScreenCapture(host)
        }
    }

    /**
     * The host's activity result: for the screen-capture request ([REQUEST_SCREEN_CAPTURE]) with
     * the user's consent, starts the recording service in the foreground and binds to it.
     */
    fun handleProjectionResult(reqCode: Int, resultCode: Int, data: Intent?) {
        if (reqCode != REQUEST_SCREEN_CAPTURE) return
        Logger.d(AppHelper.decode("Med(iaP)roj*ect+ion,Con-tro.lle/r"), "handleProjectionResult resultCode=$resultCode")
        if (resultCode != Activity.RESULT_OK || data == null) return
        val intent = Intent(host, MediaProjectionService::class.java)
            .putExtra(MediaProjectionService.EXTRA_RESULT_CODE, resultCode)
            .putExtra(MediaProjectionService.EXTRA_RESULT_DATA, data)
        ContextCompat.startForegroundService(host, intent)
        if (!bound) {
            bound = host.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        }
    }

    override fun onRelease() {
        recordService?.stopRecord()
        if (bound) {
            host.unbindService(connection)
            bound = false
        }
        host.stopService(Intent(host, MediaProjectionService::class.java))
        recordService = null
    }

    companion object {
        /** Request code of [ScreenRecordHelper.requestScreenCapture]. */
        const val REQUEST_SCREEN_CAPTURE = 102
    }
}
