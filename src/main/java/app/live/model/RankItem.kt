/*
 * Gson-mapped ranking entry with a rank, a coin figure and an optional UserInfo, with equals,
 * hashCode and toString over all three.
 */
package app.live.model

import app.text.StringDecoder
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.UserInfo

class RankItem {

    @SerializedName("rank")
    val rank: Int = 0

    @SerializedName("display_coins")
    val displayCoins: Int = 0

    /**
     * Null when the user_info key is missing or null; equals treats two null values as equal.
     */
    @SerializedName("user_info")
    val userInfo: UserInfo? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RankItem) return false

        if (rank != other.rank) return false
        if (displayCoins != other.displayCoins) return false
        if (userInfo != other.userInfo) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 before adding the next field, so rank 1 with 10 coins gives
        // 41 while rank 10 with 1 coin gives 311, before userInfo is folded in.
        var result = rank
        result = 31 * result + displayCoins
        result = 31 * result + (userInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return buildString {
            append(StringDecoder.AppHelper.removeMarkers("PKR(ank)Lis*tIn+fo(,ran-k="))
                .append(rank)
                .append(StringDecoder.AppHelper.removeMarkers(", d(isp)lay*Coi+ns=")).append(displayCoins)
                .append(StringDecoder.AppHelper.removeMarkers(", u(ser)Inf*o=")).append(userInfo)
                .append(')')
        }
    }
}
