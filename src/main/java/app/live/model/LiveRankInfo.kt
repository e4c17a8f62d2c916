/*
 * Maps a live id and its list of coin-consumption rank users from Gson keys. Equality and hashing
 * cover both properties, and the whole list is printed through a closing helper.
 */
package app.live.model

import app.socket.FieldFormatter2.MessageLogFilter
import app.offline.resource.LogUtil
import app.text.AppHelper
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.live.data.LiveConsumeCoinsRankUserInfo

class LiveRankInfo {
    @SerializedName("live_id")
    val liveId: String? = null

    @SerializedName("consume_rank_users")
    val consumeRankUsers: List<LiveConsumeCoinsRankUserInfo>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveRankInfo) return false

        if (liveId != other.liveId) return false
        // List equality compares elements in order through LiveConsumeCoinsRankUserInfo's own
        // equals, so the same users in a different order make two ranks unequal.
        if (consumeRankUsers != other.consumeRankUsers) return false

        return true
    }

    override fun hashCode(): Int {
        // Either property being null contributes 0. A null list and an empty list therefore hash
        // differently, but they never compare equal.
        var result = liveId?.hashCode() ?: 0
        result = 31 * result + (consumeRankUsers?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Con(sum)eCo*ins+Ran,kSi-gna.l(l/ive0Id="))
        MessageLogFilter.appendField(builder, liveId, ", c(ons)ume*Ran+kUs,ers-=")
        return app.format.IntFormatter.appendAndClose(builder, consumeRankUsers, ')')
    }
}
