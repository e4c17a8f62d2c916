package app.live.room2

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.eventbus.EventBus
import app.live.message.NotificationCmdAck
import app.live.room3.LiveViewModel
import app.live.room3.StartLiveTask
import app.user.UserManager
import app.viewmodel.LiveRoomViewModel
import com.alnera.video.vibe.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The anchor's set-up page before a live, which LiveRoomActivity adds to R.id.ow2 with the room
 * params under "room_data" in its arguments (read by [roomViewModel]'s SavedStateHandle).
 *
 * Worked out from its callers: it shows the room set-up ([RoomContentSection] over
 * [roomViewModel]) and a start button. A party room tab (type 2) starts with the microphone only
 * ([RoomModeStartHandler], permission request 5003); the other tabs need camera and microphone
 * ([PermissionRequestHandler], request 5001), as LiveRoomActivity tells the two apart. Both call
 * [startLive], which sends the set-up to the server through the activity's [LiveViewModel]
 * ([StartLiveTask], in the field order of LiveApi.startLive). The started room is posted as
 * event 8193, the "live started" event LiveRoomActivity, CameraPreviewHolder, PartyMicPresenter
 * and FaceCountdownPresenter handle, and the page is hidden until LiveRoomActivity shows it
 * again ([setRoomVisible]) after a restart.
 */
class LiveRoomFragment : Fragment() {

    companion object {
        const val TAG = "LiveRoomFragment"
    }

    val roomViewModel: LiveRoomViewModel by viewModels()

    /** Permission refusals in a row; the handlers toast and report from the second one on. */
    var permissionDenyCount = 0

    /** Set once the party room start button was clicked (RoomModeStartHandler). */
    var roomModeStartClicked = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = FrameLayout(requireContext())
        val content = ComposeView(requireContext()).apply {
            setContent { RoomContentSection(this@LiveRoomFragment).invoke(currentComposer, 0) }
        }
        layout.addView(content, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val start = Button(requireContext()).apply {
            setText(R.string.start_live)
            setOnClickListener { v ->
                if (roomViewModel.selectedTab.value?.type == 2) {
                    RoomModeStartHandler(this@LiveRoomFragment).invoke(v)
                } else {
                    PermissionRequestHandler(this@LiveRoomFragment).invoke(v)
                }
            }
        }
        layout.addView(start, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        roomViewModel.observeCover()
        val liveViewModel = ViewModelProvider(requireActivity())[LiveViewModel::class.java]
        liveViewModel.liveInfo.observe(viewLifecycleOwner) { info ->
            setLoading(false)
            if (info != null) {
                setRoomVisible(false)
                EventBus.postEvent(NotificationCmdAck(8193, info))
            }
        }
        liveViewModel.errorInfo.observe(viewLifecycleOwner) { setLoading(false) }
        liveViewModel.failCode.observe(viewLifecycleOwner) { setLoading(false) }
    }

    /**
     * Starts the live of room type [type] with the selected set-up: the current mic's title and
     * cover, the announcement, the game (type 1) or theme (type 2), the mic count, the tab's mode,
     * the ticket (its ticketId, the form's ticket_id) and the selected seat mode. A
     * start already running is not repeated.
     */
    fun startLive(type: Int) {
        val liveViewModel = ViewModelProvider(requireActivity())[LiveViewModel::class.java]
        if (liveViewModel.starting) return
        liveViewModel.starting = true
        setLoading(true)
        val vm = roomViewModel
        val mic = vm.currentMic.value
        val gameId = if (type == 1) vm.primaryGameInfo.value?.gameId else null
        val themeId = if (type == 2) vm.secondaryGameInfo.value?.gameId else null
        val task = StartLiveTask(
            mic?.title, UserManager.getUid(), type, gameId, mic?.cover, vm.roomTitle.value, themeId,
            vm.micCount.value, vm.selectedTab.value?.roomModeType ?: 0, vm.ticketInfo.value?.ticketId ?: 0,
            vm.seatSelection.value?.modeType ?: 0, liveViewModel, null
        )
        liveViewModel.viewModelScope.launch(block = task as suspend CoroutineScope.() -> Unit)
    }

    /** Shows or clears the loading state of the set-up ([LiveRoomViewModel.isLoading]). */
    fun setLoading(loading: Boolean) {
        roomViewModel.isLoading.value = loading
    }

    /** Shows or hides the set-up page. */
    fun setRoomVisible(visible: Boolean) {
        view?.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
