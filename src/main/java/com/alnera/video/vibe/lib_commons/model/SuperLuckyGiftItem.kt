package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

/**
 * Gson-mapped super-lucky-gift win of one receiver (an entry of super_lucky_gift_won_data): who
 * it is for, whether the gift was free, whether it is a big win, and the win multiple as shown.
 * Key names follow the server's snake_case fields.
 */
data class SuperLuckyGiftItem(
    @SerializedName("target_uid")
    val targetUid: String? = null,
    @SerializedName("target_real_uid")
    val targetRealUid: String? = null,
    @SerializedName("is_free")
    val isFree: Boolean = false,
    @SerializedName("is_big_won")
    val isBigWon: Boolean = false,
    @SerializedName("won_mul_show")
    val wonMulShow: String? = null,
)
