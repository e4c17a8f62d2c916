/*
 * Gson-mapped choice pairing its content text with an option id.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

data class Option(
    @SerializedName("content") val content: String,
    @SerializedName("option_id") val optionId: String
)
