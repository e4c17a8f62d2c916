/*
 * Pairs a list of TraderInfo entries with a discount_percentage value kept as a string.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

data class TraderModel(
    val list: List<TraderInfo>,
    @SerializedName("discount_percentage")
    val discount: String,
)
