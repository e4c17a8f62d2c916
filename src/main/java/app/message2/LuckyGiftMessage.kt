/*
 * Holds the fields of a lucky-gift attachment and moves them between object form and an AttachJson
 * store. Values come in all at once through setData, or from a store through fromJson2. They go
 * out through toPayload, which writes them into a new store, or through toString. Most fields can
 * be read from outside but can only be changed by those two input methods. wonTimes, wonTimesShow
 * and comboId have no public getter, and uType is exposed only through isUser.
 */
package app.message2

import androidx.appcompat.app.EW
import androidx.compose.runtime.cD5_2
import app.format.BooleanAppender
import app.jsbridge.commands.BridgeLogHelper
import app.parsing.FloatParser
import app.reflect.AttachJson
import app.socket.FieldFormatter2
import app.text.StringDecoder

/**
 * Passes 9 to the TypedAttachment constructor and overrides its getSummary, fromJson2 and
 * toPayload.
 */
class LuckyGiftMessage : TypedAttachment(9) {

    var userId: String? = null
        private set

    var nickName: String? = null
        private set

    private var wonTimes = 0

    private var wonTimesShow = 0.0f

    var wonCoins = 0
        private set

    var giftUrl: String? = StringDecoder.decode("")
        private set

    var isPrivate = true
        private set

    private var comboId: String? = StringDecoder.decode("")

    var cashLevel = 0
        private set

    private var uType: String? = StringDecoder.decode("")

    val isUser: Boolean
        get() {
            // True only when uType equals "user" exactly, so null, a different letter case or any
            // other value gives false.
            return this.uType == "user"
        }

    override fun getSummary(): String = StringDecoder.decode("luc(kyG)ift")

    /**
     * Overwrites all ten fields in one call without checks, so values are stored as given, for
     * example a negative wonCoins or a null uType.
     */
    fun setData(
        userId: String?,
        nickName: String?,
        wonTimes: Int,
        wonTimesShow: Float,
        wonCoins: Int,
        giftUrl: String?,
        isPrivate: Boolean,
        comboId: String?,
        cashLevel: Int,
        uType: String?
    ) {
        this.userId = userId
        this.nickName = nickName
        this.wonTimes = wonTimes
        this.wonTimesShow = wonTimesShow
        this.wonCoins = wonCoins
        this.giftUrl = giftUrl
        this.isPrivate = isPrivate
        this.comboId = comboId
        this.cashLevel = cashLevel
        this.uType = uType
    }

    /**
     * A null store returns without touching any field, so the earlier values stay. Otherwise each
     * field is replaced by what the store reports for its key, in the same order as the setData
     * parameters.
     */
    public override fun fromJson2(store: AttachJson?) {
        if (store != null) {
            this.userId = store.stringValue(StringDecoder.decode("use(r_i)d"))
            this.nickName = store.stringValue(StringDecoder.decode("use(r_n)ick*nam+e"))
            this.wonTimes = store.intValue(StringDecoder.decode("won(_ti)mes"))
            // The value is parsed from the raw entry instead of through a typed getter. When
            // FloatParser yields null, the next line falls back to 0.0f, so a missing entry leaves
            // wonTimesShow at 0.0.
            val parsed = FloatParser.parse(store.get(StringDecoder.decode("won(_ti)mes*_sh+ow")))
            this.wonTimesShow = parsed ?: 0.0f
            this.wonCoins = store.intValue(StringDecoder.decode("won(_co)ins"))
            this.giftUrl = store.stringValue(StringDecoder.decode("gif(t_u)rl"))
            this.isPrivate = store.booleanValue(StringDecoder.decode("is_(pri)vat*e"))
            this.comboId = store.stringValue(StringDecoder.decode("com(bo_)id"))
            this.cashLevel = store.intValue(StringDecoder.decode("cas(h_l)eve*l"))
            this.uType = store.stringValue(StringDecoder.decode("u_t(ype"))
        }
    }

    /**
     * Builds a new AttachJson on every call, and writes the fields in the same order that
     * fromJson2 reads them.
     */
    override fun toPayload(): AttachJson {
        val store = AttachJson()
        store.put(StringDecoder.decode("use(r_i)d"), this.userId)
        store.put(StringDecoder.decode("use(r_n)ick*nam+e"), this.nickName)
        // wonTimesShow is widened from Float to Double when stored, so 1.5f is written as 1.5.
        val wonTimesKey = StringDecoder.decode("won(_ti)mes")
        // Stores the int under the given key and yields the key for the next value
        store.put(BridgeLogHelper.recordCode(this.wonTimes, store, wonTimesKey, "won(_ti)mes*_sh+ow"), this.wonTimesShow.toDouble())
        val wonCoinsKey = StringDecoder.decode("won(_co)ins")
        store.put(BridgeLogHelper.recordCode(this.wonCoins, store, wonCoinsKey, "gif(t_u)rl"), this.giftUrl)
        // isPrivate goes in as a Boolean, matching the booleanValue read in fromJson2.
        store.put(StringDecoder.decode("is_(pri)vat*e"), this.isPrivate)
        store.put(StringDecoder.decode("com(bo_)id"), this.comboId)
        val cashLevelKey = StringDecoder.decode("cas(h_l)eve*l")
        store.put(BridgeLogHelper.recordCode(this.cashLevel, store, cashLevelKey, "u_t(ype"), this.uType)
        return store
    }

    /**
     * Each helper call gets one field value together with the label text that comes before the
     * next field. Moving or removing a field therefore means moving its label too. wonTimesShow
     * and the label before wonCoins are appended directly instead.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append(StringDecoder.decode("Luc(kyG)ift*Att+ach,men-t(u.ser/Id="))
        FieldFormatter2.appendTexts(sb, this.userId, ", n(ick)Nam*e=")
        FieldFormatter2.appendTexts(sb, this.nickName, ", w(onT)ime*s=")
        EW.Fv(sb, this.wonTimes, ", w(onT)ime*sSh+ow=")
        sb.append(this.wonTimesShow)
        sb.append(StringDecoder.decode(", w(onC)oin*s="))
        EW.Fv(sb, this.wonCoins, ", g(ift)Url*=")
        FieldFormatter2.appendTexts(sb, this.giftUrl, ", i(sPr)iva*te=")
        BooleanAppender.appendBoolean(sb, this.isPrivate, ", c(omb)oId*=")
        FieldFormatter2.appendTexts(sb, this.comboId, ", u(Typ)e=")
        return cD5_2.zo(sb, this.uType, ')')
    }

    companion object {
        private const val IS_PRIVATE = "is_private"

        private const val USER_ID = "user_id"

        private const val USER_NICKNAME = "user_nickname"

        private const val WON_TIMES = "won_times"

        private const val WON_TIMES_SHOW = "won_times_show"

        private const val WON_COINS = "won_coins"

        private const val GIFT_URL = "gift_url"

        private const val COMBO_ID = "combo_id"

        private const val CASH_LEVEL = "cash_level"

        private const val USER_TYPE = "u_type"
    }
}
