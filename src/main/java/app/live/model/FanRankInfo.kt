package app.live.model

import com.google.gson.annotations.SerializedName

/**
 * A room's fan rank as the daily and weekly rank requests return it: the ranked users in order, and
 * the current user's own entry (null when the response carries none).
 */
data class FanRankInfo(
    @SerializedName("list")
    val list: List<UserInfo5>? = null,
    val myRank: SelfInfo? = null
)
