/*
 * Holds a per-round amount and a total amount, plus the currency icon and type, which Gson maps
 * from snake_case keys; numbers default to 0 and the icon to an empty string.
 */
package app.live.model

import app.text.AppHelper
import com.google.gson.annotations.SerializedName

data class SpecialAmountInfo(
    @SerializedName("round_amount")
    val roundAmount: Int = 0,
    @SerializedName("total_amount")
    val totalAmount: Int = 0,
    @SerializedName("currency_icon")
    val currencyIcon: String? = "",
    @SerializedName("currency_type")
    val currencyType: Int = 0
){
    override fun toString(): String ="${AppHelper.decode("Spe(cie)Inf*o(r+oun,dAm-oun.t=")}$roundAmount" +
            ", t(ota)lAm*oun+t=$totalAmount, c(urr)enc*yIc+on=$currencyIcon" +
            ", c(urr)enc*yTy+pe=$currencyType)"
}
