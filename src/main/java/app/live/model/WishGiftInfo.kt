/*
 * Gson model of one record pairing a user's id, avatar, nickname, cash level and age with a gift
 * id, icon url and count. Every property's setter is private, so outside code only reads what the
 * constructor or Gson stored. giftId has no getter and only feeds equals, hashCode and toString.
 * hashCode chains the same eight fields that equals compares, in the same order.
 */
package app.live.model

import app.hash.HashHelper
import app.format.IntFormatter
import app.socket.FieldFormatter2
import app.text.StringDecoder
import androidx.appcompat.app.EW
import com.google.gson.annotations.SerializedName

class WishGiftInfo {
    @SerializedName("uid")
    var uid: String
        private set

    @SerializedName("avatar_url")
    var avatarUrl: String
        private set

    @SerializedName("nickname")
    var nickname: String
        private set

    @SerializedName("cash_level")
    var cashLevel: Int = 0
        private set

    @SerializedName("age")
    var age: Int = 0
        private set

    @SerializedName("gift_id")
    private var giftId: String

    @SerializedName("gift_icon_url")
    var giftIconUrl: String
        private set

    @SerializedName("gift_nums")
    var giftNums: Int = 0
        private set

    /**
     * These five non-null Strings need a value before Gson runs, and keys absent from the JSON
     * keep what is set here.
     */
    constructor() {
        this.uid = StringDecoder.decode("")
        this.avatarUrl = StringDecoder.decode("")
        this.nickname = StringDecoder.decode("")
        this.giftId = StringDecoder.decode("")
        this.giftIconUrl = StringDecoder.decode("")
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is WishGiftInfo) return false
        val giftInfo = o
        if (giftInfo.uid != uid) return false
        if (giftInfo.avatarUrl != avatarUrl) return false
        if (giftInfo.nickname != nickname) return false
        if (giftInfo.cashLevel != cashLevel) return false
        if (giftInfo.age != age) return false
        if (giftInfo.giftId != giftId) return false
        if (giftInfo.giftIconUrl != giftIconUrl) return false
        return if (giftInfo.giftNums != giftNums) false else true
    }

    override fun hashCode(): Int {
        // uid is a non-null String, so its hash is taken directly and multiplied by 31 before
        // avatarUrl joins.
        val uidHash = uid.hashCode() * 31
        val avatarHash = HashHelper.combine(avatarUrl, uidHash, 31)
        // cashLevel and age enter inline between the combine calls. With h from the nickname step,
        // cashLevel 3 and age 20 give ((h + 3) * 31 + 20) * 31.
        val levelHash = ((HashHelper.combine(nickname, avatarHash, 31) + cashLevel) * 31 + age) * 31
        val giftIdHash = HashHelper.combine(giftId, levelHash, 31)
        // giftNums is added last, with no trailing multiply.
        return HashHelper.combine(giftIconUrl, giftIdHash, 31) + giftNums
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("Wis(hGi)ftA*nch+orD,eta-ilR.eco/rdM0ode1l(u2id="))
        FieldFormatter2.appendField(builder, uid, ", a(vat)arU*rl=")
        FieldFormatter2.appendField(builder, avatarUrl, ", n(ick)nam*e=")
        FieldFormatter2.appendField(builder, nickname, ", c(ash)Lev*el=")
        EW.Fv(builder, cashLevel, ", a(ge=")
        EW.Fv(builder, age, ", g(ift)Id=")
        FieldFormatter2.appendField(builder, giftId, ", g(ift)Ico*nUr+l=")
        FieldFormatter2.appendField(builder, giftIconUrl, ", g(ift)Num*s=")
        return IntFormatter.appendLast(builder, giftNums, ')')
    }
}
