/*
 * Describes one task with its progress, rewards, status and display data, filled by Gson from the
 * annotated JSON keys and passed between components as a Parcelable. writeToParcel writes the
 * fields in constructor order, marking the nullable reward and rewardList with a 0/1 flag, and
 * CREATOR.createFromParcel reads them back in that same order, so adding or moving a field means
 * changing both. isChatTask, isLiveRoomTask and isRatingTask classify a task by its id or its
 * type.
 */
package com.alnera.video.vibe.lib_commons.model.task

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.signin.SignInReward

data class DailyTask(
    @SerializedName("task_id")
    var taskId: String? = null,
    @SerializedName("task_type")
    var taskType: Int = 0,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("total_progress")
    var totalProgress: Int = 0,
    @SerializedName("cur_progress")
    var curProgress: Int = 0,
    @SerializedName("reward")
    var reward: SignInReward? = null,
    @SerializedName("reward_list")
    val rewardList: List<SignInReward>? = null,
    @SerializedName("status")
    var status: Int = 0,
    @SerializedName("deeplink")
    var deeplink: String? = null,
    @SerializedName("img")
    var img: String? = null,
    @SerializedName("task_cycle")
    var taskCycle: Int = 0,
    @SerializedName("is_high_light")
    var isHighLight: Boolean = false,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(taskId)
        parcel.writeInt(taskType)
        parcel.writeString(description)
        parcel.writeInt(totalProgress)
        parcel.writeInt(curProgress)
        // A leading 0 or 1 tells the reader whether a SignInReward record follows; without it, a
        // null reward could not be told apart from the next field.
        if (reward == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            reward?.writeToParcel(parcel, flags)
        }
        if (rewardList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count goes before the items so the reader knows how many rewards to take; for
            // example, size 2 is followed by two reward records.
            parcel.writeInt(rewardList.size)
            for (item in rewardList) {
                item.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(status)
        parcel.writeString(deeplink)
        parcel.writeString(img)
        parcel.writeInt(taskCycle)
        // The boolean is stored as an int, and the reader treats any nonzero value as true.
        parcel.writeInt(if (isHighLight) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun isChatTask(): Boolean {
        // Chat tasks are found by the literal id "chat", not by taskType.
        return taskId == "chat"
    }

    fun isLiveRoomTask(): Boolean {
        return taskType == 1
    }

    fun isRatingTask(): Boolean {
        return taskType == 2
    }

    companion object {
        const val DAILY_TASK_UNDONE: Int = 0
        const val DAILY_TASK_COMPLETED: Int = 1
        const val DAILY_TASK_RECEIVED: Int = 2
        @JvmField
        val CREATOR = object : Parcelable.Creator<DailyTask> {
            override fun createFromParcel(parcel: Parcel): DailyTask {
                val taskId = parcel.readString()
                val taskType = parcel.readInt()
                val description = parcel.readString()
                val totalProgress = parcel.readInt()
                val curProgress = parcel.readInt()
                val reward = if (parcel.readInt() == 0) null else SignInReward.CREATOR.createFromParcel(parcel)
                var rewardList: ArrayList<SignInReward>? = null
                // rewardList stays null when the flag is 0, matching a null list on the writing
                // side.
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    rewardList = ArrayList(size)
                    var i = 0
                    while (i != size) {
                        rewardList.add(SignInReward.CREATOR.createFromParcel(parcel))
                        i++
                    }
                }
                // status is read only after both reward blocks, so their flags and records must
                // already be consumed.
                val status = parcel.readInt()
                val deeplink = parcel.readString()
                val img = parcel.readString()
                val taskCycle = parcel.readInt()
                val isHighLight = parcel.readInt() != 0
                // The arguments follow the constructor's parameter order, which is also the parcel
                // order.
                return DailyTask(
                    taskId,
                    taskType,
                    description,
                    totalProgress,
                    curProgress,
                    reward,
                    rewardList,
                    status,
                    deeplink,
                    img,
                    taskCycle,
                    isHighLight
                )
            }

            override fun newArray(size: Int): Array<DailyTask?> {
                return arrayOfNulls(size)
            }
        }
    }
}
