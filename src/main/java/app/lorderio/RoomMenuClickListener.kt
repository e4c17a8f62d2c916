/*
 * Handles a tap on a row of the fan list dialog. It looks up the row's task by position and
 * ignores tasks whose status is 1; any other task is logged, the dialog is dismissed and an event
 * code is posted for the matching task id. Each id is matched first by hash code and then by exact
 * string comparison, so a different id sharing a hash posts nothing.
 */
package app.lorderio

import android.view.View
import app.event.LiveEventPoster as RoomEventBus
import app.text.AppHelper
import kotlin.jvm.internal.Lambda

class RoomMenuClickListener(private val dialog: FanListDialogFragment) : Lambda<Unit>(2), Function2<View, Int, Unit> {

    override fun invoke(view: View, position: Int) {
        val taskList = dialog.fans
        if (taskList != null) {
            // position must lie inside the list; an out-of-range index throws.
            val clickedTask = taskList[position]
            val taskId = clickedTask.taskId
            if (clickedTask.status != 1) {

                app.audio2.Logger.info(FanListDialogFragment.Companion.TAG, AppHelper.removeMarkerChars("cli(cke)d t*ask+Id=") + taskId)
                // The dialog is dismissed before any event is posted, also for tasks that post
                // nothing or have a null id.
                dialog.dismiss()
                if (taskId != null) {
                    when (taskId.hashCode()) {
                        -1866604593 -> {
                            // this task sends no event
                            taskId == AppHelper.removeMarkerChars("sta(y_i)n_r*oom")
                        }
                        -1788019397 -> {
                            if (taskId == AppHelper.removeMarkerChars("sha(re_)roo*m")) {
                                RoomEventBus.post(4172, null)
                            }
                        }
                        26331015 -> {
                            if (taskId == AppHelper.removeMarkerChars("sen(d_g)ift")) {
                                RoomEventBus.post(4173, null)
                            }
                        }
                        898956750 -> {
                            if (taskId == AppHelper.removeMarkerChars("cha(t_i)n_r*oom")) {
                                RoomEventBus.post(4171, null)
                            }
                        }
                    }
                }
            }
        }
    }
}
