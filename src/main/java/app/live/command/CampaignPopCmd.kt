/*
 * Carries the uid, rank, pop_id, rewards and link values of a notification payload, read through
 * Gson keys. equals, hashCode and toString walk the same five fields in the same order, so a field
 * added later must go into all three to keep equal objects hashing alike.
 */
package app.live.command

import androidx.compose.runtime.cD5_2
import app.socket.FieldFormatter2
import androidx.appcompat.app.EW
import app.text.StringDecoder
import app.crash.launch.ListFieldFormatter
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.msg.nimsdk.customcmd.CampaignReward
import com.alnera.video.vibe.msg.nimsdk.customcmd.NotificationCmd

class CampaignPopCmd : NotificationCmd() {
    @SerializedName("uid") val uid: String? = null
    @SerializedName("rank") val rank = 0
    @SerializedName("pop_id") val popId: String? = null
    /**
     * List equality compares element by element in order, so it rests on CampaignReward's equals;
     * a null list and an empty list are not equal.
     */
    @SerializedName("rewards") val rewards: List<CampaignReward>? = null
    @SerializedName("link") val link: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CampaignPopCmd) return false
        if (uid != other.uid) return false
        if (rank != other.rank) return false
        if (popId != other.popId) return false
        if (rewards != other.rewards) return false
        if (link != other.link) return false
        return true
    }

    override fun hashCode(): Int {
        var result = uid?.hashCode() ?: 0
        // rank is added unchanged; with uid null and rank 3 the running value is 0 * 31 + 3 = 3
        // before popId is mixed in.
        result = result * 31 + rank
        result = result * 31 + (popId?.hashCode() ?: 0)
        result = result * 31 + (rewards?.hashCode() ?: 0)
        return result * 31 + (link?.hashCode() ?: 0)
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("Cam(pai)gnD*ial+ogC,md(-uid.="))
        FieldFormatter2.appendField(builder, uid, ", r(ank)=")
        EW.Fv(builder, rank, ", p(opI)d=")
        FieldFormatter2.appendField(builder, popId, ", r(ewa)rds*=")
        ListFieldFormatter.appendField(builder, rewards, ", l(ink)=")
        return cD5_2.zo(builder, link, ')')
    }
}
