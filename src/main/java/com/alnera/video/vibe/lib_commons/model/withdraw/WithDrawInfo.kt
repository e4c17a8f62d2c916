/*
 * Holds withdrawal fields, all nullable; Gson maps the wd_amount and pay_type keys to camelCase
 * properties, and the amount is kept as a string.
 */
package com.alnera.video.vibe.lib_commons.model.withdraw

import com.google.gson.annotations.SerializedName

data class WithDrawInfo(
    val ctime: Long?,
    @SerializedName("wd_amount")
    val wdAmount: String?,
    @SerializedName("pay_type")
    val payType: String?,
    val status: String?,
    val reason: String?
)
