/*
 * Carries extra display and reward details for a pay product, read by Gson from snake_case JSON
 * keys and Serializable so it can travel through Java serialization.
 */
package com.alnera.video.vibe.lib_commons.services.pay.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor that Gson can use, and keys
 * missing from the JSON keep "" or 0.
 */
data class ProductExtend(
    @SerializedName("sub_title") val subTitle: String = "",
    @SerializedName("pay_title") val payTitle: String = "",
    @SerializedName("origin_product_id") val originProductId: String = "",
    @SerializedName("extra_profit") val extraProfit: String = "",
    @SerializedName("tag") val tag: String = "",
    @SerializedName("icon_url") val iconUrl: String = "",
    @SerializedName("time_limit_start") val timeLimitStart: String = "",
    @SerializedName("time_limit") val timeLimit: Int = 0,
    @SerializedName("vip_card_type") val vipCardType: String = "",
    @SerializedName("instant_reward_amount") val instantRewardAmount: String = "",
    @SerializedName("extra_reward_amount") val extraRewardAmount: String = "",
) : Serializable
