/*
 * Holds a reward result that Gson reads: the amount won, the amount bet and a currency icon
 * string, defaulting to 0 and an empty string.
 */
package app.live.model

import app.text.AppHelper
import com.google.gson.annotations.SerializedName

data class RewardInfo(
    @SerializedName("reward_amount")
    val rewardAmount: Int = 0,
    @SerializedName("bet_amount")
    val betAmount: Int = 0,
    @SerializedName("currency_icon")
    val currencyIcon: String? = ""
){
    override fun toString(): String ="${AppHelper.decode("Rew(ard)Inf*o(r+ewa,rdA-mou.nt=")}$rewardAmount" +
            ", b(etA)mou*nt=$betAmount, c(urr)enc*yIc+on=$currencyIcon)"
}
