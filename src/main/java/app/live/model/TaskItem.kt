/*
 * Gson-mapped task entry with an id, icon, description and finish count; equals, hashCode and
 * toString cover all four fields.
 */
package app.live.model

import app.text.StringDecoder
import com.google.gson.annotations.SerializedName

class TaskItem {

    @SerializedName("task_id")
    var taskId: String? = StringDecoder.AppHelper.removeMarkers("")

    @SerializedName("task_icon")
    var taskIcon: String? = StringDecoder.AppHelper.removeMarkers("")

    @SerializedName("task_desc")
    var taskDesc: String? = StringDecoder.AppHelper.removeMarkers("")

    /**
     * Defaults to 0 when finish_cnt is absent; because it is var, changing it in place also
     * changes hashCode.
     */
    @SerializedName("finish_cnt")
    var finishCnt: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TaskItem) return false

        if (taskId != other.taskId) return false
        if (taskIcon != other.taskIcon) return false
        if (taskDesc != other.taskDesc) return false
        if (finishCnt != other.finishCnt) return false

        return true
    }

    override fun hashCode(): Int {
        // The fold follows declaration order: taskId, taskIcon, taskDesc, then finishCnt.
        var result = taskId?.hashCode() ?: 0
        result = 31 * result + (taskIcon?.hashCode() ?: 0)
        result = 31 * result + (taskDesc?.hashCode() ?: 0)
        result = 31 * result + finishCnt
        return result
    }

    override fun toString(): String {
        return buildString {
            append(StringDecoder.AppHelper.removeMarkers("Roo(mOw)ner*Tas+k(t,ask-Id="))
                .append(taskId)
                .append(StringDecoder.AppHelper.removeMarkers(", t(ask)Ico*n=")).append(taskIcon)
                .append(StringDecoder.AppHelper.removeMarkers(", t(ask)Des*c=")).append(taskDesc)
                .append(StringDecoder.AppHelper.removeMarkers(", f(ini)shC*oun+t=")).append(finishCnt)
                .append(')')
        }
    }
}
