/*
 * Maps IM settings from JSON; every parameter has a default, so missing keys leave 0 or false.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

data class ImConfig(
    @SerializedName("batch_info_page_size")
    val batchInfoPageSize: Int = 0,
    @SerializedName("user_reply_reward_amount")
    val userReplyReward: Int = 0,
    @SerializedName("im_reply_reward_switch")
    val replyRewardSwitch: Boolean = false
)
