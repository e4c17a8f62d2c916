/*
 * Holds one ranking entry that Gson reads: position, uid, nickname, avatar URL and reward coins,
 * defaulting to 0 or an empty string when a field is missing.
 */
package app.live.model

import app.text.AppHelper
import com.google.gson.annotations.SerializedName

data class RankUser(
    @SerializedName("rank")
    val rank: Int = 0,
    @SerializedName("uid")
    val uid: String? = "",
    @SerializedName("nickname")
    val nickname: String? = "",
    @SerializedName("avatar_url")
    val avatarUrl: String? = "",
    @SerializedName("reward_coins")
    val rewardCoins: Int = 0
){
    /**
     * Only the leading label goes through AppHelper.decode; the rest is plain interpolation.
     */
    override fun toString(): String ="${AppHelper.decode("Ran(kIt)em(*ran+k=")}$rank" +
            ", u(id=$uid, n(ick)Nam*e=$nickname, a(vat)arU*rl=$avatarUrl" +
            ", r(ewa)rdC*oin+s=$rewardCoins)"
}
