/*
 * Holds the result of a lucky-gift win: the coins won, the multiplier and the gift amount.
 * giftAmount has no SerializedName, so Gson maps it under its own field name.
 */
package com.alnera.video.vibe.lib_commons.model

import app.format.TaskFailureLogger
import androidx.appcompat.app.EW
import app.text.AppHelper
import com.google.gson.annotations.SerializedName

data class LuckyGiftWon(
    @SerializedName("won_coins")
    var wonCoins: Int = 0,
    @SerializedName("won_mul")
    var wonTimes: Int = 0,
    var giftAmount: Int = 0
) {
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.removeMarkers("Luc(kyG)ift*Won+(wo,nCo-ins.="))
        EW.Fv(builder, wonCoins, ", w(onT)ime*s=")
        EW.Fv(builder, wonTimes, ", g(ift)Amo*unt+=")
        return TaskFailureLogger.appendIntWithSuffix(builder, giftAmount, ')')
    }
}
