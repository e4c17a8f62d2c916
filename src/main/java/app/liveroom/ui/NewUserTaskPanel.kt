/*
 * Cycles new-user task cards in the live room and keeps the targets used by the gift button.
 * Snapshots from roomViewModel.toastEvent reach TaskListLoadedHandler, which refills taskList,
 * resets taskIndex and calls showCurrentTask. Each task then runs a countdown that shows its card
 * at tick 10 and hides it and advances at tick 0. Gift-tip messages separately set targetUserId
 * and targetRoomId, show the loading layout and start a 5-tick countdown. Both button listeners
 * read currentTask and the target ids from this panel and log through logTaskEvent.
 */
package app.liveroom.ui

import android.graphics.Color
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.EW
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import app.analytics2.EventRecord
import app.tracking.EventTracker
import app.audio2.FlowTimer
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.image.target.ImageLoader
import app.lifecycle.LifecycleScopes
import app.live.proto.GiftTipsMessage
import app.mapping.ExtendedMappings
import app.room.model.TaskItem
import app.text.AppHelper
import app.ui.util.ViewUtils
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import kotlinx.coroutines.Job

/**
 * The buttons are wired in initViews, so the listeners read this panel's fields at tap time rather
 * than at setup.
 */
class NewUserTaskPanel(
    host: View,
    lifecycleOwner: LifecycleOwner,
) : LiveRoomController(host, lifecycleOwner) {

    /**
     * Only TaskListLoadedHandler refills this list, and taskIndex points into it.
     */
    val taskList = mutableListOf<TaskItem>()
    var taskIndex = 0
    var taskJob: Job? = null
    var infoJob: Job? = null
    var currentTask: TaskItem? = null
    var targetUserId: String = AppHelper.removeMarkers("")
    var targetRoomId: String = AppHelper.removeMarkers("")

    lateinit var containerLayout: ConstraintLayout
    lateinit var loadingLayout: ConstraintLayout
    lateinit var titleText: TextView
    lateinit var actionButton: TextView
    lateinit var rewardText: TextView
    lateinit var skipButton: TextView
    lateinit var iconView: ImageView

    override fun initViews(host: View) {
        containerLayout = host.findViewById(R.id.ngy)
        loadingLayout = host.findViewById(R.id.n3n)

        titleText = host.findViewById(R.id.g7e)
        actionButton = host.findViewById(R.id.g7w)
        rewardText = host.findViewById(R.id.g3k)
        skipButton = host.findViewById(R.id.g3l)
        iconView = host.findViewById(R.id.n_p)
        actionButton.setOnClickListener(TaskButtonClickListener(actionButton, this))
        skipButton.setOnClickListener(GiftButtonClickListener(skipButton, this))
    }

    override fun onRoomInfoUpdated(info: LiveRoomInfo) {
        // nothing to do
    }

    override fun observeRoomInfo() {
        super.observeRoomInfo()

        // Each tip message replaces the previous target ids, so the gift button always uses the
        // most recent tip.
        ExtendedMappings.customerMapping.subscribe(LifecycleScopes.toLifecycleScope(lifecycleOwner)) { tipsMessage: GiftTipsMessage, _: Boolean ->
            targetUserId = tipsMessage.giftId.toString()
            targetRoomId = tipsMessage.giftGroup
            ViewUtils.show(loadingLayout)
            // The tip text is parsed as HTML, so its markup is rendered rather than shown
            // literally.
            rewardText.text = Html.fromHtml(tipsMessage.tipsMsg)
            infoJob = FlowTimer.countDown(
                5, LifecycleScopes.toLifecycleScope(lifecycleOwner),
                null, ErrorCallback(this, tipsMessage)
            )
        }
        roomViewModel.toastEvent.observe(lifecycleOwner, LiveDataObserverAdapter(TaskListLoadedHandler(this)))
    }

    /**
     * Clearing taskJob lets a later list load start cleanly.
     */
    override fun onCleanup() {
        taskJob?.cancel()
        taskJob = null
        ViewUtils.hide(containerLayout)
        infoJob?.cancel()
    }

    fun showCurrentTask() {
        // Past the end nothing more is shown. For example, with three tasks, tick 0 of index 2
        // sets taskIndex to 3, and the next call returns here.
        if (taskIndex >= taskList.size) return

        currentTask = taskList[taskIndex]

        // The callback acts only on ticks 10 and 0, and every other tick value is ignored.
        val countDown = 20
        taskJob = FlowTimer.countDown(countDown, LifecycleScopes.toLifecycleScope(lifecycleOwner), { tick: Int ->
            when (tick) {
                0 -> {
                    ViewUtils.hide(containerLayout)
                    taskIndex += 1
                    // The recursive call replaces taskJob with the next task's countdown.
                    showCurrentTask()
                }
                10 -> {
                    ViewUtils.show(containerLayout)
                    titleText.text = currentTask?.desc ?: AppHelper.removeMarkers("")
                    ImageLoader.loadWithCallback(activity, iconView, currentTask?.buttonColor)
                    // A null or malformed code makes Color.parseColor throw.
                    actionButton.setTextColor(Color.parseColor(currentTask?.code))
                    logTaskEvent(AppHelper.removeMarkers("sho(w"), currentTask?.id ?: AppHelper.removeMarkers(""))
                }
            }
        })
    }

    /**
     * Builds one tracking record from the given type and task plus the room id, anchor id, room
     * number and mode. It is called with "show" at tick 10 and when the action button is tapped. A
     * missing room info or task id falls back to removeMarkers("").
     */
    fun logTaskEvent(type: String, task: String) {
        val sid = roomViewModel.roomInfo.value?.roomId ?: AppHelper.removeMarkers("")
        val tid = roomViewModel.anchorUserId.value.toString()
        val roomNo = roomViewModel.roomNo
        val roomMode = roomViewModel.roomMode.toString()
        val record = EventRecord(AppHelper.removeMarkers("new(_us)er_*tas+k_g,uid-ed"))
        EW.qD("typ(e", record, type, "tas(k", task)
        EW.qD("roo(m_i)d", record, sid, "tar(get)_ui*d", tid)
        EW.qD("liv(e_i)d", record, roomNo, "mod(e_t)ype", roomMode)
        EventTracker.track(record, false, 3)
    }
}
