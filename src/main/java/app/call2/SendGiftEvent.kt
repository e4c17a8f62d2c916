/*
 * Event describing one sent gift: the result info, target user, type, result, origin and scene
 * strings, optional lucky-gift data and an optional room id.
 */
package app.call2

import app.text.StringDecoder
import com.alnera.video.vibe.lib_commons.model.GiftResultInfo
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.alnera.video.vibe.lib_commons.model.gift.ComboLuckyGift

/**
 * Only roomId has a default, so callers may leave it out; comboLuckyGift and luckyGift are
 * nullable but must still be passed explicitly, even as null.
 */
data class SendGiftEvent(
    val giftInfo: GiftResultInfo,
    val type: String,
    val sendResult: String,
    val sendGiftFrom: String,
    val targetUserInfo: UserInfo,
    val scene: String,
    val comboLuckyGift: String?,
    val luckyGift: ComboLuckyGift?,
    val roomId: String? = null,
) {
    /**
     * Writes all nine fields in declaration order, each after a decoded label, and null values
     * print as null.
     */
    override fun toString(): String = "${StringDecoder.decode("Sen(dGi)ftE*ven+t(g,ift-Res.ult/Inf0o=")}$giftInfo${StringDecoder.decode(", t(ype)=")}$type${StringDecoder.decode(", s(end)Res*ult+=")}$sendResult${StringDecoder.decode(", s(end)Gif*tFr+om=")}$sendGiftFrom${StringDecoder.decode(", t(arg)etU*ser+Inf,o=")}$targetUserInfo${StringDecoder.decode(", s(cen)e=")}$scene${StringDecoder.decode(", t(arg)etU*ser+Lis,tJs-on=")}$comboLuckyGift${StringDecoder.decode(", c(omb)oLu*cky+Gif,t=")}$luckyGift${StringDecoder.decode(", r(oom)Id=")}$roomId)"
}
