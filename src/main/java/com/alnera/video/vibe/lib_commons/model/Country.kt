/*
 * Describes one country by code, emoji, image, mcc and name, read from JSON keys of the same
 * names; every field defaults to an empty string.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

data class Country(
    @SerializedName("code")
    var code: String = "",
    @SerializedName("emoji")
    var emoji: String = "",
    @SerializedName("img")
    var img: String = "",
    @SerializedName("mcc")
    var mcc: String = "",
    // 国家名
    @SerializedName("name")
    var name: String = ""
)
