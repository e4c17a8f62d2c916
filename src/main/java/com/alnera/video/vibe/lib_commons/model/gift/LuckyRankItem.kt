/*
 * Gson-mapped ranking entry with uid, coins, rank and optional user info; absent fields stay null
 * or zero.
 */
package com.alnera.video.vibe.lib_commons.model.gift

import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.UserInfo

data class LuckyRankItem(
    @SerializedName("uid")
    val uid: String? = null,
    @SerializedName("coins")
    val coin: Int = 0,
    @SerializedName("rank")
    val rank: Int = 0,
    @SerializedName("user_info")
    val userInfo: UserInfo? = null
)
