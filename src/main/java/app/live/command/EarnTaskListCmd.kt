/*
 * Holds a notification payload whose only data is a list of LiveEarnTaskInfo entries, read from
 * the JSON key task_list. It gives that list value equality, a matching hash and a text form.
 */
package app.live.command

import app.offline.resource.ListFormatter
import app.text.StringDecoder
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.live.LiveEarnTaskInfo
import com.alnera.video.vibe.msg.nimsdk.customcmd.NotificationCmd

class EarnTaskListCmd : NotificationCmd() {
    @SerializedName("task_list")
    val taskList: MutableList<LiveEarnTaskInfo>? = mutableListOf()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EarnTaskListCmd) return false

        if (taskList != other.taskList) return false

        return true
    }

    override fun hashCode(): Int {
        // A null list hashes to 0, while an empty list hashes to 1 under the List hash rule, so
        // null and empty stay distinct, just as they do in equals.
        return taskList?.hashCode() ?: 0
    }

    override fun toString(): String {
        return ListFormatter.appendListAndClose(
            StringBuilder().append(StringDecoder.decode("Ear(nTa)skR*efr+esh,Cmd-(ta.skL/ist0=")),
            taskList,
            ')'
        )
    }
}
