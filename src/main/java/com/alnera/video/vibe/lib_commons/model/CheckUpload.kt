/*
 * Pairs an upload filename with the url_put value as urlPut.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

data class CheckUpload(
    val filename: String?,
    @SerializedName("url_put")
    val urlPut: String?
)
