/*
 * Bundles a Gson-mapped RoomProfile, its list of TaskItem entries and a member count. equals and
 * hashCode defer to the nested types' own equals and hashCode, so two instances match only when
 * every profile field matches and every task matches in list order.
 */
package app.live.model

import app.text.StringDecoder
import com.google.gson.annotations.SerializedName

class TaskListData {

    @SerializedName("profile")
    val profile: RoomProfile? = null

    /**
     * Null, not empty, when task_list is missing, so callers must handle null before iterating.
     */
    @SerializedName("task_list")
    var taskList: List<TaskItem>? = null

    @SerializedName("room_member_cnt")
    var roomMemberCnt: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TaskListData) return false

        if (profile != other.profile) return false
        if (taskList != other.taskList) return false
        if (roomMemberCnt != other.roomMemberCnt) return false

        return true
    }

    override fun hashCode(): Int {
        var result = profile?.hashCode() ?: 0
        result = 31 * result + (taskList?.hashCode() ?: 0)
        result = 31 * result + roomMemberCnt
        return result
    }

    override fun toString(): String {
        return buildString {
            append(StringDecoder.AppHelper.removeMarkers("Roo(mOw)ner*Tas+kIn,fo(-pro.fil/e="))
                .append(profile)
                .append(StringDecoder.AppHelper.removeMarkers(", t(ask)Lis*t=")).append(taskList)
                .append(StringDecoder.AppHelper.removeMarkers(", c(oun)t=")).append(roomMemberCnt)
                .append(')')
        }
    }
}
