/*
 * Holds a cover's key and its url and url_low addresses, all nullable because the JSON may omit
 * them.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

data class RecoCover(
    @SerializedName("key") val key: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("url_low") val urlLow: String?
)
