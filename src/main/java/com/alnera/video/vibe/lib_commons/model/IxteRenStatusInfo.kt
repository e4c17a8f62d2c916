package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

/**
 * 用户主播任务信息
 */
data class IxteRenStatusInfo(
    @SerializedName("task_bonus")
    val taskBonus: LiveTaskInfo? = null,

    @SerializedName("live_task")
    val liveTask: LiveTaskInfo? = null,
)
