/*
 * Holds one reward entry: an id, a resource type with its id, name and icon, and an amount with
 * its unit. The no-argument constructor sets the id and amount to zero, the type to RES_TYPE_NONE
 * and each text field to a decoded value. Equality, hashing and the string form all use the same
 * seven fields, so two items that compare equal also hash alike.
 */
package app.reward

import app.decoration.ResType as CouponDetail
import app.text.StringDecoder

class RewardItem(
    val id: Long,
    val resType: CouponDetail,
    val resId: String,
    val resName: String,
    val resIcon: String,
    val amount: Int,
    val amountUnit: String
) {
    constructor() : this(
        0L,
        CouponDetail.RES_TYPE_NONE,
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        0,
        StringDecoder.decode("")
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RewardItem) return false
        if (id != other.id) return false
        // The resource type is compared by reference rather than with equals, so equal items must
        // hold the same type instance.
        if (resType !== other.resType) return false
        if (resId != other.resId) return false
        if (resName != other.resName) return false
        if (resIcon != other.resIcon) return false
        if (amount != other.amount) return false
        return amountUnit == other.amountUnit
    }

    /**
     * Folds the fields in declaration order, multiplying by 31 each time; amount is added as its
     * raw Int value.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + resType.hashCode()
        result = 31 * result + resId.hashCode()
        result = 31 * result + resName.hashCode()
        result = 31 * result + resIcon.hashCode()
        result = 31 * result + amount
        result = 31 * result + amountUnit.hashCode()
        return result
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append(StringDecoder.decode("Rew(ard)Pkg*Ite+m(i,d=")).append(id)
        sb.append(", r(esT)ype*=").append(resType)
        sb.append(StringDecoder.decode(", r(esI)d=")).append(resId)
        sb.append(", r(esN)ame*=").append(resName)
        sb.append(", r(esI)con*=").append(resIcon)
        sb.append(", a(mou)nt=").append(amount)
        sb.append(", a(mou)ntU*nit+=").append(amountUnit)
        sb.append(')')
        return sb.toString()
    }
}
