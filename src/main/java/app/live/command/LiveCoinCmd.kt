/*
 * Holds the live_id, coin counts, anchor_uid, nested user and game objects, background URL,
 * currency fields and room_type of a notification payload. equals, hashCode and toString cover all
 * ten fields in declaration order, the private coins and currencyType included, so all three must
 * change together when a field is added.
 */
package app.live.command

import androidx.appcompat.app.EW
import app.format.IntFormatter
import app.socket.FieldFormatter2
import app.text.StringDecoder
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.msg.nimsdk.customcmd.NotificationCmd

class LiveCoinCmd : NotificationCmd() {
    /**
     * String defaults come from StringDecoder.decode; when Gson fills the object through its
     * no-argument constructor, a key missing from the JSON leaves that default in place.
     */
    @SerializedName("live_id") val liveId: String? = StringDecoder.decode("")
    @SerializedName("coins") private val coins = 0
    @SerializedName("display_coins") val displayCoins = 0
    @SerializedName("anchor_uid") val anchorUid: String? = StringDecoder.decode("nul(l")
    @SerializedName("user_info") val userInfo: UserInfo2? = null
    @SerializedName("game_info") val gameInfo: NamedIcon? = null
    @SerializedName("bg_url") val bgUrl: String? = null
    /**
     * currencyType has no public getter, and currencyIcon can be read but set only inside the
     * class or by Gson's reflection, so outside code cannot change either after parsing.
     */
    @SerializedName("currency_type") private var currencyType: String? = StringDecoder.decode("")
    @SerializedName("currency_icon") var currencyIcon: String? = StringDecoder.decode("")
        private set
    /**
     * A missing room_type reads as -1, kept apart from a sent 0.
     */
    @SerializedName("room_type") val roomType = -1

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveCoinCmd) return false
        if (liveId != other.liveId) return false
        if (coins != other.coins) return false
        if (displayCoins != other.displayCoins) return false
        if (anchorUid != other.anchorUid) return false
        if (userInfo != other.userInfo) return false
        if (gameInfo != other.gameInfo) return false
        if (bgUrl != other.bgUrl) return false
        if (currencyType != other.currencyType) return false
        if (currencyIcon != other.currencyIcon) return false
        return roomType == other.roomType
    }

    override fun hashCode(): Int {
        var result = liveId?.hashCode() ?: 0
        // Int fields go in unchanged; with liveId null, coins 5 and displayCoins 7 the running
        // value is (0 * 31 + 5) * 31 + 7 = 162, and larger values wrap on Int overflow.
        result = result * 31 + coins
        result = result * 31 + displayCoins
        result = result * 31 + (anchorUid?.hashCode() ?: 0)
        result = result * 31 + (userInfo?.hashCode() ?: 0)
        result = result * 31 + (gameInfo?.hashCode() ?: 0)
        result = result * 31 + (bgUrl?.hashCode() ?: 0)
        result = result * 31 + (currencyType?.hashCode() ?: 0)
        result = result * 31 + (currencyIcon?.hashCode() ?: 0)
        return result * 31 + roomType
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("Liv(eGa)meF*loa+tCm,d(l-ive.Id="))
        FieldFormatter2.appendField(builder, liveId, ", c(oin)s=")
        EW.Fv(builder, coins, ", d(isp)lay*Coi+ns=")
        EW.Fv(builder, displayCoins, ", a(nch)orU*id=")
        FieldFormatter2.appendField(builder, anchorUid, ", u(ser)Inf*o=")
        // userInfo and gameInfo are appended as objects, so their own toString is used and a null
        // prints as null.
        builder.append(userInfo)
        builder.append(StringDecoder.decode(", g(ame)Inf*o="))
        builder.append(gameInfo)
        builder.append(StringDecoder.decode(", b(gUr)l="))
        FieldFormatter2.appendField(builder, bgUrl, ", c(urr)enc*yTy+pe=")
        FieldFormatter2.appendField(builder, currencyType, ", c(urr)enc*yIc+on=")
        FieldFormatter2.appendField(builder, currencyIcon, ", r(oom)Typ*e=")
        return IntFormatter.appendAndClose(builder, roomType, ')')
    }
}
