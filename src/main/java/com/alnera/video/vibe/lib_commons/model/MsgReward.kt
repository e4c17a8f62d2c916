/*
 * Holds one reward record from JSON: referenced id, reply time, reward amount and status code.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

data class MsgReward(
    @SerializedName("ref_id")
    var refId: String = "",
    @SerializedName("reply_time")
    var replyTime: String = "",
    @SerializedName("reward")
    var reward: Int = 0,
    @SerializedName("status")
    var status: Int = 0,
)
