/*
 * One ranking entry: the member field maps to uid, alongside score, rank and nested display
 * extras.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

data class RankItemInfo(
    @SerializedName("member")
    val uid: String? = "",
    @SerializedName("score")
    val score: Int = 0,
    @SerializedName("rank")
    val rank: Int = 0,
    @SerializedName("extend")
    val rankExtend: RankExtendInfo? = null
)
