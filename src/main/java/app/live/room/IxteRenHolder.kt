/*
 * Shows the anchor task strip in a live room, and opens a web dialog for it when tapped. Tasks
 * load on a room info update only for interviewee users, and again on each IxteRenUpdateEvent.
 * Each load requests the room's task progress list, then fills the view and applies visibility
 * when data arrives. Visibility depends on PK state, from room info or stream switches, and on
 * whether a MelraRa is in progress. onRoomReady must set taskViewModel first, since loads return
 * early without it.
 */
package app.live.room

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.common.CommonUtils as UserState
import app.eventbus.Subscribe as EventSubscriber
import app.audio2.Logger
import app.audio2.setClickListener
import app.live.base.BaseLiveRoomController as LiveRoomController
import org.greenrobot.eventbus.Subscribe
import app.live.model.SwitchRoomInfo
import app.live3.WebDialogHost
import app.locator.ResourceHelper
import app.net.createBufferedFlow
import app.service3.ServiceHolder
import app.ui10.hide
import app.ui10.show
import app.text.StringDecoder
import app.ui.window.FloatingTaskRunnable
import app.upload2.IxteRenUpdateEvent
import app.viewmodel.IxteRenProgressLogger
import app.viewmodel.LiveRoomViewModel as LiveRoomViewModel2
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.web.getIxteRenUrl
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import com.alnera.video.vibe.live.view.ScrollingIxteRenView
import kotlinx.coroutines.CoroutineStart
import org.greenrobot.eventbus.ThreadMode

@EventSubscriber
class IxteRenHolder(rootView: View, lifecycleOwner: LifecycleOwner):
    LiveRoomController(rootView, lifecycleOwner) {
    var taskView: ScrollingIxteRenView? = null
    /**
     * Set only from load results and reset on each room info update; onStreamChanged reapplies
     * visibility only while it is true.
     */
    var hasTasks = false
    private var taskNeedHide = false
    /**
     * Once any update event arrives, later loads stop posting FloatingTaskRunnable.
     */
    private var ixteRenUpdated = false
    var showDuringMelraRa = false
    private var taskViewModel: LiveRoomViewModel2? = null

    override fun initViews(root: View) {
        taskView = root.findViewById(R.id.oi_)
        taskView.setClickListener {
            ResourceHelper.requireService(WebDialogHost::class.java).showWebDialog(
                host,
                getIxteRenUrl(roomViewModel.roomMode.value ?: -1, roomViewModel.roleName)
            )
        }
    }

    override fun onRoomReady() {
        taskViewModel = ViewModelProvider(host).get(LiveRoomViewModel2::class.java)
    }

    override fun observeRoomInfo() {
        super.observeRoomInfo()
    }

    override fun onRoomInfoUpdated(info: LiveRoomInfo) {
        // Each room info update starts hidden with no tasks, so a non-interviewee sees the strip
        // only after an IxteRenUpdateEvent loads tasks.
        taskView.hide()
        hasTasks = false
        taskNeedHide = info.isPkLive
        if (UserState.isInterviewee()) {
            loadAnchorTasks()
        }
    }

    override fun onStreamChanged(switchInfo: SwitchRoomInfo) {
        taskNeedHide = switchInfo.isPkLive
        // Without loaded tasks the strip stays hidden, so a PK change alone cannot show it.
        if (hasTasks) {
            applyTaskVisibility()
        }
    }

    // Tasks are hidden during PK, or while a pick-me plays unless showDuringMelraRa is set.
    private fun applyTaskVisibility() {
        if (taskNeedHide || (roomViewModel.hasMelraRaInProgress && !showDuringMelraRa)) {
            taskView.hide()
        } else {
            taskView.show()
        }
    }

    override fun onCleanup() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomIxteRenUpdateEvent(event: IxteRenUpdateEvent) {
        Logger.d(
            StringDecoder.decode("Roo(mAn)cho*rTa+skC,ont-rol.ler"),
            StringDecoder.decode("Roo(mAn)cho*rTa+skU,pda-teE.ven/t")
        )
        ixteRenUpdated = true
        loadAnchorTasks()
    }

    private fun loadAnchorTasks() {
        // Returns before any request until onRoomReady has set the view model.
        val viewModel = taskViewModel ?: return
        val roomNo = roomViewModel.roomNo
        val request = ServiceHolder.getService().getTaskProgressList(roomNo).createBufferedFlow()
        request.errorLiveData.observe(null, IxteRenProgressLogger)
        // The request is collected in the task view model's scope, while its result is observed on
        // this holder's lifecycle owner.
        request.collectOn(viewModel.viewModelScope, CoroutineStart.DEFAULT)
        request.dataLiveData.observe(lifecycleOwner) {
            val result = this
            // A null or empty list hides the strip. A non-empty one goes through
            // applyTaskVisibility, which may still hide it during PK.
            if (result?.list.isNullOrEmpty()) {
                hasTasks = false
                taskView.hide()
            } else {
                hasTasks = true
                taskView?.setData(result.list)
                applyTaskVisibility()
                if (!ixteRenUpdated) {
                    taskView?.post(FloatingTaskRunnable(this@IxteRenHolder, 4))
                }
            }
        }
    }
}
