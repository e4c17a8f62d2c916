/*
 * Holds a user's identity, cash level, display type and a nested live room reference, which Gson
 * maps from uid, nickname, cash_level, display_type and live_info. equals and hashCode cover all
 * five fields, and toString ends by appending liveInfo and ')' itself rather than through a
 * helper.
 */
package app.live.model

import androidx.appcompat.app.EW
import app.socket.FieldFormatter2
import app.text.StringDecoder
import com.google.gson.annotations.SerializedName

// 作用: 用户等级信息
class UserInfo3 {
    @SerializedName("uid")
    val userId: String? = StringDecoder.removeMarkers("")

    @SerializedName("nickname")
    val nickname: String? = StringDecoder.removeMarkers("")

    @SerializedName("cash_level")
    val cashLevel: Int = 0

    @SerializedName("display_type")
    val displayType: Int = 0

    @SerializedName("live_info")
    val liveInfo: LiveRoomRef? = null

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.removeMarkers("Lev(elU)pgr*ade+Inf,o(u-id="))
        FieldFormatter2.appendWithLabel(builder, userId, ", n(ick)Nam*e=")
        FieldFormatter2.appendWithLabel(builder, nickname, ", c(ash)Lev*el=")
        EW.Fv(builder, cashLevel, ", d(isp)lay*Typ+e=")
        EW.Fv(builder, displayType, ", l(ive)Inf*o=")
        // StringBuilder.append(Object) writes the text null when liveInfo is null.
        return builder.append(liveInfo).append(')').toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserInfo3) return false
        if (userId != other.userId) return false
        if (nickname != other.nickname) return false
        if (cashLevel != other.cashLevel) return false
        if (displayType != other.displayType) return false
        if (liveInfo != other.liveInfo) return false
        return true
    }

    override fun hashCode(): Int {
        // userId, nickname and liveInfo are nullable, so the Kotlin Any?.hashCode extension
        // returns 0 for a null value instead of throwing.
        var result = userId.hashCode()
        result = 31 * result + nickname.hashCode()
        result = 31 * result + cashLevel
        result = 31 * result + displayType
        result = 31 * result + liveInfo.hashCode()
        return result
    }
}
