/*
 * Models an intimacy-update notification: the target uid, the added score, the current and next
 * scores, a bonus given as a type code plus a value, the intimacy level and a level icon, all
 * mapped from JSON keys. Callers read values either through the public fields or through the
 * hand-written getters. getBonusType turns the raw int code into a BonusType. equals, hashCode and
 * toString all cover the same eight fields.
 */
package app.live.command

import app.format.IntFormatter
import androidx.appcompat.app.EW
import app.model2.BonusType
import app.socket.FieldFormatter2
import app.text.StringDecoder
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.msg.nimsdk.customcmd.NotificationCmd

class IntimacyUpdateCmd : NotificationCmd() {
    @SerializedName("target_uid")
    @JvmField
    var targetUid: String? = null
    @SerializedName("add_score")
    private var addScore = 0
    @SerializedName("currency_score")
    private var currencyScore: Long = 0
    @SerializedName("next_score")
    @JvmField
    var nextScore: Long = 0
    /**
     * Keeps the raw code exactly as received; 1 and 2 are the only codes that getBonusType maps to
     * a named type.
     */
    @SerializedName("bonus_type")
    var bonusType = 0
    @SerializedName("bonus_value")
    @JvmField
    var bonusValue: Long = 0
    @SerializedName("intimacy_level")
    var intimacyLevel: Long = 0
    @SerializedName("level_icon")
    private var levelIcon: String? = null

    fun getBonusType():BonusType{
        // Any other code, such as 0, 3 or a negative number, falls through to BonusType.NONE. For
        // example, bonusType = 2 yields SPECIE.
        return when(bonusType){
            1 -> BonusType.BEAN
            2-> BonusType.SPECIE
            else -> BonusType.NONE
        }
    }

    fun getBonusValue() = bonusValue

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IntimacyUpdateCmd) return false

        if (targetUid != other.targetUid) return false
        if (currencyScore != other.currencyScore) return false
        if (nextScore != other.nextScore) return false
        if (bonusType != other.bonusType) return false
        if (bonusValue != other.bonusValue) return false
        if (intimacyLevel != other.intimacyLevel) return false
        if (levelIcon != other.levelIcon) return false
        if (addScore != other.addScore) return false

        return true
    }

    fun getTargetUid() = targetUid

    override fun hashCode(): Int {
        var result = targetUid?.hashCode() ?: 0
        // Long fields contribute Long.hashCode, which folds the 64 bits into an Int; for small
        // values such as currencyScore = 10 this gives 10. Int fields like bonusType and addScore
        // are added as they are.
        result = 31 * result + currencyScore.hashCode()
        result = 31 * result + nextScore.hashCode()
        result = 31 * result + bonusType
        result = 31 * result + bonusValue.hashCode()
        result = 31 * result + intimacyLevel.hashCode()
        result = 31 * result + (levelIcon?.hashCode() ?: 0)
        result = 31 * result + addScore
        return result
    }

    fun getAddScore() = addScore

    fun getCurrencyScore() = currencyScore

    fun getLevelIcon() = levelIcon

    fun getNextScore() = nextScore

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("Int(ima)cyU*pda+teC,md(-tar.get/Uid0="))
        FieldFormatter2.appendField(builder, targetUid, ", c(urr)enc*ySc+ore,=")
        EW.zo(builder, currencyScore, ", n(ext)Sco*re=")
        EW.zo(builder, nextScore, ", b(onu)sTy*peV+alu,e=")
        EW.Fv(builder, bonusType, ", b(onu)sVa*lue+=")
        EW.zo(builder, bonusValue, ", i(nti)mac*yLe+vel,=")
        EW.zo(builder, intimacyLevel, ", l(eve)lIc*on=")
        FieldFormatter2.appendField(builder, levelIcon, ", a(ddS)cor*e=")
        return IntFormatter.appendIntAndClose(builder, addScore, ')')
    }


}
