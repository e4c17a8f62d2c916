/*
 * Always posts the fetched daily-task data on the EventBus, then decides whether to build a
 * DailyTaskDialog. When it does, it stores the dialog as the current one and shows it.
 */
package com.alnera.video.vibe.internal.dialog

import androidx.fragment.app.FragmentActivity
import app.eventbus.EventBus
import app.net4.BaseResponse
import com.alnera.video.vibe.lib_commons.model.UserDailyTaskModel

fun dailyTaskDialogCoroutine(
    response: BaseResponse<UserDailyTaskModel>,
    source: String,
    showAlways: Boolean,
    fragmentManager: FragmentActivity,
) {
    EventBus.post(response.data)
    val shown = DailyTaskDialog.isDailyTaskShown
    if (shown) {
        // Applies only when a task dialog was already shown and the call comes from after_live.
        // The shown flag is reset, and only status 2 continues to the checks below.
        if (source == "after_live") {
            DailyTaskDialog.isDailyTaskShown = false
            if (response.data.status != 2) return
        }
    }
    // Returns on status 0, on canShow false, or on status 3 unless showAlways is set. For example,
    // status 3 with showAlways true is still shown.
    if (response.data.status == 0 || !response.data.canShow || !showAlways && response.data.status == 3) return
    val dailyTaskModel = response.data
    val dailyTaskDialog = DailyTaskDialog(fragmentManager, dailyTaskModel, source)
    DailyTaskDialog.currentDialog = dailyTaskDialog
    dailyTaskDialog.show()
}
