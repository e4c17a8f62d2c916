/*
 * Holds one nullable message text, mapped from the JSON field r_msg.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

data class SayHiData(
    @SerializedName("r_msg")
    val content: String?
)
