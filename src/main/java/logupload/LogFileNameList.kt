package logupload

import com.google.gson.annotations.SerializedName

/**
 * The names of the log files a retrieval task asks for, decoded from the task's content; a
 * missing or empty list means every file found.
 */
data class LogFileNameList(
    @SerializedName("file_name_list")
    val fileNameList: List<String>? = null,
)
