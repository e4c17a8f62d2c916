/*
 * Ignores snapshots without a task list. Otherwise it stops the running countdown, hides the card
 * and reloads only tasks whose bgIcon is 0. If none remain, the card stays hidden and taskIndex is
 * unchanged.
 */
package app.liveroom.ui

import app.room.model.RoomSnapshot
import app.ui.util.ViewUtils

class TaskListLoadedHandler(private val wp: NewUserTaskPanel) : (RoomSnapshot?) -> Unit {
    override fun invoke(it: RoomSnapshot?) {
        val taskListModel = it?.taskList ?: return
        wp.taskJob?.cancel()
        wp.taskJob = null
        ViewUtils.hide(wp.containerLayout)
        wp.taskList.clear()
        wp.taskList.addAll(taskListModel.tasks.filter { task ->
            task.bgIcon == 0
        })
        if (wp.taskList.isNotEmpty()) {
            wp.taskIndex = 0
            wp.showCurrentTask()
        }
    }
}
