package logupload

import com.google.gson.annotations.SerializedName

/**
 * A log retrieval task sent by the server: its id, the time range of the wanted logs in seconds,
 * and content, the Base64 JSON of a [LogFileNameList] naming the files to send.
 */
data class LogTaskInfo(
    @SerializedName("task_id")
    val taskId: String? = null,
    @SerializedName("start_time")
    val startTime: Long? = null,
    @SerializedName("end_time")
    val endTime: Long? = null,
    @SerializedName("content")
    val content: String? = null,
)
