/*
 * Carries a gift-related notification payload of twelve JSON-mapped fields: the gift's id, icon,
 * type, name and display coins, a list of DefaultCountCmd gears, a game id, result icon URLs, a
 * reward, a countdown, a tip and a small-window flag. equals and hashCode cover the same twelve
 * fields, so instances behave consistently as keys in hash sets and maps. toString walks the
 * fields in declaration order through the shared formatter helpers.
 */
package app.live.command

import app.crash.launch.ListFieldFormatter
import androidx.appcompat.app.EW
import app.socket.FieldFormatter2
import app.text.StringDecoder
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.msg.nimsdk.customcmd.NotificationCmd

class GiftShareCmd : NotificationCmd() {
    @SerializedName("gift_id")
    val giftId: String? = StringDecoder.decode("")
    @SerializedName("gift_icon")
    val giftIcon: String? = StringDecoder.decode("")
    @SerializedName("gift_type")
    val giftType: String? = StringDecoder.decode("")
    @SerializedName("gift_name")
    val giftName: String? = StringDecoder.decode("")
    @SerializedName("gift_display_coins")
    val giftDisplayCoins: Int = 0
    /**
     * When two payloads are compared, the lists are compared element by element with
     * DefaultCountCmd's own equals, so that class decides whether two gear lists match.
     */
    @SerializedName("gift_cnt_gear")
    val giftCountGears: MutableList<DefaultCountCmd>? = mutableListOf()
    @SerializedName("game_id")
    val gameId: String? = StringDecoder.decode("")
    @SerializedName("result_icon_url")
    val resultIconUrls: MutableList<String>? = mutableListOf()
    @SerializedName("reward")
    val reward: Int = 0
    @SerializedName("count_down")
    val countDown: Int = 0
    @SerializedName("tip")
    val tip: String? = StringDecoder.decode("")
    @SerializedName("small_pop_window")
    val smallPopWindow: Boolean = false

    /**
     * Returns false at the first field that differs. List fields compare in order, so the same
     * result icon URLs in a different order make two payloads unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GiftShareCmd) return false

        if (giftId != other.giftId) return false
        if (giftIcon != other.giftIcon) return false
        if (giftType != other.giftType) return false
        if (giftName != other.giftName) return false
        if (giftDisplayCoins != other.giftDisplayCoins) return false
        if (giftCountGears != other.giftCountGears) return false
        if (gameId != other.gameId) return false
        if (resultIconUrls != other.resultIconUrls) return false
        if (reward != other.reward) return false
        if (countDown != other.countDown) return false
        if (tip != other.tip) return false
        if (smallPopWindow != other.smallPopWindow) return false

        return true
    }

    /**
     * Folds every field that equals checks with the multiply-by-31 scheme, where nulls count as 0
     * and the Boolean uses its own hash. Any field added to equals must be added here too, or
     * equal objects could land in different hash buckets.
     */
    override fun hashCode(): Int {
        var result = giftId?.hashCode() ?: 0
        result = 31 * result + (giftIcon?.hashCode() ?: 0)
        result = 31 * result + (giftType?.hashCode() ?: 0)
        result = 31 * result + (giftName?.hashCode() ?: 0)
        // Int fields are added as they are. For example, with giftDisplayCoins = 5 and every
        // earlier field null, result becomes 31 * 0 + 5 = 5.
        result = 31 * result + giftDisplayCoins
        result = 31 * result + (giftCountGears?.hashCode() ?: 0)
        result = 31 * result + (gameId?.hashCode() ?: 0)
        result = 31 * result + (resultIconUrls?.hashCode() ?: 0)
        result = 31 * result + reward
        result = 31 * result + countDown
        result = 31 * result + (tip?.hashCode() ?: 0)
        result = 31 * result + smallPopWindow.hashCode()
        return result
    }

    override fun toString(): String {
        // Each call receives one field's value together with the text that follows it, and the
        // last call receives the closing ')'. Reordering the calls or their texts therefore
        // changes the layout of the result.
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("Gam(eWi)nSh*are+Gif,tCm-d(g.ift/Id="))
        FieldFormatter2.appendField(builder, giftId, ", g(ift)Ico*n=")
        FieldFormatter2.appendField(builder, giftIcon, ", g(ift)Typ*e=")
        FieldFormatter2.appendField(builder, giftType, ", g(ift)Nam*e=")
        FieldFormatter2.appendField(builder, giftName, ", g(ift)Dis*pla+yCo,ins-=")
        EW.Fv(builder, giftDisplayCoins, ", g(ift)Amo*unt+Lis,t=")
        ListFieldFormatter.appendListField(builder, giftCountGears, ", g(ame)Id=")
        FieldFormatter2.appendField(builder, gameId, ", r(esu)ltI*con+Url,Lis-t=")
        ListFieldFormatter.appendListField(builder, resultIconUrls, ", r(ewa)rd=")
        EW.Fv(builder, reward, ", c(oun)tDo*wn=")
        EW.Fv(builder, countDown, ", g(ift)Won*Tip+=")
        FieldFormatter2.appendField(builder, tip, ", i(sSh)owS*mal+lDi,alo-g=")
        return ListFieldFormatter.appendBooleanAndClose(builder, smallPopWindow, ')')
    }
}
