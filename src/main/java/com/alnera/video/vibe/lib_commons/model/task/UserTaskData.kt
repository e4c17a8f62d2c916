/*
 * Gson holder for two DailyTask lists under the "daily" and "once" keys; either list stays null
 * when its key is absent.
 */
package com.alnera.video.vibe.lib_commons.model.task

import com.google.gson.annotations.SerializedName

data class UserTaskData(
    @SerializedName("daily")
    var dailyTaskList: List<DailyTask>? = null,
    @SerializedName("once")
    var basicTaskList: List<DailyTask>? = null
)
