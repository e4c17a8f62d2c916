/*
 * Gson maps JSON keys such as total_rewards onto these fields, and a missing key keeps the
 * default: null for text and zero for counts.
 */
package com.alnera.video.vibe.lib_commons.model.live

import com.google.gson.annotations.SerializedName

data class LiveEarnTaskInfo(
    @SerializedName("code") val code: String? = null,
    @SerializedName("desc") val desc: String? = null,
    @SerializedName("reward") val reward: Int = 0,
    @SerializedName("total_rewards") val totalRewards: Int = 0,
    @SerializedName("current_rewards") val currentRewards: Int = 0,
    @SerializedName("icon") val icon: String? = null
)
