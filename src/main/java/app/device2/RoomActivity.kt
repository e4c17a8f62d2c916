package app.device2

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.event.LiveEventPoster
import app.eventbus.EventBus
import app.liveroom.ui.SendGiftController
import app.viewmodel.LiveRoomViewModel
import com.alnera.video.vibe.live.base_comm.BaseRoomParams
import app.text.StringDecoder

/**
 * Base screen of a live room: reads the room params from the launch intent, inflates the layout and
 * runs the setup hooks that room screens override.
 */
abstract class RoomActivity : AppCompatActivity() {

    lateinit var rootView: View

    lateinit var roomParams: BaseRoomParams

    lateinit var roomViewModel: LiveRoomViewModel

    @JvmField
    var roomLiveInfo: SendGiftController? = null

    /** Bottom bar root registered by the party-room bottom fragment while its view exists. */
    var bottomRootView: View? = null

    var isReleased = false

    /**
     * Set by RoomInfoUpdater on every room info update: true only when the room type is not 1 and
     * the room is not in video mode.
     */
    var contained = false
        private set

    fun isContained(contained: Boolean) {
        this.contained = contained
    }

    abstract fun getLayoutRes(): Int

    abstract fun initViews()

    open fun onSetupViews() {
    }

    open fun onPostInit() {
        onSetupViews()
    }

    open fun onPreCreate() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        roomParams = readRoomParams(intent)
        rootView = layoutInflater.inflate(getLayoutRes(), null)
        setContentView(rootView)
        roomViewModel = ViewModelProvider(this)[LiveRoomViewModel::class.java]
        // Registered before the hooks run; releaseResources unregisters.
        EventBus.instance.register(this)
        initViews()
        onPostInit()
        onPreCreate()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        roomParams = readRoomParams(intent)
    }

    private fun readRoomParams(intent: Intent?): BaseRoomParams {
        return intent?.getParcelableExtra<BaseRoomParams>(StringDecoder.decode("roo(m_d)ata")) ?: BaseRoomParams()
    }

    /** Stores the room type and applies it to the screen. */
    fun setRoomStatus(roomType: Int) {
        roomParams.roomType = roomType
        updateRoomTypeVisibility(roomType)
    }

    /** Hook for room screens that show or hide views by room type. */
    open fun updateRoomTypeVisibility(roomType: Int) {
    }

    /** Portrait or landscape for the room content. */
    open fun applyOrientation(isPortrait: Boolean, nearLand: Boolean = false) {
        requestedOrientation = if (isPortrait) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else if (nearLand) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    /** Pops the fragment last shown over the room, if any. */
    fun removeCurrentFragment() {
        val fm = supportFragmentManager
        if (fm.backStackEntryCount > 0 && !fm.isStateSaved) {
            fm.popBackStack()
        }
    }

    /**
     * Room parts that asked for a permission (the mic seat 5003/5006, the local music list 5007) take
     * the answer as live-room event 4137 with the request code.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        LiveEventPoster.post(4137, requestCode)
    }

    override fun finish() {
        super.finish()
        // finish and onDestroy both reach here; releaseResources runs once per instance.
        if (isReleased) return
        releaseResources()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!isReleased) {
            releaseResources()
        }
    }

    open fun releaseResources() {
        isReleased = true
        bottomRootView = null
        EventBus.instance.unregister(this)
    }
}
