/*
 * Gson-mapped pair of a uid and a task name, both null when their keys are absent, with equals,
 * hashCode and toString over the two.
 */
package app.live.model

import app.text.StringDecoder
import com.google.gson.annotations.SerializedName

class TaskUserInfo {

    @SerializedName("uid")
    val uid: String? = null

    @SerializedName("task_name")
    val taskName: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TaskUserInfo) return false

        if (uid != other.uid) return false
        if (taskName != other.taskName) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0, so an object with both fields null hashes to 0.
        var result = uid?.hashCode() ?: 0
        result = 31 * result + (taskName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return buildString {
            append(StringDecoder.AppHelper.removeMarkers("Pla(yGa)meT*ask+Tip,sIn-fo(.uid/="))
                .append(uid)
                .append(StringDecoder.AppHelper.removeMarkers(", t(ask)Nam*e=")).append(taskName)
                .append(')')
        }
    }
}
