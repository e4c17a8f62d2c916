/*
 * Drives the live room's task progress widget. initViews binds the three views and sets a click
 * handler that opens a task dialog. observeRoomInfo keeps the widget's visibility, count text and
 * bar in step with the task list carried by roomViewModel.toastEvent. refreshState lets a caller
 * hide the widget, or show it only when a task list exists. The lateinit views must be bound by
 * initViews before refreshState or the observer touch them.
 */
package app.liveroom.ui

import app.live.base.BaseLiveRoomController as LiveRoomController
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import app.event.LiveEventPoster
import app.mapping.ExtendedMappings
import bundles.BundleWriter
import app.obvoro.LiveTaskDialog
import app.storage.AppUtils
import app.text.StringDecoder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo

/**
 * Manages the display and click interaction of the task progress indicator in the live room.
 * It shows the task dialog upon user interaction.
 */
class TaskProgressHolder(
    containerView: View,
    lifecycleOwner: LifecycleOwner
) : LiveRoomController(containerView, lifecycleOwner) {

    lateinit var actionContainer: ConstraintLayout
    lateinit var progressBar: ProgressBar
    lateinit var countLabel: TextView

    /**
     * Refreshes the visibility based on current task status.
     */
    fun refreshState(isVisible: Boolean) {
        // Shows the widget only when the caller asks for it and the latest toast event carries a
        // task list; a null event or null list hides it.
        val targetVisibility = isVisible && roomViewModel.toastEvent.value?.taskList != null
        AppUtils.setVisible(actionContainer, targetVisibility)
    }

    override fun onRoomInfoUpdated(info: LiveRoomInfo) {}

    override fun initViews(containerView: View) {
        progressBar = containerView.findViewById(R.id.opg)
        countLabel = containerView.findViewById(R.id.gk2)
        actionContainer = containerView.findViewById(R.id.ngq)

        actionContainer.setOnClickListener {
            // Debounce mechanism to prevent double-clicking
            actionContainer.isClickable = false

            // These values are read from roomViewModel at click time, so the dialog gets the
            // current room data; ownerInfo is null when roomInfo has no value.
            val fragmentManager = activity.supportFragmentManager
            val liveId = roomViewModel.roomNo
            val roomId = roomViewModel.roomInfo.value?.roomId ?: StringDecoder.decode("")
            val ownerInfo = roomViewModel.roomInfo.value?.anchorInfo
            val modeType = roomViewModel.roomMode1
            val dialogTag = StringDecoder.decode("UnP(ayU)ser*Tas+kDi,alo-g")

            // Only show the dialog once and never on a destroyed fragment manager
            if (!fragmentManager.isDestroyed && fragmentManager.findFragmentByTag(dialogTag) == null) {
                // The arguments carry the live and room ids as strings, the mode as an int and the
                // owner info as a serializable.
                val extraArguments = Bundle()
                BundleWriter.putStrings("liv(e_i)d", extraArguments, liveId, "roo(m_i)d", roomId)
                extraArguments.putInt(StringDecoder.decode("mod(e_t)ype"), modeType)
                extraArguments.putSerializable(StringDecoder.decode("own(er_)inf*o"), ownerInfo)
                val dialog = LiveTaskDialog()
                dialog.arguments = extraArguments
                dialog.show(fragmentManager, dialogTag)
            }

            // Re-enable the click after 600 ms
            actionContainer.postDelayed({
                // This runs whether or not a dialog was shown, so the widget always becomes
                // clickable again.
                actionContainer.isClickable = true
            }, 600L)
        }
    }

    override fun observeRoomInfo() {
        super.observeRoomInfo()
        roomViewModel.toastEvent.observe(lifecycleOwner) { event ->
            if (event != null) {
                val taskList = event.taskList
                AppUtils.setVisible(
                    actionContainer,
                    taskList != null
                )
                if (taskList != null) {
                    // Tasks whose bgIcon equals 1 count as completed. For example, 5 tasks with 2
                    // such give "2/5", max 5 and progress 2; an empty list gives "0/0".
                    val completedCount = taskList.tasks.count { it.bgIcon == 1 }
                    val totalCount = taskList.tasks.size
                    countLabel.text = "$completedCount/$totalCount"
                    progressBar.max = totalCount
                    progressBar.progress = completedCount
                }
            }
        }
        // Each emission posts event 4200 with no payload, whatever the two emitted values are; the
        // subscription runs in the lifecycle's coroutine scope.
        ExtendedMappings.addressMapping.subscribe(lifecycleOwner.lifecycle.coroutineScope) { _, _ ->
            LiveEventPoster.post(4200, null)
        }
    }
}
