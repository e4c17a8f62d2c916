/*
 * Holds the Gson-mapped reply to a user deletion request, with -1 and false as defaults.
 */
package com.alnera.video.vibe.lib_commons.model.account

import com.google.gson.annotations.SerializedName

data class DeleteUserResponse(
    // 最大可撤销注销的时长
    @SerializedName("regret_period")
    val regretPeriod: Int = -1,

    // 是否支持撤销注销
    @SerializedName("can_restore")
    val canRestore: Boolean = false,
)
