/*
 * Holds the coins from a top-up and sorts its pay_status code into paid, failed or successful.
 */
package com.alnera.video.vibe.lib_commons.model.pay

import com.google.gson.annotations.SerializedName

/**
 * 金币充值结果
 */
data class CoinResult(
    val coins: Int,
    @SerializedName("display_coins")
    val displayCoins: Int,
    @SerializedName("pay_status")
    val payStatus: Int
) {

    fun isPaid(): Boolean {
        // Both 0 and 2 count as paid, but only 2 passes isPaySuc.
        return payStatus == 2 || payStatus == 0
    }

    fun isPayFail(): Boolean {
        return payStatus == 3
    }

    fun isPaySuc(): Boolean {
        return payStatus == 2
    }
}
