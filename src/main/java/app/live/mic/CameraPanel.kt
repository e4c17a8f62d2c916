/*
 * Shows and drives the camera toggle for the current user's mic seat in a video-mode live room.
 * The button's visibility comes from the mic list, which arrives through room info updates or
 * through main-thread EventBus events. Its selected state mirrors whether the user's video status
 * is on. A tap either launches a permission request or sends a video-off seat request through
 * setVideoEnabled. The permission launcher exists only from onRoomReady, which registers it, until
 * onCleanup, which unregisters it, so taps before registration launch nothing.
 */
package app.live.mic

import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.lifecycle.LifecycleOwner
import app.audio2.LazyViewFinder
import app.audio2.ViewSupplier
import app.chatroom3.LiveRoomReporter
import app.delegate.PropertyBinding
import app.dispatch.CallbackDispatcher
import app.format.LogUtils.logWithValue
import app.eventbus.Subscribe as EventComponent
import app.live.base.BaseLiveRoomController as LiveRoomController
import org.greenrobot.eventbus.Subscribe as OnEvent
import androidx.activity.result.ActivityResultLauncher as ActivityLauncher
import app.live.model.LiveMicInfo
import app.model4.TaggedValueC
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission as SinglePermissionContract
import app.storage.KvStore
import app.text.StringDecoder
import app.ui.util.DialogUtils
import androidx.activity.ComponentActivity as HostActivity
import app.user.SessionHolder.UserManager
import app.viewmodel.CameraToggleFailReporter
import app.viewmodel.CameraToggleReporter
import app.viewmodel.MicSeatManager
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.data.LiveMicUserInfo
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import org.greenrobot.eventbus.ThreadMode
import java.util.UUID

@EventComponent
class CameraPanel(rootView: View, lifecycleOwner: LifecycleOwner) : LiveRoomController(rootView, lifecycleOwner) {

    /**
     * Looked up lazily from rootView and nullable, so every use goes through a safe call and a
     * missing view just skips that step.
     */
    private val btnCamera: ImageView? by LazyViewFinder(R.id.nxk, ViewSupplier(rootView))

    private val llCameraContainer: View? by LazyViewFinder(R.id.o_o, ViewSupplier(rootView))

    /**
     * Null until onRoomReady registers it, and it stays null if the host is not a
     * ComponentActivity.
     */
    private var permissionLauncher: ActivityLauncher<String>? = null

    // Persisted flag, defaults to true when nothing is stored
    private var showCamera: Boolean by run<PropertyBinding<Boolean>> {
        // The key is decoded once, when the delegate is created, and both accessors share it.
        val key = StringDecoder.decode("sho(w_c)ame*ra_+new")
        // The getter reads the store on every access, so nothing is cached here, and the elvis
        // also covers a null read.
        PropertyBinding<Boolean>({ _ ->
            KvStore.getBoolean2(key, true) ?: true
        }, { _, v ->
            KvStore.putValue(v, key)
        })
    }

    /**
     * Scoped to the host activity's view-model store, not to this panel.
     */
    private val viewModel by host.viewModels<MicSeatManager>()

    init {
        btnCamera?.let { camera ->
            camera.setOnClickListener {
                // Clicking is disabled here and re-enabled 600 ms later by the posted runnable, so
                // repeated taps inside that window are dropped.
                camera.isClickable = false
                // Cleared and persisted on every tap, so each later updateMicUsers call keeps the
                // container hidden.
                showCamera = false
                if (llCameraContainer?.visibility == View.VISIBLE) {
                    llCameraContainer?.visibility = View.GONE
                }
                btnCamera?.let {
                    // Not selected means the user's video status is not on (see updateMicUsers),
                    // so this branch asks for the permission first; the result goes to the
                    // registered dispatcher, not back here.
                    if (!it.isSelected) {
                        permissionLauncher?.launch(StringDecoder.decode("and(roi)d.p*erm+iss,ion-.CA.MER/A"))
                    } else {
                        // Selected means video is on, so the tap turns it off without any
                        // permission request.
                        setVideoEnabled(false)
                    }
                }
                camera.postDelayed({ camera.isClickable = true }, 600)
            }
        }
    }

    override fun initViews(rootView: View) {

    }

    override fun onCleanup() {
        permissionLauncher?.unregister()
    }

    override fun onRoomInfoUpdated(roomInfo: LiveRoomInfo) {
        // Outside video mode both views are hidden and the mic list is not examined.
        if (roomInfo.isVideoMode) {
            updateMicUsers(roomInfo.micList)
        } else {
            btnCamera?.visibility = View.GONE
            llCameraContainer?.visibility = View.GONE
        }
    }

    fun setVideoEnabled(enabled: Boolean) {
        val roomInfo = roomViewModel.roomInfo.value
        val mine = roomInfo?.findMicUser(UserManager.uid, null)
        // The value is -1 when the user is not on the mic list; a micId of 0 also falls into the
        // logging branch below.
        val position = mine?.run { micId } ?: -1
        val session = viewModel
        val roomId = roomParams?.liveId ?: StringDecoder.decode("")
        val from = LiveRoomReporter.sessionTag
        val request = if (position > 0) {
            // Taken before the request is built and handed to both reporters along with the
            // requested state.
            val startTime = System.currentTimeMillis()
            val data = MicSeatManager.buildMicRequest(
                session,
                if (enabled) StringDecoder.decode("vid(eo_)on") else StringDecoder.decode("vid(eo_)off"),
                position,
                roomId,
                UserManager.uid,
                from
            )
            data.dataLiveData.observe(null, CameraToggleReporter(enabled, startTime))
            data.errorLiveData.observe(null, CameraToggleFailReporter(enabled, startTime))
            data
        } else {
            val tag = StringDecoder.decode("dq-(Roo)mMi*cAc+tio,nVi-ewM.ode/l")
            logWithValue("sen(dVi)deo*OnO+rOf,f e-rro.r m/icI0d =1 ", StringBuilder(), position, tag)
            null
        }
        // Only a built request is passed on with the context; the null from the logging branch
        // skips this.
        request?.let { DialogUtils.handleContextResult(it, context, null) }
    }

    fun updateMicUsers(micUsers: List<LiveMicUserInfo>?) {
        val uid = UserManager.uid
        // Example: with the user on the list and showCamera true, both views become visible. A
        // null list, or one without the user, hides both and leaves the selected state unchanged.
        val micUser = micUsers?.find { it.uid == uid }
        btnCamera?.visibility = if (micUser != null) View.VISIBLE else View.GONE
        // Reads the visibility assigned just above, so this line must stay after it.
        llCameraContainer?.visibility =
            if (btnCamera?.visibility == View.VISIBLE && showCamera) View.VISIBLE else View.GONE
        if (micUser != null) {
            // Only the exact string "on" selects the button; any other status deselects it.
            btnCamera?.isSelected = micUser.videoStatus == "on"
        }
    }

    @OnEvent(threadMode = ThreadMode.MAIN)
    fun onPartyRoomEvent(wsResponse: TaggedValueC) {
        // Events outside video mode are ignored, and a payload that is not LiveMicInfo is dropped
        // by the safe cast.
        if (roomParams?.isVideoMode == true) {
            // 77835 carries the updated mic seat list
            if (wsResponse.code == 77835) {
                (wsResponse.payload as? LiveMicInfo)?.run { updateMicUsers(micList) }
            }
        }
    }

    override fun onRoomReady() {
        val activity = host as? HostActivity
        // This register overload is not tied to a lifecycle, which is why onCleanup must
        // unregister it; each call uses a fresh random key.
        permissionLauncher = activity?.activityResultRegistry?.register(
            UUID.randomUUID().toString(), SinglePermissionContract(), CallbackDispatcher(this@CameraPanel, 8)
        )
    }
}
