package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

/**
 * One dynamic element of a gift animation ("interactive_infos"): an image ("img") or a text, set under its key.
 */
data class GiftExt(
    @SerializedName("type")
    val type: String = "",
    @SerializedName("key")
    val key: String = "",
    @SerializedName("value")
    val value: String = ""
)
