/*
 * Gson-mapped record of one lucky-gift history entry, with JSON keys bound through SerializedName
 * and null or zero defaults.
 */
package com.alnera.video.vibe.lib_commons.model.gift

import com.google.gson.annotations.SerializedName

data class LuckyHistoryItem(
    @SerializedName("gift_id")
    val giftId: String? = null,
    @SerializedName("gift_icon")
    val giftUrl: String? = null,
    @SerializedName("gift_cnt")
    val count: Int = 0,
    @SerializedName("cost")
    val cost: Int = 0,
    @SerializedName("rewards")
    val rewards: Int = 0,
    @SerializedName("ts")
    val ts: Int = 0
){
    /**
     * A count of 3 renders as "x 3".
     */
    fun getGiftCount():String{
        return "x ${count}"
    }
}
