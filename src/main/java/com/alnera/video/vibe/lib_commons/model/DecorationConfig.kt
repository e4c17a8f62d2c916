/*
 * Holds one decoration resource URL, read from item_rsc_url, empty by default.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

class DecorationConfig(
    @SerializedName("item_rsc_url")
    val itemUrl: String = ""
)
