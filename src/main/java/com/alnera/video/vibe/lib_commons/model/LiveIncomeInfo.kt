/*
 * Live income mapped by Gson: user reward coins and an anchor specie value, each zero by default.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

data class LiveIncomeInfo(
    @SerializedName("user_reward_coins")
    val userRewardCoins: Int = 0,

    @SerializedName("anchor_specie")
    val anchorSpecie: Int = 0
)
