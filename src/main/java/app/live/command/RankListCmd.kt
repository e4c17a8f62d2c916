/*
 * Carries rank_uids and weekly_uids as single strings, a msg_type number and a ChannelCounters
 * object from a notification payload, with equals, hashCode and toString over those four fields.
 */
package app.live.command

import androidx.appcompat.app.EW
import app.socket.FieldFormatter2
import app.text.StringDecoder
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.msg.nimsdk.customcmd.NotificationCmd

class RankListCmd : NotificationCmd() {
    /**
     * Each uid field is kept as one string; this class does not split it into separate ids.
     */
    @SerializedName("rank_uids") val rankUids: String? = StringDecoder.decode("")
    @SerializedName("weekly_uids") val weeklyUids: String? = StringDecoder.decode("")
    @SerializedName("msg_type") val msgType = 0
    @SerializedName("display_daily_coins") val displayDailyCoins: ChannelCounters? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RankListCmd) return false
        if (rankUids != other.rankUids) return false
        if (weeklyUids != other.weeklyUids) return false
        if (msgType != other.msgType) return false
        if (displayDailyCoins != other.displayDailyCoins) return false
        return true
    }

    override fun hashCode(): Int {
        var result = rankUids?.hashCode() ?: 0
        result = result * 31 + (weeklyUids?.hashCode() ?: 0)
        result = result * 31 + msgType
        // With both strings null and msgType 2 the running value is (0 * 31 + 2) * 31 = 62 before
        // the hash of displayDailyCoins is added.
        return result * 31 + (displayDailyCoins?.hashCode() ?: 0)
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("Ref(res)hRa*nkC+md(,ran-kUi.ds="))
        FieldFormatter2.appendField(builder, rankUids, ", w(eek)lyU*ids+=")
        FieldFormatter2.appendField(builder, weeklyUids, ", m(sgT)ype*=")
        EW.Fv(builder, msgType, ", d(isp)lay*Dai+lyC,oin-s=")
        // displayDailyCoins goes through StringBuilder.append(Object), so its own toString is used
        // and a null prints as null before the closing parenthesis.
        return builder.append(displayDailyCoins).append(')').toString()
    }
}
