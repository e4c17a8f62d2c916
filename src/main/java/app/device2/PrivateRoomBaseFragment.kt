package app.device2

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.text.AppHelper
import app.ui6.BaseFragment
import app.user.UserManager
import app.user.ext.matchesName
import app.coroutine.intrinsics.CommonUtils
import app.viewmodel.LiveRoomViewModel
import com.alnera.video.vibe.data.model.privat.PrivateRoomCallInfo
import com.alnera.video.vibe.live.base_comm.BaseRoomParams
import com.alnera.video.vibe.live.intimate.PrivateRoomActivity
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo

/**
 * Base for private-room fragments. Params come from the arguments, and the view model is shared
 * with the host activity.
 */
abstract class PrivateRoomBaseFragment : BaseFragment() {
    lateinit var viewModel: LiveRoomViewModel
    var roomParams: BaseRoomParams? = null
    var callInfo: PrivateRoomCallInfo? = null

    companion object {
        const val DEFAULT_MODE = 0
    }

    // --- BaseFragment lifecycle ---

    override fun onInit() {
        // Retrieve room parameters from arguments
        roomParams = arguments?.getParcelable(AppHelper.removeMarkers("roo(m_d)ata"))
        // Retrieve call information if the host is a private room
        val host = hostActivity
        // With any other host activity, callInfo stays null.
        if (host is PrivateRoomActivity) {
            callInfo = host.privateCallInfo
        }
    }

    override fun initToolbar() {
    }

    override fun initListeners() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The view model is scoped to hostActivity, so fragments in one activity share its
        // roomInfo. Null infos never reach onRoomInfoChanged.
        super.onCreate(savedInstanceState)
        // Initialize shared ViewModel for live room data
        val model = ViewModelProvider(hostActivity).get(LiveRoomViewModel::class.java)
        viewModel = model
        // Observe live room info updates and notify subclass
        model.roomInfo.observe(this, Observer { info ->
            info?.let { onRoomInfoChanged(it) }
        })
    }

    // --- Hook for subclasses ---

    /**
     * Called when LiveRoomInfo is updated.
     * Override this to handle room info changes.
     */
    open fun onRoomInfoChanged(info: LiveRoomInfo) {
    }

    // --- Status checks ---

    fun isCallEnabled(): Boolean {
        // Null params count as not enabled.
        return roomParams?.isPushRoom() ?: false
    }

    fun isCurrentUserCall(): Boolean {
        // True only when the anchor uid matches the current user and isInterviewee is false.
        val anchorUid = roomParams?.getAnchorUid()
        return UserManager.matchesName(anchorUid) && !CommonUtils.isInterviewee()
    }
}
