/*
 * Holds an optional task list with begin and end times as strings; Gson maps the snake_case keys,
 * and only endTime is declared non-nullable.
 */
package com.alnera.video.vibe.lib_commons.model.withdraw

import com.google.gson.annotations.SerializedName

data class UserTask(
    val list: List<TaskInfo>?,
    @SerializedName("begin_time")
    val beginTime: String?,
    @SerializedName("end_time")
    val endTime: String
)
