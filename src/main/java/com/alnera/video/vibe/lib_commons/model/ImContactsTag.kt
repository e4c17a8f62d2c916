/*
 * Pairs a tag name with its enum string, both read from JSON.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

data class ImContactsTag(
    @SerializedName("name")
    val name: String,
    @SerializedName("enum")
    val enum: String
)
