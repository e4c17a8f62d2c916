/*
 * Holds the gift, live, anchor and user fields of a notification payload, plus two multiplier
 * values, two coin counts, background URLs and a room type, and turns the multipliers into one
 * float through getWonMultiplier. equals, hashCode and toString cover all twelve fields in
 * declaration order, the private ones included, so a new field must be added to all three.
 */
package app.live.command

import androidx.appcompat.app.EW
import app.socket.FieldFormatter2
import app.text.StringDecoder
import app.format.IntFormatter
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.msg.nimsdk.customcmd.NotificationCmd

class LuckyGiftCmd : NotificationCmd() {
    /**
     * String defaults come from StringDecoder.decode and stay in place when Gson finds no matching
     * key.
     */
    @SerializedName("gift_id") private val giftId: String? = StringDecoder.decode("")
    @SerializedName("gift_icon_url") val giftIconUrl: String? = StringDecoder.decode("")
    @SerializedName("live_id") val liveId: String? = StringDecoder.decode("")
    @SerializedName("anchor_uid") val anchorUid: String? = StringDecoder.decode("")
    /**
     * This is the UserInfo class of this package, so equality here compares the nested uid,
     * nickname and avatarUrl.
     */
    @SerializedName("user_info") val userInfo: UserInfo? = null
    /**
     * Both multiplier fields are private, so outside code reads them only as the float from
     * getWonMultiplier.
     */
    @SerializedName("lucky_gift_won_mul") private val luckyGiftWonMul = 0
    @SerializedName("lucky_gift_won_mul_show") private val luckyGiftWonMulShow = 0
    @SerializedName("lucky_gift_won_coins") val luckyGiftWonCoins = 0
    @SerializedName("display_lucky_gift_won_coins") val displayLuckyGiftWonCoins = 0
    @SerializedName("background_url") val backgroundUrl: String? = null
    @SerializedName("background_ani_url") val backgroundAniUrl: String? = null
    /**
     * A missing room_type reads as -1 instead of 0.
     */
    @SerializedName("room_type") val roomType = -1

    /** The shown multiplier is sent scaled by 10000; falls back to the plain multiplier. */
    fun getWonMultiplier(): Float {
        // With luckyGiftWonMulShow 15000 the result is 1.5; when it is 0 or negative the plain
        // value is used, so luckyGiftWonMul 3 gives 3.0 and both at 0 give 0.0.
        val shown = luckyGiftWonMulShow
        // The 10000.0f literal makes this a float division, so 12345 gives about 1.2345 rather
        // than a truncated 1.
        return if (shown > 0) shown / 10000.0f else luckyGiftWonMul.toFloat()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LuckyGiftCmd) return false
        if (giftId != other.giftId) return false
        if (giftIconUrl != other.giftIconUrl) return false
        if (liveId != other.liveId) return false
        if (anchorUid != other.anchorUid) return false
        if (userInfo != other.userInfo) return false
        if (luckyGiftWonMul != other.luckyGiftWonMul) return false
        if (luckyGiftWonMulShow != other.luckyGiftWonMulShow) return false
        if (luckyGiftWonCoins != other.luckyGiftWonCoins) return false
        if (displayLuckyGiftWonCoins != other.displayLuckyGiftWonCoins) return false
        if (backgroundUrl != other.backgroundUrl) return false
        if (backgroundAniUrl != other.backgroundAniUrl) return false
        return roomType == other.roomType
    }

    override fun hashCode(): Int {
        var result = giftId?.hashCode() ?: 0
        result = result * 31 + (giftIconUrl?.hashCode() ?: 0)
        result = result * 31 + (liveId?.hashCode() ?: 0)
        result = result * 31 + (anchorUid?.hashCode() ?: 0)
        result = result * 31 + (userInfo?.hashCode() ?: 0)
        // Int fields are added unchanged and the sum wraps on overflow, which changes only the
        // hash value, not equality.
        result = result * 31 + luckyGiftWonMul
        result = result * 31 + luckyGiftWonMulShow
        result = result * 31 + luckyGiftWonCoins
        result = result * 31 + displayLuckyGiftWonCoins
        result = result * 31 + (backgroundUrl?.hashCode() ?: 0)
        result = result * 31 + (backgroundAniUrl?.hashCode() ?: 0)
        return result * 31 + roomType
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("Luc(kyG)ift*Flo+atC,md(-gif.tId/="))
        FieldFormatter2.appendField(builder, giftId, ", g(ift)Ico*nUr+l=")
        FieldFormatter2.appendField(builder, giftIconUrl, ", l(ive)Id=")
        FieldFormatter2.appendField(builder, liveId, ", a(nch)orU*id=")
        FieldFormatter2.appendField(builder, anchorUid, ", u(ser)Inf*o=")
        // userInfo is appended through UserInfo.toString, or as null when absent.
        builder.append(userInfo)
        builder.append(StringDecoder.decode(", l(uck)yGi*ftW+onM,ul="))
        EW.Fv(builder, luckyGiftWonMul, ", l(uck)yGi*ftW+onM,ulS-how.=")
        EW.Fv(builder, luckyGiftWonMulShow, ", l(uck)yGi*ftW+onC,oin-s=")
        EW.Fv(builder, luckyGiftWonCoins, ", d(isp)lay*Luc+kyG,ift-Won.Coi/ns=")
        EW.Fv(builder, displayLuckyGiftWonCoins, ", b(ack)gro*und+Url,=")
        FieldFormatter2.appendField(builder, backgroundUrl, ", b(ack)gro*und+Ani,mUr-l=")
        FieldFormatter2.appendField(builder, backgroundAniUrl, ", r(oom)Typ*e=")
        return IntFormatter.appendAndClose(builder, roomType, ')')
    }
}
